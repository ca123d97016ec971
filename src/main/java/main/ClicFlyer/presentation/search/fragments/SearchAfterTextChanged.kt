package main.ClicFlyer.presentation.search.fragments

import android.text.Editable
import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import main.ClicFlyer.R

/**
 * This Kotlin function handles the **logic after the user's search query changes**.
 * The function is called from the `afterTextChanged` method of the `TextWatcher` that is attached to the search bar.
 *
 * The logic of the function can be summarized as follows:
 *
 * 1. Wait 300 milliseconds
 * 2. If the trimmed text is not empty and the current state is in type mode -
 *     * Show the cross icon on the search bar
 *     * If the trimmed text's length > two characters and `searchText` is empty - show the progress bar and request suggestions from the view model
 *     * Else - hide the search history view, suggestion view and offer view, and reset the filters
 * 3. Else - show the recent searches, or the no search history view when there are none
 */
suspend fun SearchFragment.searchAfterTextChanged(s: Editable) {
    // `s` is read after the pause, so the checks below see the text as it is then.
    delay(300)
    if (s.toString().trim().isNotEmpty() && viewModel.state.value?.isType == true) {
        setupSearchViewCrossIcon(R.drawable.cross_round_grey)

        // Suggestions need three or more trimmed characters, e.g. "ab" goes to the else branch, as
        // does any text while `searchText` is non-empty.
        if (s.toString().trim().length> 2 && searchText.isEmpty()) {
            // The progress bar is shown on the main dispatcher, and only if the scope is still
            // active.
            if (coroutineScope.isActive) {
                coroutineScope.launch {
                    withContext(Dispatchers.Main) {
                        binding.progressBarSearch.visibility = View.VISIBLE
                    }
                }
            }

            mSuggestionAdapter.searchText(s.toString().trim())
            viewModel.handleSuggestions(s.toString().trim(), viewModel.retailerId)
        } else {
            hideSearchHistoryView()
            hideSuggestionView()
            hideOfferView()
            resetFilters()
        }
    } else {
        // Reached on blank text or when not in type mode; a null adapter means no refresh happens.
        if (recentSearchList.isNotEmpty()) {
            mRecentSearchAdapter?.let {
                it.updateLanguage(languageId)
                it.submitList(
                    recentSearchList
                )
            }
        } else {
            showNoSearchHistoryView()
        }
    }
}
