/*
 * Gson request body that sends a user id and an offer id as userid and offerid.
 */
package main.ClicFlyer.business.datasource.network.main.response

import com.google.gson.annotations.SerializedName

data class SaveOfferRequest(
    @SerializedName("userid")
    val userId: String?,
    @SerializedName("offerid")
    val offerId: String?
)
