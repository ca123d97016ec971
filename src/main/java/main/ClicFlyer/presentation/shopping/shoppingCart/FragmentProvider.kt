package main.ClicFlyer.presentation.shopping.shoppingCart

import androidx.fragment.app.Fragment

/**
 * Helper lambdas for the viewModels delegation.
 */
private class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    /**
     * Every call returns the fragment passed in at construction.
     */
    override fun invoke(): Fragment = fragment
}
