package main.ClicFlyer.presentation.detail.store

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Implementation for returning a [ViewModelStoreOwner] instead of an Owner.
 */
@PublishedApi
internal class OwnerGetter<OwnerT>(private val ownerProducer: () -> OwnerT)
        : Function0<ViewModelStoreOwner> where OwnerT : Fragment, OwnerT : ViewModelStoreOwner {
    /**
     * Calls ownerProducer on every call; the type bounds ensure the result is a
     * ViewModelStoreOwner.
     */
    override operator fun invoke() = ownerProducer.invoke()
}
