/*
 * Models the Gson-parsed coupon detail reply: the coupon itself, similar offers with their count,
 * and a message and status code.
 */
package main.ClicFlyer.business.datasource.network.main.response

import com.google.gson.annotations.SerializedName
import main.ClicFlyer.business.datasource.network.main.dto.CouponDetailDto
import main.ClicFlyer.business.datasource.network.main.dto.SimilarOfferDto

/**
 * Every field is nullable, so callers must handle any missing key; similaroffercount falls back to
 * 0 only when Kotlin code omits that argument.
 */
data class CouponDetailResponse

	/**CouponDetailResponse*/
	(
		@SerializedName("data")
		var data: CouponDetailDto?,
		@SerializedName("similaroffers")
		var similarOffers: List<SimilarOfferDto>?,
		@SerializedName("message")
		val message: String?,
		@SerializedName("code")
		val code: Int?,
		@SerializedName("similaroffercount")
		val similaroffercount: Int? = 0
	)
