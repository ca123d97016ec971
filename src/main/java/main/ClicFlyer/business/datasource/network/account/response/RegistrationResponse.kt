/*
 * Maps the JSON fields of a registration reply onto properties through Gson; no property has a
 * default, so none is filled in for absent keys.
 */
package main.ClicFlyer.business.datasource.network.account.response

import com.google.gson.annotations.SerializedName

class RegistrationResponse (
    @SerializedName("response")
    var Response: String,

    @SerializedName("error_message")
    var ErrorMessage: String,

    @SerializedName("email")
    var Email: String,

    @SerializedName("username")
    var UserName: String,

    @SerializedName("pk")
    var pk: Int,

    @SerializedName("token")
    var Token: String
)
