/*
 * Holds a latitude and longitude pair; both are nullable but default to 0.0.
 */
package main.ClicFlyer.business.domain.models

data class CityCoordinate (
    val lat: Double? = 0.0,
    val long: Double? = 0.0)
