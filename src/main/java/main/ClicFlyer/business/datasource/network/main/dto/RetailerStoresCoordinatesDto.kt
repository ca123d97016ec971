/*
 * Holds an ID plus latitude and longitude parsed by Gson; the defaults apply only when a key is
 * absent.
 */
package main.ClicFlyer.business.datasource.network.main.dto

import com.google.gson.annotations.SerializedName

data class RetailerStoresCoordinatesDto(
    @SerializedName("Id") var id: Int? = -1,
    @SerializedName("Latitude")
    val lat: Double? = 0.0,
    @SerializedName("Longitude")
    val long: Double? = 0.0
)
