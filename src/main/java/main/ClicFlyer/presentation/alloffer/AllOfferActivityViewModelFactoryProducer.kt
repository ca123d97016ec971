/*
 * Supplies the hosting activity's default ViewModelProvider.Factory for activity-scoped view
 * models. requireActivity throws if the fragment is not yet attached.
 */
package main.ClicFlyer.presentation.alloffer

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class AllOfferActivityViewModelFactoryProducer(private val fragment: Fragment) :
    Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }

}
