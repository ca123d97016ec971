/*
 * Gson-mapped reply for a trending-offer list: the page of items in data, a message and its
 * localized form, a status code and counts.
 */
package main.ClicFlyer.business.datasource.network.main.response

import com.google.gson.annotations.SerializedName

import main.ClicFlyer.business.datasource.network.main.TrendingDto

/**
 * Every field is nullable; buyNowToggleDataCount is 0 when the object is built in Kotlin without
 * that argument.
 */
data class TrendingResponse(
    @SerializedName("data")
    var data: ArrayList<TrendingDto>?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("message_local")
    val messageLocal: String?,
    @SerializedName("code")
    val code: Int?,
    @SerializedName("count")
    val count: Int?,
    @SerializedName("buyNowToggleDataCount")
    val buyNowToggleDataCount: Int? = 0,
)
