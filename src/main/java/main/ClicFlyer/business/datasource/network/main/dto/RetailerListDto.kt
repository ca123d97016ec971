/*
 * Gson model of one retailer entry. The id and offer count are declared as non-null Longs, while
 * the name and logo fields may be null.
 */
package main.ClicFlyer.business.datasource.network.main.dto

import com.google.gson.annotations.SerializedName

data class RetailerListDto(
    @field:SerializedName("RetailerId")
    val retailerID: Long,
    @field:SerializedName("RetailerName_en")
    val retailerNameEn: String?,
    @field:SerializedName("RetailerName_local")
    val retailerNameLocal: String?,
    @field:SerializedName("RetailerLogo")
    val retailerLogo: String?,
    @field:SerializedName("OfferCount")
    val offerCount: Long
)
