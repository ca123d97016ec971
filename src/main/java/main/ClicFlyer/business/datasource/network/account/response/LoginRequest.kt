/*
 * Login body that sends the email, the password, the remember-me flag as a string, and the device
 * id and type, all non-null.
 */
package main.ClicFlyer.business.datasource.network.account.response

import com.google.gson.annotations.SerializedName

data class LoginRequest(
    @SerializedName("Email")
    val email: String,
    @SerializedName("Password")
    val password: String,
    @SerializedName("RememberMe")
    val rememberMe: String,
    @SerializedName("deviceid")
    val deviceId: String,
    @SerializedName("devicetype")
    val deviceType: String
)
