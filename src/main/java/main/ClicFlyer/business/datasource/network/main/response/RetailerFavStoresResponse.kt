/*
 * Gson model of a favourite-stores reply with status code, message, count and a StoreDto list;
 * every field is nullable and has a default.
 */
package main.ClicFlyer.business.datasource.network.main.response

import com.google.gson.annotations.SerializedName

import main.ClicFlyer.business.datasource.network.main.dto.StoreDto

data class RetailerFavStoresResponse(
    @SerializedName("code")
    var code: Int? = 0,
    @SerializedName("message")
    var message: String? = "",
    @SerializedName("count")
    val count: Int? =0,
    @SerializedName("data")
    var data: List<StoreDto>? = ArrayList(),
)
