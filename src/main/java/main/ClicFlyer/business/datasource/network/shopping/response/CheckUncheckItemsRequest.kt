/*
 * Request body with a user id, a string sent as shoppinglistids and an ischecked flag. Unlike the
 * strings, value can never be null.
 */
package main.ClicFlyer.business.datasource.network.shopping.response

import com.google.gson.annotations.SerializedName

data class CheckUncheckItemsRequest(
    @SerializedName("userid")
    val user: String?,

    @SerializedName("shoppinglistids")
    val shopId: String?,

    @SerializedName("ischecked")
    val value: Boolean
)
