/*
 * Supplies creation extras for a view model scoped to the fragment's hosting activity.
 */
package main.ClicFlyer.presentation.detail.store

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Implementation for accessing the [CreationExtras] of an [Activity].
 */
@PublishedApi
internal class ActivityViewModelExtrasGetter(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
): Function0<CreationExtras> {
    /**
     * A given producer takes precedence; otherwise the activity's default extras are read, which
     * throws if the fragment is detached.
     */
    override operator fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
