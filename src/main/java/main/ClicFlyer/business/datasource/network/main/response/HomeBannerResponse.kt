/*
 * Gson reads a banner payload into this class: the bannerdata list of HomeBannerDto items, a
 * message, a numeric code and a duration as text.
 */
package main.ClicFlyer.business.datasource.network.main.response

import com.google.gson.annotations.SerializedName

import main.ClicFlyer.business.datasource.network.main.dto.HomeBannerDto

data class HomeBannerResponse(
    @SerializedName("bannerdata")
    var bannerdata: ArrayList<HomeBannerDto>,

    @SerializedName("message")
    val message: String,

    @SerializedName("code")
    val code: Int,

    @SerializedName("duration")
    val duration: String
)
