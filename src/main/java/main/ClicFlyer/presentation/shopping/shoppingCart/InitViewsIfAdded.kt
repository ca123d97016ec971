package main.ClicFlyer.presentation.shopping.shoppingCart

import main.ClicFlyer.presentation.main.MainActivity

/**
 * Utility function to initialize views if the Fragment is added.
 */
internal fun ShoppingHomeFragment.initViewsIfAdded() {
    // requireActivity() throws once the fragment is detached, so the isAdded check must come
    // first.
    if (isAdded) {
        val mainActivity = requireActivity() as MainActivity
        mainActivity.showHideToolbar(false, "")
        initViews()
    }
}
