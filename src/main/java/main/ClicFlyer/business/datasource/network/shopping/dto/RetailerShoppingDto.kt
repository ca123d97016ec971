/*
 * Holds one retailer shopping record parsed from JSON, with each SerializedName mapping a wire key
 * to a property; because every field defaults to null, a key missing from the JSON leaves its
 * field null.
 */
package main.ClicFlyer.business.datasource.network.shopping.dto

import com.google.gson.annotations.SerializedName

data class RetailerShoppingDto(
    @SerializedName("RetailerId")
    var retailerId: Int? = null,
    @SerializedName("RetailerName_en")
    val retailerNameEn: String? = null,
    @SerializedName("RetailerName_local")
    val retailerNameLocal: String? = null,
    @SerializedName("Action")
    val action: Int? = null,
    @SerializedName("ModifiedOn")
    var modifiedOn: String? = null
)
