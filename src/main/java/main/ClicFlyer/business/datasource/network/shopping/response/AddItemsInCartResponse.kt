/*
 * Response holding a message and a code. Kotlin gives it a no-arg constructor because every field
 * has a default, so keys missing from the JSON keep "" and 0.
 */
package main.ClicFlyer.business.datasource.network.shopping.response

import com.google.gson.annotations.SerializedName

data class AddItemsInCartResponse(
    @SerializedName("message")
    val message: String? = "",
    @SerializedName("code")
    val code: Int? = 0
)
