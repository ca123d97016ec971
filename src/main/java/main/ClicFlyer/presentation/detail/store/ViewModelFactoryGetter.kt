package main.ClicFlyer.presentation.detail.store

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.Lazy

/**
 * Implementation for returning the [ViewModelProvider.Factory] of an [Owner].
 *
 * Returns the fragment's default factory if the Owner does not implement
 * [HasDefaultViewModelProviderFactory].
 */
@PublishedApi
internal class ViewModelFactoryGetter<OwnerT>(private val fragment: OwnerT, private val ownerDelegate: Lazy<OwnerT>)
        : Function0<ViewModelProvider.Factory> where OwnerT : Fragment, OwnerT : ViewModelStoreOwner {
    /**
     * Prefers the owner's default factory. The fallback uses the fragment passed in, which may be
     * a different object from the lazily resolved owner.
     */
    override operator fun invoke(): ViewModelProvider.Factory =
            (ownerDelegate.value as? HasDefaultViewModelProviderFactory)
                    ?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
}
