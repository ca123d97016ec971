/*
 * Forwards each call to the given producer without caching, so the producer decides which
 * ViewModelStoreOwner comes back.
 */
package main.ClicFlyer.presentation.detail.trending

import androidx.lifecycle.ViewModelStoreOwner

class OwnerSupplier(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    public override fun invoke(): ViewModelStoreOwner {
        return this.ownerProducer()
    }
}
