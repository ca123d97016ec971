/*
 * Carries two nullable token strings, which Gson writes under the keys JWTToken and
 * JWTRefreshToken.
 */
package main.ClicFlyer.business.datasource.network.account.response

import com.google.gson.annotations.SerializedName

data class JWTokenRefreshRequest(
    @SerializedName("JWTToken")
    val jWTToken: String?,

    @SerializedName("JWTRefreshToken")
    val jWTRefreshToken: String?
)
