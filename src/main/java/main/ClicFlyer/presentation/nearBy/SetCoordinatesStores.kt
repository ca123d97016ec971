package main.ClicFlyer.presentation.nearBy

import com.google.android.gms.maps.model.LatLng

/**
 * Moves the map to the city coordinates when store coordinates are present.
 */
internal suspend fun NearByFragment.setCoordinatesStores(
    coordinates: List<LatLng>,
    storeIds: List<String>
) {
    // With no store coordinates nothing happens; otherwise city coordinates must be non-null.
    if (coordinates.isNotEmpty()) {
        moveMyLocationTo(
            viewModel.state.value?.cityLat!!,
            viewModel.state.value?.cityLong!!, coordinates, storeIds
        )
    }
}
