/*
 * Applies a radius selection, a store-id selection or both to the near-by list and map. After a
 * short delay it resets markers and the progress bar. When storeId is set, it either forwards the
 * retailer location to viewModel and returns, or filters the original list and coordinates by
 * decoded ids and distance. A radius with no ids is saved and triggers a reload from page one.
 * Filtered results go to viewModel and the adapter.
 */
package main.ClicFlyer.presentation.nearBy

import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import main.ClicFlyer.business.domain.models.RetailerStoresCoordinates
import main.ClicFlyer.presentation.util.DataStoreKeys

suspend fun NearByFragment.nearByMenuVisibilityJob(kmCount: String?, storesId: String?) {
    delay(100)
    mapUpdated = false
    uiCommunicationListener.displayProgressBar(false)
    myLocationMarker?.remove()
    markers.clear()
    if (storeId != null) {
        // When a retailer location is known, any selection only updates viewModel's coordinates
        // and returns before filtering.
        if ((!kmCount.isNullOrEmpty() || !storesId.isNullOrEmpty()) && retailerViewModel.latLang.value!=null) {
            viewModel.updateLatLong(
                retailerViewModel.latLang.value?.latitude ?: 0.0,
                retailerViewModel.latLang.value?.longitude ?: 0.0,
            )
            coroutineScope.launch {

            }
            return
        }
        if (!storesId.isNullOrEmpty() || !kmCount.isNullOrEmpty()) {
            val kmVal = DataStoreKeys.SELECTED_RADIUS
            // The stored radius is a string: an empty value becomes 5, and unparsable text becomes
            // 0.0. A null store distance counts as 0.0 in the filter.
            val radiusText = if (kmVal.isEmpty()) "5" else kmVal
            val kmValue = radiusText.toDoubleOrNull() ?: 0.0 // Convert to a numeric type

            val originalData = viewModel.state.value?.orginialList
            // Ids arrive URL-encoded and comma-separated: "12,%2034" decodes to "12, 34" and trims
            // to ["12","34"], matched against it.id.toString().
            val storesList = storesId?.let { URLDecoder.decode(it, StandardCharsets.UTF_8.toString()) }?.split(",")
                ?.map { it.trim() }
            var tempNearByList =
                originalData?.toList()
            // Ids-only selection narrows both markers and list to matching ids; the literal string
            // "null" counts as no ids.
            if (storesId != "null") {
                if (kmCount.isNullOrEmpty()) {
                    mapUpdated=false
                    val tempNearByMarkersByIdList: List<RetailerStoresCoordinates>? =
                        viewModel.state.value?.retailerStoresCoordinates?.filter {
                            storesList!!.contains(
                                it.id.toString()
                            )
                        }?.toMutableList()
                    coroutineScope.launch {
                        setCoordinates(
                            tempNearByMarkersByIdList?.toMutableList() ?: mutableListOf()
                        )
                    }
                    tempNearByList =
                        tempNearByList?.filter { storesList?.contains(it.id.toString()) == true }
                            ?.toMutableList()
                }
            }
            if (!kmCount.isNullOrEmpty()) {
                // Radius-only selection persists the radius, clears markers, resets paging to 1
                // and shows progress while viewModel reloads.
                if (storesId.isNullOrEmpty()) {
                    currentLocationMarker?.remove()
                    myLocationMarker?.remove()
                    markers.clear()
                    viewModel.state.value!!.pageNo = 1
                    uiCommunicationListener.displayProgressBar(true)
                    DataStoreKeys.SELECTED_RADIUS = kmCount.toString()
                    coroutineScope.launch {
                        viewModel.refreshWithNewRadius()
                    }
                }
            }
            if (!kmCount.isNullOrEmpty()) {
                // Radius plus ids keeps matching stores within kmValue. For example, kmValue 5
                // keeps a store at 4.2 and drops one at 6. kmValue was read before the assignment
                // below, so it reflects the previously stored radius.
                if (!storesId.isNullOrEmpty()) {
                    DataStoreKeys.SELECTED_RADIUS = kmCount
                    tempNearByList = tempNearByList?.filter {
                        (it.distance ?: 0.0) <= kmValue && storesList?.contains(
                            it.id.toString()
                        ) == true
                    }?.toMutableList()
                    val tempNearByMarkersByIdList: List<RetailerStoresCoordinates>? =
                        viewModel.state.value?.retailerStoresCoordinates?.filter {
                            storesList!!.contains(
                                it.id.toString()
                            )
                        }?.toMutableList()

                    tempNearByMarkersByIdList?.let {
                        coroutineScope.launch {
                            setCoordinates(
                                it.toMutableList()
                            )
                        }
                    }
                }
            }
            val updatedList = tempNearByList?.toMutableList()
            if (updatedList != null) {
                viewModel.updateStoreList(updatedList)
            }
            if (updatedList != null) {
                mAdapter.submitList(updatedList)
            }
            // Markers are then redrawn from every coordinate in state, directly in this coroutine.
            viewModel.state.value?.retailerStoresCoordinates?.let {
                setCoordinates(it)
            }
        }
    }
}
