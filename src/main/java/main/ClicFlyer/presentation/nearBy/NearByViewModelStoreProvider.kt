/*
 * Returns the store of a lazily resolved owner; the owner is resolved on first invocation, not at
 * construction.
 */
package main.ClicFlyer.presentation.nearBy

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class NearByViewModelStoreProvider(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
