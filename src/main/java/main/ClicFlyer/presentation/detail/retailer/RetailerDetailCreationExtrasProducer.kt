/*
 * Supplies ViewModel creation extras: the given producer's result when present, otherwise the host
 * activity's default extras.
 */
package main.ClicFlyer.presentation.detail.retailer

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

private class RetailerDetailCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    /**
     * requireActivity throws if the fragment is detached.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
