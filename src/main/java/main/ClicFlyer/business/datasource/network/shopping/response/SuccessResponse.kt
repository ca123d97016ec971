package main.ClicFlyer.business.datasource.network.shopping.response

import com.google.gson.annotations.SerializedName

/**
 * Common reply of the shopping-list update calls; data carries the share link for
 * GetShareOfferLink. Defaults apply only when a key is absent.
 */
data class SuccessResponse(
    @SerializedName("code")
    val code: Int? = 0,
    @SerializedName("message")
    val message: String? = "",
    @SerializedName("data")
    val data: String? = ""
)
