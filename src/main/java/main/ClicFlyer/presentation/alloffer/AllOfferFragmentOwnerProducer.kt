/*
 * Returns the fragment it was built with, as a function that takes no arguments.
 */
package main.ClicFlyer.presentation.alloffer

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class AllOfferFragmentOwnerProducer(private val fragment: Fragment) : Lambda<Fragment>(0),
    Function0<Fragment> {

    override fun invoke() = fragment

}
