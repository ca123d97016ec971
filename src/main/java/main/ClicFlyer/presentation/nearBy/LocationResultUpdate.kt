/*
 * Picks the coordinates for the retailer stories request, preferring the location saved in
 * DataStoreKeys over the one passed in, then hands them to the view model.
 */
package main.ClicFlyer.presentation.nearBy

import kotlinx.coroutines.delay

import main.ClicFlyer.presentation.util.DataStoreKeys

/**
 * Method for updating location result to view model
 */
internal suspend fun NearByFragment.locationResultUpdate(latitude: Double, longitude: Double) {
    delay(100)

    // A saved value of exactly 0.0 counts as unset, so it falls back to the given latitude.
    val latitudeRetailerStory = if (DataStoreKeys.lat == 0.0) {
        latitude
    } else {
        DataStoreKeys.lat
    }

    val longitudeRetailerStory = if (DataStoreKeys.long == 0.0) {
        longitude
    } else {
        DataStoreKeys.long
    }

    // The last argument is 12 when opened from RetailerFragment, otherwise 1000.
    viewModel.handleGetRetailerStories(
        viewModel.selectedId,
        "1",
        isNearBy,
        latitudeRetailerStory,
        longitudeRetailerStory,
        retailerViewModel.storeId.value.toString(),
        offerId,
        if (screenName == "RetailerFragment") "12" else "1000"
    )
}
