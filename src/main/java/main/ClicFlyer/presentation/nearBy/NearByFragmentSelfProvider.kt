/*
 * Producer that returns the fragment it was built with on every call.
 */
package main.ClicFlyer.presentation.nearBy

import androidx.fragment.app.Fragment

class NearByFragmentSelfProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
