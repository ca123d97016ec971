package main.ClicFlyer.presentation.search.fragments

import android.view.View

/**
 * Hides all elements related to search suggestions.
 * This includes the suggestion layout, suggestion recycler view,
 * "no suggestion" message, and the empty offer layout.
 */
fun SearchFragment.hideSuggestionElements() {
    binding.llSuggestion.visibility = View.GONE
    binding.rvSuggestion.visibility = View.GONE
    binding.noSuggestion.visibility = View.GONE
    // Also hides the empty layout's offer message; no `_binding` check, so call only while the
    // view exists.
    binding.includedLayoutEmpty.offerAvailable.visibility = View.GONE
}
