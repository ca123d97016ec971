/*
 * Returns the hosting activity's ViewModelStore, so view models obtained through it are shared
 * with the activity and live as long as its store.
 */
package main.ClicFlyer.presentation.alloffer

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class AllOfferActivityViewModelStoreProducer(
    private val fragment: Fragment
) : Lambda<ViewModelStore>(0),
    Function0<ViewModelStore> {

    override fun invoke() = fragment.requireActivity().viewModelStore

}
