/*
 * Picks the ViewModelProvider.Factory for the near-by view model. It uses the owner's default
 * factory when the owner implements HasDefaultViewModelProviderFactory, and the fragment's default
 * factory otherwise.
 */
package main.ClicFlyer.presentation.nearBy

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

public class NearByViewModelFactory(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : (() -> ViewModelProvider.Factory) {

    override fun invoke(): ViewModelProvider.Factory {
        val factory: ViewModelProvider.Factory?
        val owner = ownerDelegate.value
        val hasDefaultViewModelProviderFactory = owner as? HasDefaultViewModelProviderFactory
        if (hasDefaultViewModelProviderFactory != null) {
            factory = hasDefaultViewModelProviderFactory.defaultViewModelProviderFactory
            if (factory != null) {
                return factory
            }
        }
        // Fall back to the fragment's own factory when the owner provides none
        return fragment.defaultViewModelProviderFactory
    }
}
