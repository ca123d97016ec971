/*
 * Pairs a user id and an offer id with a quantity, which is a String rather than a number and is
 * sent under OfferQty.
 */
package main.ClicFlyer.business.datasource.network.shopping.response

import com.google.gson.annotations.SerializedName

data class UpdateQtyOffersRequest(
    @SerializedName("userid")
    val user: String?,
    @SerializedName("offerId")
    val offerId: String?,
    @SerializedName("OfferQty")
    val quantity: String?
)
