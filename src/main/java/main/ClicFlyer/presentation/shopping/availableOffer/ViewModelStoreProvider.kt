/*
 * Supplies the view-model store of the lazily resolved owner, which is resolved on the first call
 * only.
 */
package main.ClicFlyer.presentation.shopping.availableOffer

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val ownerDelegate: Lazy<ViewModelStoreOwner>):() -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
