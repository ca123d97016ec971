/*
 * Gson reads a reply that holds an optional message, an access token, a refresh token and one
 * expiry string.
 */
package main.ClicFlyer.business.datasource.network.account.response

import com.google.gson.annotations.SerializedName

class JWTokenResponse(
    @SerializedName("message")
    var message: String?,
    @SerializedName("AccessToken")
    var accessToken: String,
    @SerializedName("RefreshToken")
    var refreshToken: String,
    @SerializedName("Expiration")
    var expiration: String
)
