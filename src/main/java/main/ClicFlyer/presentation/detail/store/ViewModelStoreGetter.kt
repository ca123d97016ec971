/*
 * Returns the view model store of a fragment owner that is produced lazily.
 */
package main.ClicFlyer.presentation.detail.store

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.Lazy

/**
 * Implementation for returning the [ViewModelStore] of an [Owner].
 */
@PublishedApi
internal class ViewModelStoreGetter<OwnerT>(private val ownerDelegate: Lazy<OwnerT>) : Function0<ViewModelStore>
        where OwnerT : Fragment, OwnerT : ViewModelStoreOwner {
    /**
     * Reading the lazy value here creates the owner on first use, not when this getter is built.
     */
    override operator fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
