/*
 * Gson maps the JSON keys message and code onto these two nullable fields.
 */
package main.ClicFlyer.business.datasource.network.shopping.dto

import com.google.gson.annotations.SerializedName

data class AddItemsInCartDto(
    @SerializedName("message")
    val message: String? = "",
    @SerializedName("code")
    val code: Int? = 0,
)
