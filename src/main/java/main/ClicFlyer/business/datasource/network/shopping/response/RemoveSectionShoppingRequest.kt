/*
 * Request body with a user id and two id strings, one for categories and one for retailers. Each
 * is nullable and goes out under its annotated key.
 */
package main.ClicFlyer.business.datasource.network.shopping.response

import com.google.gson.annotations.SerializedName

data class RemoveSectionShoppingRequest(
    @SerializedName("userid")
    val user: String?,

    @SerializedName("categoryids")
    val categoryIds: String?,

    @SerializedName("retailerids")
    val retailerIds: String?
)
