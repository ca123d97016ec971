/*
 * Request body pairing a user id with a string sent under the key offerids.
 */
package main.ClicFlyer.business.datasource.network.shopping.response

import com.google.gson.annotations.SerializedName

data class RemoveOffersRequest(
    @SerializedName("userid")
    val user: String?,

    @SerializedName("offerids")
    val query: String?
)
