/*
 * Copies a coordinate DTO's nullable latitude and longitude into the domain CityCoordinate
 * unchanged.
 */
package main.ClicFlyer.business.datasource.network.main.dto

import main.ClicFlyer.business.domain.models.CityCoordinate

fun CityCoordinateDto.toCityCoordinate(): CityCoordinate {
    return CityCoordinate(
        lat = lat,
        long = long,
    )
}
