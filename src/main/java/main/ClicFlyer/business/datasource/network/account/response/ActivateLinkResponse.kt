/*
 * Gson target for a reply holding a numeric code and two message strings read from the keys
 * message and message_local.
 */
package main.ClicFlyer.business.datasource.network.account.response

import com.google.gson.annotations.SerializedName

class ActivateLinkResponse(
    @SerializedName("code")
    var code: Int,
    @SerializedName("message")
    var message: String,
    @SerializedName("message_local")
    var message_local: String
)
