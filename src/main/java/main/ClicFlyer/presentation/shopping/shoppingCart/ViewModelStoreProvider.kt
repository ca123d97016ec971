/*
 * Supplies the ViewModelStore of a lazily resolved owner, reading the store again on every call.
 */
package main.ClicFlyer.presentation.shopping.shoppingCart

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

private class ViewModelStoreProvider(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // The first call initializes the lazy owner.
        return ownerDelegate.value.viewModelStore
    }
}
