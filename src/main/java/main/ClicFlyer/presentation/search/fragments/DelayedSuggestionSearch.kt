package main.ClicFlyer.presentation.search.fragments

import kotlinx.coroutines.delay

/**
 * This Kotlin function **waits 200 milliseconds** using `delay` and then calls `handleSuggestions`
 * in the `viewModel` with the **current search text and retailer ID**.
 */
suspend fun SearchFragment.delayedSuggestionSearch() {
    // `searchText` is read after the wait, so edits made during the delay are used.
    delay(200)
    viewModel.handleSuggestions(
        searchText,
        viewModel.retailerId
    )
}
