/*
 * Wraps ownerProducer in a new lambda that calls it on each invocation.
 */
package main.ClicFlyer.presentation.detail.category

import androidx.lifecycle.ViewModelStoreOwner

internal fun viewModelsOwnerProducer(ownerProducer: () -> ViewModelStoreOwner): () -> ViewModelStoreOwner =
    { ownerProducer() }
