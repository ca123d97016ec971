package main.ClicFlyer.presentation.shopping.shoppingCart

import androidx.fragment.app.Fragment

/**
 * Helper lambdas for the viewModels delegation.
 */
private class FragmentProvider(private val thisViewModels: Fragment) : () -> Fragment {
    /**
     * Every call returns the fragment passed in at construction.
     */
    override fun invoke(): Fragment = thisViewModels
}
