/*
 * Waits 300 ms on the calling coroutine, then hands the given store coordinates to the fragment's
 * setCoordinates.
 */
package main.ClicFlyer.presentation.nearBy

import kotlinx.coroutines.delay
import main.ClicFlyer.business.domain.models.RetailerStoresCoordinates

internal suspend fun NearByFragment.applyFilteredCoordinates(filteredCoordinates: List<RetailerStoresCoordinates>) {
    delay(300L)
    setCoordinates(filteredCoordinates)
}
