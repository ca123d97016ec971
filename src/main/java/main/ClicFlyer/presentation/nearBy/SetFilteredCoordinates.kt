/*
 * Waits 300 ms, then applies the coordinates to the fragment; a null list does nothing after the
 * delay.
 */
package main.ClicFlyer.presentation.nearBy

import kotlinx.coroutines.delay
import main.ClicFlyer.business.domain.models.RetailerStoresCoordinates

internal suspend fun NearByFragment.setFilteredCoordinates(
    filteredCoordinates: List<RetailerStoresCoordinates>?,
) {
    delay(300)
    filteredCoordinates?.let {
        setCoordinates(filteredCoordinates)
    }
}
