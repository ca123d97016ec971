/*
 * Adapts an owner-producing lambda to Function0, calling the lambda afresh on every invoke.
 */
package main.ClicFlyer.presentation.search.fragments

import androidx.lifecycle.ViewModelStoreOwner

private class SearchFragmentViewModelsOwnerProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
