/*
 * Gson result of a removal call, holding a status code, a message and a count. It is a plain
 * class, not a data class.
 */
package main.ClicFlyer.business.datasource.network.main.response

import com.google.gson.annotations.SerializedName

class RemoveItemResponse(
    @SerializedName("code")
    var code: Int? = 0,
    @SerializedName("message")
    var message: String? = "",
    @SerializedName("count")
    val count: Int,
)
