/*
 * Request body carrying an offerIds string and a language string. Both are nullable and keep their
 * annotated JSON keys.
 */
package main.ClicFlyer.business.datasource.network.shopping.response

import com.google.gson.annotations.SerializedName

data class SharedOfferLinkRequest(
    @SerializedName("offerids")
    val offerIds: String?,

    @SerializedName("language")
    val language: String?
)
