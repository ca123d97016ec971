/*
 * Logs a search analytics event, then hands the query to the view model as a store-search event.
 */
package main.ClicFlyer.presentation.nearBy

/**
 * Method for retailer search
 */
internal suspend fun NearByFragment.storeSearchAction(search: String) {

    /**
     * Firebase event tracking.
     */
    firebaseTrackEvent.saveFirebaseEvent(
        "0",
        "NEARBY_RETAILER_SEARCH_INTENT",
        "NEARBY_HOME_SCREEN"
    )
    viewModel.onTriggerEvent(
        NearByEvents.OnStoreSearch(
            search
        )
    )
}
