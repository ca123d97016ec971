/*
 * Holds user, shopping list and comment strings; the names user and shopId map to the JSON keys
 * userid and ShoppingListId.
 */
package main.ClicFlyer.business.datasource.network.shopping.response

import com.google.gson.annotations.SerializedName

data class UpdateCommentRequest(
    @SerializedName("userid")
    val user: String?,
    @SerializedName("ShoppingListId")
    val shopId: String?,
    @SerializedName("Comment")
    val comment: String?
)
