/*
 * Gson-mapped reply for one offer's detail: the offer under "data", an optional list of similar
 * offers, and a message with a numeric code.
 */
package main.ClicFlyer.business.datasource.network.main.response

import com.google.gson.annotations.SerializedName

import main.ClicFlyer.business.datasource.network.main.dto.SimilarOfferDto
import main.ClicFlyer.business.datasource.network.main.dto.TrendingDetailDto

/**
 * Only similarOffers is declared nullable; data and similarOffers are var, so callers can replace
 * them after parsing.
 */
data class TrendingDetailResponse(
    @SerializedName("data")
    var data: TrendingDetailDto,

    @SerializedName("similaroffers")
    var similarOffers: List<SimilarOfferDto>?,

    @SerializedName("message")
    val message: String,

    @SerializedName("code")
    val code: Int)
