/*
 * After a 300 ms pause, empties the story list and asks the view model for retailer stories again,
 * using the stored location or the view model's own position for whichever coordinate is still
 * 0.0.
 */
package main.ClicFlyer.presentation.nearBy

import kotlinx.coroutines.delay
import main.ClicFlyer.presentation.util.DataStoreKeys

internal suspend fun NearByFragment.refreshStories() {
    delay(300L)
    mapUpdated = false
    // Fall back to the view model's position when no location has been stored yet
    val lat = if (DataStoreKeys.lat == 0.0) {
        // The !! throws if the view model state or its coordinate is null.
        viewModel.state.value?.lat!!
    } else {
        DataStoreKeys.lat
    }
    val long = if (DataStoreKeys.long == 0.0) {
        viewModel.state.value?.long!!
    } else {
        DataStoreKeys.long
    }


    // The adapter is emptied before the new request is made.
    mAdapter.submitList(arrayListOf())
    viewModel.handleGetRetailerStories(
        viewModel.selectedId,
        "1",
        isNearBy,
        lat,
        long,
        retailerViewModel.storeId.value.toString(), offerId, "1000"
    )
}
