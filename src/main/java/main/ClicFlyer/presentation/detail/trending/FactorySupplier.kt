/*
 * Chooses a ViewModelProvider.Factory. It uses the owner's default factory when the lazily
 * resolved owner exposes one, and otherwise the fragment's own default factory.
 */
package main.ClicFlyer.presentation.detail.trending

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class FactorySupplier(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    public override fun invoke(): ViewModelProvider.Factory {
        val owner: ViewModelStoreOwner = this.ownerDelegate.value
        val factory: HasDefaultViewModelProviderFactory? =
            if (owner is HasDefaultViewModelProviderFactory) owner else null

        val ownerFactory: ViewModelProvider.Factory? = factory?.defaultViewModelProviderFactory
        // The fragment is used when the owner does not implement
        // HasDefaultViewModelProviderFactory.
        return ownerFactory ?: this.fragment.defaultViewModelProviderFactory
    }
}
