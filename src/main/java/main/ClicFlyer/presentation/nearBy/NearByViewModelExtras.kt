/*
 * Supplies the CreationExtras used to create the near-by view model. It uses the producer's extras
 * when available, otherwise the owner's default extras, and otherwise an empty set.
 */
package main.ClicFlyer.presentation.nearBy

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class NearByViewModelExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : (() -> CreationExtras) {
    override fun invoke(): CreationExtras {
        // A null producer and a producer returning null both fall through to the owner-based
        // fallback.
        var extras = extrasProducer?.invoke()
        if (extras == null) {
            // The lazy owner is only touched in the fallback path.
            val owner = ownerDelegate.value
            val hasDefaultViewModelProviderFactory = owner as? HasDefaultViewModelProviderFactory
            extras = if (hasDefaultViewModelProviderFactory != null) {
                hasDefaultViewModelProviderFactory.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
        }
        return extras
    }
}
