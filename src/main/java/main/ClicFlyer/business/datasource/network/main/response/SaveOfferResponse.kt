/*
 * Holds the Gson-parsed reply, which carries a status code, a count, a shopping-list flag, and
 * both a local and a default message.
 */
package main.ClicFlyer.business.datasource.network.main.response

import com.google.gson.annotations.SerializedName

data class SaveOfferResponse (

    @SerializedName("code")
    val code: Int,
    @SerializedName("count")
    val count: Int,
    @SerializedName("AllItemsAddedToShoppingList")
    val allItemsAddedToShoppingList: Boolean,
    @SerializedName("message_local")
    val messageLocal: String,
    @SerializedName("message")
    val message: String

)
