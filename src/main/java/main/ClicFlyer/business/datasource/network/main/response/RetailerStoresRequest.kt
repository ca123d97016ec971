/*
 * Builds the body of a paged store lookup for one retailer around a latitude and longitude, and
 * Gson writes each field under the key given in its annotation.
 */
package main.ClicFlyer.business.datasource.network.main.response

import com.google.gson.annotations.SerializedName

/**
 * range and offerId are non-null, so they are always written, while the nullable fields may be
 * left null.
 */
data class RetailerStoresRequest(
    @SerializedName("pagesize")
    val pageSize: String?,

    @SerializedName("latitude")
    val latitude: Double?,

    @SerializedName("longitude")
    val longitude: Double?,

    @SerializedName("retailerid")
    val retailerId: String?,

    @SerializedName("isNearby")
    val isNearby: Boolean?,

    @SerializedName("pageno")
    val pageNo: Int?,

    @SerializedName("userid")
    val userId: String?,

    @SerializedName("range")
    val range: Double,

    @SerializedName("storeids")
    val storeId: String?,

    @SerializedName("offerid")
    val offerId: Int,
)
