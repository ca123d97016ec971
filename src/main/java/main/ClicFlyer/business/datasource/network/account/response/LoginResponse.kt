/*
 * Login reply giving a status code, a message and its local form, the user id, cart and list
 * counts, and an access token, refresh token and expiry.
 */
package main.ClicFlyer.business.datasource.network.account.response

import com.google.gson.annotations.SerializedName

/**
 * Only message is nullable here.
 */
class LoginResponse(
    @SerializedName("code")
    var code: Int,
    @SerializedName("message")
    var message: String?,
    @SerializedName("message_local")
    var messageLocal: String,
    @SerializedName("userid")
    var userId: Int,
    @SerializedName("shoppingcartcount")
    var shoppingCartCount: Int,
    @SerializedName("shoppinglistcount")
    var shoppingListCount: Int,
    @SerializedName("AccessToken")
    var accessToken: String,
    @SerializedName("RefreshToken")
    var refreshToken: String,
    @SerializedName("Expiration")
    var expiration: String
)
