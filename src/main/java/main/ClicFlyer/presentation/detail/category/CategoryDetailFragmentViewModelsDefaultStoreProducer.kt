/*
 * Returns a lambda that reads the owner's ViewModelStore, resolving the lazy owner on its first
 * call.
 */
package main.ClicFlyer.presentation.detail.category

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal fun viewModelsStoreProducer(ownerDelegate: Lazy<ViewModelStoreOwner>): () -> ViewModelStore =
    { ownerDelegate.value.viewModelStore }
