/*
 * Holds a flyer list with its message and code, English and local descriptions, English and local
 * retailer values, and a banner-ads count, each read from the JSON key in its annotation.
 */
package main.ClicFlyer.business.datasource.network.main.response

import com.google.gson.annotations.SerializedName

import main.ClicFlyer.business.datasource.network.main.dto.FlyerDto

/**
 * Only data is var, so the parsed flyer list can be reassigned while every other property stays
 * read-only.
 */
class FlyerResponse(
    @SerializedName("data")
    var data: List<FlyerDto>,
    @SerializedName("message")
    val message: String,
    @SerializedName("code")
    val code: Int,

    @SerializedName("Description_en")
    val descriptionEn: String,

    @SerializedName("Description_local")
    val descriptionLocal: String,

    @SerializedName("retailer_en")
    val retailerEn: String,

    @SerializedName("retailer_local")
    val retailerLocal: String,

    @SerializedName("bannerads")
    val bannerAds: Int
)
