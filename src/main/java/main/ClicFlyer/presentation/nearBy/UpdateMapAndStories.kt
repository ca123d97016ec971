/*
 * After a 100 ms pause, shows the progress bar and clears the location markers. It then copies the
 * retailer view model's position into DataStoreKeys and the view model, and requests stories for
 * that position.
 */
package main.ClicFlyer.presentation.nearBy

import kotlinx.coroutines.delay
import main.ClicFlyer.presentation.util.DataStoreKeys

internal suspend fun NearByFragment.updateMapAndStories() {
    delay(100L)
    mapUpdated = false
    uiCommunicationListener.displayProgressBar(true)
    currentLocationMarker?.remove()
    myLocationMarker?.remove()
    markers.clear()
    // Each !! throws if latLang holds no value; storing the position here means refreshStories
    // later reads it instead of the view model's position.
    DataStoreKeys.lat = retailerViewModel.latLang.value!!.latitude
    DataStoreKeys.long = retailerViewModel.latLang.value!!.longitude

    viewModel.updateLatLong(
        retailerViewModel.latLang.value!!.latitude,
        retailerViewModel.latLang.value!!.longitude
    )

    // Unlike refreshStories, this call passes no trailing "1000" argument and does not clear the
    // adapter list first.
    viewModel.handleGetRetailerStories(
        viewModel.selectedId,
        "1",
        isNearBy,
        retailerViewModel.latLang.value!!.latitude,
        retailerViewModel.latLang.value!!.longitude,
        retailerViewModel.storeId.value.toString(),
        offerId
    )
}
