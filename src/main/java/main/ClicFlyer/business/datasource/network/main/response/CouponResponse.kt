/*
 * Models the Gson-parsed coupon listing reply: retailers under "data", optional home banners,
 * retailer filter groups, a duration, a message and a status code.
 */
package main.ClicFlyer.business.datasource.network.main.response

import com.google.gson.annotations.SerializedName
import main.ClicFlyer.business.datasource.network.main.RetailerDto
import main.ClicFlyer.business.datasource.network.main.RetailerFilterDto
import main.ClicFlyer.business.datasource.network.main.dto.HomeBannerDto

/**
 * bannerData is the only nullable field and the only one with a default, so Kotlin callers may
 * leave it out; the lists are mutable ArrayLists that holders can change in place.
 */
data class CouponResponse(
	@SerializedName("data")
	var data: ArrayList<RetailerDto>,
	@SerializedName("message")
	val message: String,
	@SerializedName("code")
	val code: Int,
	@SerializedName("bannerdata")
	val bannerData: ArrayList<HomeBannerDto>? = null,
	@SerializedName("duration")
	val duration: Int,
	@SerializedName("retailerFilterGroupList")
	val retailerFilterGroupList : ArrayList<RetailerFilterDto>
)
