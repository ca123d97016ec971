/*
 * Resets the map for a newly chosen point, saves that point in DataStoreKeys and requests retailer
 * stories there.
 */
package main.ClicFlyer.presentation.nearBy

import com.google.android.gms.maps.model.LatLng

import kotlinx.coroutines.delay

import main.ClicFlyer.presentation.util.DataStoreKeys

/**
 * Method for updating menu visibility in view model
 */
internal suspend fun NearByFragment.menuVisibilityUpdate(latLng: LatLng) {
    delay(100)
    mapUpdated = false
    uiCommunicationListener.displayProgressBar(true)
    currentLocationMarker?.remove()
    myLocationMarker?.remove()
    markers.clear()

    // Later reloads prefer nonzero DataStoreKeys values, so saving the point here makes them reuse
    // it.
    DataStoreKeys.lat = latLng.latitude
    DataStoreKeys.long = latLng.longitude

    viewModel.handleGetRetailerStories(
        viewModel.selectedId,
        "1",
        isNearBy,
        latLng.latitude,
        latLng.longitude,
        retailerViewModel.storeId.value.toString(),
        offerId
    )
}
