/*
 * Holds a latitude, a longitude and FlyerIds, each as nullable text, for Gson to serialize.
 */
package main.ClicFlyer.business.datasource.network.main.response

import com.google.gson.annotations.SerializedName

data class RequestGetStore(
    @SerializedName("latitude")
    val latitude: String?,
    @SerializedName("longitude")
    val longitude: String?,
    @SerializedName("FlyerIds")
    val flyerIds: String?,
)
