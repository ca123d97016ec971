/*
 * Turns any producer into a ViewModelStoreOwner supplier by casting its result, which throws if
 * the result is not one.
 */
package main.ClicFlyer.presentation.shopping.availableOffer

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProvider(private val ownerProducer: () -> Any) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke() as ViewModelStoreOwner
    }
}
