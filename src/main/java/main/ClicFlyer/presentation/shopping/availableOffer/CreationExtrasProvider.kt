package main.ClicFlyer.presentation.shopping.availableOffer

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * This class determines what [CreationExtras] is used in [viewModels].
 *
 * The extras returned by [extrasProducer] are used when it is set and returns non-null.
 * Otherwise the extras of the current [ViewModelStoreOwner] are used if it is a
 * [HasDefaultViewModelProviderFactory].
 *
 * If both are null, [CreationExtras.Empty] is used.
 *
 * See [HasDefaultViewModelProviderFactory.getDefaultViewModelCreationExtras]
 */
class CreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
): () -> CreationExtras {
     override fun invoke(): CreationExtras {
         // A producer that returns null falls through to the owner's defaults rather than ending
         // the lookup.
         extrasProducer?.let {
             val creationExtras: CreationExtras? = it.invoke()
             if (creationExtras != null) {
                 return creationExtras
             }
         }

         // The owner is resolved only when the producer is absent or yields null.
         val owner = ownerDelegate.value
         val defaultExtras = (owner as? HasDefaultViewModelProviderFactory).let {
             it?.defaultViewModelCreationExtras
         }
         // An owner without a default factory yields Empty, never null.
         return defaultExtras?: CreationExtras.Empty
     }
}
