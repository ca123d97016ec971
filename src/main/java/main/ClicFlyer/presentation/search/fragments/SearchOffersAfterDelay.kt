package main.ClicFlyer.presentation.search.fragments

import kotlinx.coroutines.delay
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.defaultOfferData

/**
 * This Kotlin function is responsible for **searching offers after a delay** in the **SearchFragment**. It takes no arguments and returns nothing, but it performs a number of tasks:
 *
 * * **Sets the `isFilterIconClick` flag to `false`**.
 * * **Hides the keypad** and **hides the search history view** and **suggestion view**.
 * * **Shows the offer view**.
 * * **Sets up the search view cross icon**.
 * * **Submits a list of default offer data to the search suggestion adapter**.
 * * **Waits for 100 milliseconds**.
 * * **Calls the `searchOffers()` function** to search for offers based on the current search text.
 */
suspend fun SearchFragment.searchOffersAfterDelay() {
    viewModel.setIsFilterIconClick(false)
    hideKeypad()
    hideSearchHistoryView()
    hideSuggestionView()
    showOfferView()
    setupSearchViewCrossIcon(R.drawable.cross_round_grey)
    // The adapter is reset to defaultOfferData before the search starts, so earlier results are
    // replaced first.
    mSearchSuggestionAdapter.offersSubmitList(defaultOfferData)
    delay(100)
    // `searchText` is read after the 100 ms delay, so the value at that point is what gets
    // searched.
    searchOffers(searchText)
}
