/*
 * Calls the given owner producer on every invoke and returns the ViewModelStoreOwner it yields,
 * without caching the result.
 */
package main.ClicFlyer.presentation.alloffer

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class AllOfferOwnerProducer(
    private val ownerProducer: Function0<ViewModelStoreOwner>
) : Lambda<ViewModelStoreOwner>(0), Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke()
    }

}
