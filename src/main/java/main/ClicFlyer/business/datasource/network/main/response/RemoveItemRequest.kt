/*
 * Pairs a user id with shopping-list ids, sent under userid and shoppinglistids.
 */
package main.ClicFlyer.business.datasource.network.main.response

import com.google.gson.annotations.SerializedName

data class RemoveItemRequest(
    @SerializedName("userid")
    val user: String?,
    @SerializedName("shoppinglistids")
    val shopId: String?
)
