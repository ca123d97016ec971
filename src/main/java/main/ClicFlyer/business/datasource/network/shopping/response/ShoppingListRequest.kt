/*
 * Holds one nullable user id, serialized by Gson under the key userid.
 */
package main.ClicFlyer.business.datasource.network.shopping.response

import com.google.gson.annotations.SerializedName

data class ShoppingListRequest(
    @SerializedName("userid")
    var userid: String?= null,
)
