/*
 * Returns the ViewModelStore of the owner held in a Lazy, which resolves the owner first if that
 * has not happened yet.
 */
package main.ClicFlyer.presentation.detail.trending

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class StoreSupplier(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    public override fun invoke(): ViewModelStore {
        return this.ownerDelegate.value.viewModelStore
    }
}
