/*
 * Centres the map for the given store markers: a real device fix is stored in both view models and
 * used, otherwise the city coordinates from state are used.
 */
package main.ClicFlyer.presentation.nearBy

import android.location.Location

import com.google.android.gms.maps.model.LatLng

/**
 * Method for setting current lat long from view model if google map
 * current location is not found.
 */
internal suspend fun NearByFragment.setCoordinatesLocation(
    location: Location?,
    coordinates: List<LatLng>,
    storeIds: List<String>
) {
    // A fix at exactly 0.0, 0.0 is treated as missing, just like a null location.
    if (location != null && (location.latitude != 0.0 || location.longitude != 0.0)) {
        currentLocLatLng = LatLng(location.latitude, location.longitude)
        viewModel.updateLatLong(location.latitude, location.longitude)
        retailerViewModel.updateLatLang(LatLng(location.latitude, location.longitude))
        moveMyLocationTo(
            viewModel.state.value!!.lat,
            viewModel.state.value!!.long, coordinates, storeIds
        )
    } else {
        // Without a fix and without coordinates, the map is not moved.
        if (coordinates.isNotEmpty()) {
            moveMyLocationTo(
                viewModel.state.value?.cityLat!!,
                viewModel.state.value?.cityLong!!, coordinates, storeIds
            )
        }
    }
}
