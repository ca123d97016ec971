/*
 * Describes a registration request body whose eight fields Gson writes under the exact keys shown,
 * keeping the mixed case of "Email" and "LanguageCode".
 */
package main.ClicFlyer.business.datasource.network.account.response

import com.google.gson.annotations.SerializedName

/**
 * With default Gson settings, a null deviceId or deviceType is omitted from the JSON.
 */
data class SocialRegisterRequest(
    @SerializedName("mode") val mode: String,
    @SerializedName("openauthid") val auth: String,
    @SerializedName("name") val name: String,
    @SerializedName("Email") val email: String,
    @SerializedName("cityid") val cityId: String,
    @SerializedName("deviceid") val deviceId: String?,
    @SerializedName("devicetype") val deviceType: String?,
    @SerializedName("LanguageCode") val languageCode: String
)
