/*
 * Gson fills this reply's status code, message, access and refresh tokens and their two expiry
 * strings from JSON.
 */
package main.ClicFlyer.business.datasource.network.account.response

import com.google.gson.annotations.SerializedName

/**
 * Key case matters: AccessToken is capitalised, while code is not.
 */
class JWTokenRefreshResponse(
    @SerializedName("code")
    var code: Int,
    @SerializedName("message")
    var message: String,
    @SerializedName("AccessToken")
    var accessToken: String,
    @SerializedName("RefreshToken")
    var refreshToken: String,
    @SerializedName("Expiration")
    var expiration: String,
    @SerializedName("RefreshExpiration")
    var refreshExpiration: String
)
