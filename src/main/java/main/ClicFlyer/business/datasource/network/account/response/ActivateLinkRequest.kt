/*
 * Pairs an email with an optional language code, which Gson writes under the keys Email and
 * LanguageCode.
 */
package main.ClicFlyer.business.datasource.network.account.response

import com.google.gson.annotations.SerializedName

data class ActivateLinkRequest(
    @SerializedName("Email")
    val email: String,

    @SerializedName("LanguageCode")
    val languageCode: String?
)
