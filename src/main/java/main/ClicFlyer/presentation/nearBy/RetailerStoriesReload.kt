/*
 * Reloads retailer stories after a short delay, emptying the adapter list first and using the
 * saved DataStoreKeys location, or the view model's location when the saved value is 0.0.
 */
package main.ClicFlyer.presentation.nearBy

import kotlinx.coroutines.delay

import main.ClicFlyer.presentation.util.DataStoreKeys

/**
 * Method for handling API call for getting
 * retailer stories
 */
internal suspend fun NearByFragment.retailerStoriesReload(){

    /**
     * Handle retailer stories api call
     */
    delay(300)
    mapUpdated = false
    val latitude = if (DataStoreKeys.lat == 0.0) {
        // Throws if the view model state or its latitude is null while nothing is saved.
        viewModel.state.value?.lat!!
    } else {
        DataStoreKeys.lat
    }

    val longitude = if (DataStoreKeys.long == 0.0) {
        viewModel.state.value?.long!!
    } else {
        DataStoreKeys.long
    }

    mAdapter.submitList(arrayListOf())
    viewModel.handleGetRetailerStories(
        viewModel.selectedId,
        "1",
        isNearBy,
        latitude,
        longitude,
        retailerViewModel.storeId.value.toString(),
        offerId
    )
}
