package main.ClicFlyer.business.datasource.network.main.response

import com.google.gson.annotations.SerializedName

/**CouponDetailRequest*/
data class CouponDetailRequest(
		@SerializedName("userid")
		val userId: String?,
		@SerializedName("cityid")
		val cityId: String?,
		@SerializedName("offerid")
		val offerId: String?,
		@SerializedName("language")
		val language: String?
	)
