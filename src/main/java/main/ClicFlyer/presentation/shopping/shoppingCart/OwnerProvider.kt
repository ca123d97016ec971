/*
 * Turns an untyped producer into a ViewModelStoreOwner supplier; a null or non-owner result makes
 * the cast throw.
 */
package main.ClicFlyer.presentation.shopping.shoppingCart

import androidx.lifecycle.ViewModelStoreOwner

private class OwnerProvider(private val ownerProducer: () -> Any?) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
