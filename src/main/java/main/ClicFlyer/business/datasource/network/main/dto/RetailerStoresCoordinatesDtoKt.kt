/*
 * Copies the coordinate DTO into the domain RetailerStoresCoordinates, passing id, lat and long by
 * position, so their order must match that constructor.
 */
package main.ClicFlyer.business.datasource.network.main.dto

import main.ClicFlyer.business.domain.models.RetailerStoresCoordinates

fun RetailerStoresCoordinatesDto.toRetailerStoresCoordinates(): RetailerStoresCoordinates {
    return RetailerStoresCoordinates(
        id,
        lat,
        long
    )
}
