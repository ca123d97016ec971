/*
 * Pairs an email, sent under the lowercase key email, with a language code that may be null.
 */
package main.ClicFlyer.business.datasource.network.account.response

import com.google.gson.annotations.SerializedName

data class ForgotPwdRequest(
    @SerializedName("email")
    val email: String,

    @SerializedName("LanguageCode")
    val languageCode: String?
)
