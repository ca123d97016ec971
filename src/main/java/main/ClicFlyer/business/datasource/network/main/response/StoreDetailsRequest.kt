/*
 * Names one store by its id plus a latitude and longitude, all passed as nullable strings.
 */
package main.ClicFlyer.business.datasource.network.main.response

import com.google.gson.annotations.SerializedName

data class StoreDetailsRequest(
    @SerializedName("RetailerStoreId")
    val storeId: String?,
    @SerializedName("latitude")
    val latitude: String?,
    @SerializedName("longitude")
    val longitude: String?
)
