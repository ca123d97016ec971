package main.ClicFlyer.presentation.search.fragments

import kotlinx.coroutines.delay

/**
 * This Kotlin function clears the `tagId` and `searchText` variables, waits for 800 milliseconds
 * and then calls `searchIconClick()`.
 *
 * The `tagId` and `searchText` variables store information about the user's search. By clearing
 * them, the search is reset before the search icon click is handled.
 */
suspend fun SearchFragment.clearSearchAfterDelay() {
    // Both fields are cleared before the 800 ms wait, so searchIconClick sees them empty unless
    // reset meanwhile.
    tagId = ""
    searchText = ""
    delay(800)
    searchIconClick()
}
