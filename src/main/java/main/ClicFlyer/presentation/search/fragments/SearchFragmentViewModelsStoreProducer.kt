/*
 * Returns the lazily resolved owner's ViewModelStore; the owner is looked up on the first invoke
 * and reused afterwards.
 */
package main.ClicFlyer.presentation.search.fragments

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

private class SearchFragmentViewModelsStoreProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
