/*
 * Holds one retailer's id, store count and English and local names as parsed by Gson; every field
 * is nullable and defaults to null.
 */
package main.ClicFlyer.business.datasource.network.main.dto

import com.google.gson.annotations.SerializedName

data class ChooseRetailerStoreDto(
    @SerializedName("RetailerId")
    val retailerId: Int? = null,
    @SerializedName("StoreCount")
    val storeCount: Int? = null,
    @SerializedName("RetailerName_local")
    val retailerNameLocal: String? = null,
    @SerializedName("RetailerName_en")
    val retailerNameEn: String? = null
)
