/*
 * Request body for adding items to a cart. The searchQuery field is serialized by Gson under the
 * JSON key freeText.
 */
package main.ClicFlyer.business.datasource.network.shopping.response

import com.google.gson.annotations.SerializedName

data class AddItemsInCartRequest(
    @SerializedName("itemids")
    val itemIds: String?,

    @SerializedName("userid")
    val userId: String?,
    @SerializedName("freeText")
    val searchQuery : String?
)
