package main.ClicFlyer.presentation.search.fragments

import android.view.View

/**
 * This Kotlin function hides all elements related to the user's search history.
 * It sets the visibility of various UI components to `GONE`, effectively hiding them from the user.
 */
fun SearchFragment.hideSearchHistoryElements() {
    // Unlike hideOfferViewElements, this has no `_binding` check, so call it only while the view
    // exists.
    binding.llSearchHistory.visibility = View.GONE
    binding.llRecentHeader.visibility = View.GONE
    binding.recentSearch.visibility = View.GONE
    binding.tvNoSearchHistory.visibility = View.GONE
}
