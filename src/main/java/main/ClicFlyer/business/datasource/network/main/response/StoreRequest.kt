/*
 * Identifies retailer, user, city, store and offer by nullable Int ids and adds nullable Double
 * coordinates, so these values go out as JSON numbers rather than strings.
 */
package main.ClicFlyer.business.datasource.network.main.response

import com.google.gson.annotations.SerializedName

data class StoreRequest(
    @SerializedName("retailerid")
    val retailerId: Int?,
    @SerializedName("userid")
    val userId: Int?,
    @SerializedName("cityid")
    val cityId: Int?,
    @SerializedName("storeid")
    val storeId: Int?,
    @SerializedName("offerid")
    val offerId: Int?,
    @SerializedName("latitude")
    val latitude: Double?,
    @SerializedName("longitude")
    val longitude: Double?
)
