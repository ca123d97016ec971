/*
 * Request body for choosing retailer stores, carrying the user's latitude and longitude, a nearby
 * flag, the user id and a range sent as a string.
 */
package main.ClicFlyer.business.datasource.network.main.response

import com.google.gson.annotations.SerializedName

data class ChooseRetailerStoreRequest (
    @SerializedName("latitude")
    val latitude: Double?,
    @SerializedName("longitude")
    val longitude: Double?,
    @SerializedName("isNearby")
    val isNearby: Boolean?,
    @SerializedName("userid")
    val userId: String?,
    @SerializedName("range")
    val range: String?
)
