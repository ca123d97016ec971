/*
 * Gson model of a retailer listing reply: retailer DTOs, status code and message, optional home
 * banners, a duration and retailer filter groups.
 */
package main.ClicFlyer.business.datasource.network.main.response

import com.google.gson.annotations.SerializedName

import main.ClicFlyer.business.datasource.network.main.RetailerDto
import main.ClicFlyer.business.datasource.network.main.RetailerFilterDto
import main.ClicFlyer.business.datasource.network.main.dto.HomeBannerDto

/**
 * Only bannerData is nullable with a default; the other fields are non-null types with no default.
 */
data class RetailerResponse(
    @SerializedName("data")
    var data: ArrayList<RetailerDto>,
    @SerializedName("message")
    val message: String,
    @SerializedName("code")
    val code: Int,
    @SerializedName("bannerdata")
    val bannerData: ArrayList<HomeBannerDto>?=null,
    @SerializedName("duration")
    val duration: Int,
    @SerializedName("retailerFilterGroupList")
    val retailerFilterGroupList : ArrayList<RetailerFilterDto>
)
