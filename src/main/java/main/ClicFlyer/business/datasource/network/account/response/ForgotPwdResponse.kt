/*
 * Gson target for a reply with a code and two messages, where the JSON key message_local fills the
 * property messageLocal.
 */
package main.ClicFlyer.business.datasource.network.account.response

import com.google.gson.annotations.SerializedName

class ForgotPwdResponse(
    @SerializedName("code")
    var code: Int,
    @SerializedName("message")
    var message: String,
    @SerializedName("message_local")
    var messageLocal: String
)
