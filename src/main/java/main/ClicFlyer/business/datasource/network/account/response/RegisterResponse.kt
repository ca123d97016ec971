/*
 * Registration reply read by Gson, holding the new user id, a status code, a message and its local
 * form.
 */
package main.ClicFlyer.business.datasource.network.account.response

import com.google.gson.annotations.SerializedName

class RegisterResponse(
    @SerializedName("userid")
    var userid: Int,
    @SerializedName("code")
    var code: Int,
    @SerializedName("message")
    var message: String,
    @SerializedName("message_local")
    var message_local: String
)
