/*
 * Builds the ViewModelProvider.Factory for the category detail fragment on demand. It prefers the
 * default factory of a lazily resolved owner and falls back to the fragment's own.
 */
package main.ClicFlyer.presentation.detail.category

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.Lazy
import kotlin.jvm.functions.Function0

class CategoryDetailFragmentViewModelFactory (
    private val fragment : Fragment,
    private val ownerDelegate : Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
    override fun invoke() : ViewModelProvider.Factory {
        // The owner is resolved only when invoke runs. If it does not implement
        // HasDefaultViewModelProviderFactory, the fragment's default factory is used instead.
        return (ownerDelegate?.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
    }
}
