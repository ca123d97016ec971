/*
 * Returns the ViewModelStore of the lazily resolved owner, forcing that owner to resolve on the
 * first invoke so that view models are kept in its store.
 */
package main.ClicFlyer.presentation.alloffer

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class AllOfferViewModelStoreProducer(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    override fun invoke() = ownerDelegate.value.viewModelStore
}
