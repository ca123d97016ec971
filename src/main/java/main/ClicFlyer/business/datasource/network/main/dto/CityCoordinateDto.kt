/*
 * Holds a city's latitude and longitude as parsed by Gson; both are nullable and default to 0.0.
 */
package main.ClicFlyer.business.datasource.network.main.dto

import com.google.gson.annotations.SerializedName

data class CityCoordinateDto(
        @SerializedName("latitude")
        val lat: Double ?= 0.0,
        @SerializedName("longitude")
        val long: Double ?= 0.0
)
