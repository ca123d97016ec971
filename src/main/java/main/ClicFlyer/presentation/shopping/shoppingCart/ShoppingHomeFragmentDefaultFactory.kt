package main.ClicFlyer.presentation.shopping.shoppingCart

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

/**
 * Supplies the default ViewModelProvider.Factory for the fragment's view models,
 * preferring the owner's own default factory and falling back to the fragment's.
 */
internal class ShoppingHomeFragmentDefaultFactory(val fragment: Fragment, val ownerDelegate: Lazy<ViewModelStoreOwner>?) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // ownerDelegate must be non-null; a null one throws NullPointerException here.
        val owner = ownerDelegate!!.value
        // Owners without their own default factory fall back to the fragment's factory.
        val factory = (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
        if (factory != null) {
            return factory
        }
        return fragment.defaultViewModelProviderFactory
    }
}
