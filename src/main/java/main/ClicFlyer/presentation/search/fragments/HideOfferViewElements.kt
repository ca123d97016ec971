package main.ClicFlyer.presentation.search.fragments

import android.view.View

/**
 * This Kotlin function hides all elements related to the offer view.
 * It sets the visibility of various UI components to `GONE`, effectively hiding them from the user.
 * The function ensures that the views are only updated if the data binding is still active (`_binding != null`).
 */
fun SearchFragment.hideOfferViewElements() {
    // Every `binding` access below sits behind this check, so nothing is touched once `_binding`
    // has been cleared.
    if (_binding != null) {
        binding.includeAllRetailer.clRetailerSearch.visibility = View.GONE
        binding.includeAllCategory.clCategorySearch.visibility = View.GONE
        binding.includeAllSubCategory.clSubCategorySearch.visibility = View.GONE
        // `clFilters` is nullable in the binding, so the safe call skips it when the layout lacks
        // it.
        binding.clFilters?.visibility = View.GONE
        binding.rvRetailerList.visibility = View.GONE
        binding.rvCategoryList.visibility = View.GONE
        binding.rvSubCategoryList.visibility = View.GONE
        binding.trendingGrid.visibility = View.GONE
        binding.rlToggle.visibility = View.GONE
        binding.clFilterIcon.visibility = View.GONE
        binding.cartRl.visibility = View.GONE
        binding.includedLayoutEmpty.root.visibility = View.GONE
    }
}
