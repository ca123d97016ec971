/*
 * Adapter that asks the given producer for the ViewModelStoreOwner on each invocation.
 */
package main.ClicFlyer.presentation.nearBy

import androidx.lifecycle.ViewModelStoreOwner

class NearByViewModelOwnerProvider(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
