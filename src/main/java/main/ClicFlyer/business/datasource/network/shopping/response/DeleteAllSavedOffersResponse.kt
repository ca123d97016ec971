/*
 * Response with a count, a message, its message_local variant and a code.
 */
package main.ClicFlyer.business.datasource.network.shopping.response

import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so a key missing from the JSON keeps 0 or "". A key sent as an
 * explicit JSON null still yields null.
 */
data class DeleteAllSavedOffersResponse(
    @SerializedName("count")
    val count: Int? = 0,
    @SerializedName("message")
    val message: String? = "",
    @SerializedName("message_local")
    val messageLocal: String? = "",
    @SerializedName("code")
    val code: Int? = 0
)
