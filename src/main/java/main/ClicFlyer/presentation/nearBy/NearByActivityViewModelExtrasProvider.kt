/*
 * Supplies CreationExtras for an activity-scoped ViewModel. It uses the caller's producer when one
 * is given, otherwise the host activity's defaults.
 */
package main.ClicFlyer.presentation.nearBy

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class NearByActivityViewModelExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras = extrasProducer?.invoke()
        ?: fragment.requireActivity().defaultViewModelCreationExtras
}
