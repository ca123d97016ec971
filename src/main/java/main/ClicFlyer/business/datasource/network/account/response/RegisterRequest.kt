/*
 * Registration body that Gson writes as JSON under the listed keys; only deviceId may be null, and
 * isCheckedTC goes out as a JSON boolean while every other field is a string.
 */
package main.ClicFlyer.business.datasource.network.account.response

import com.google.gson.annotations.SerializedName

/**
 * Gson writes each key exactly as listed, so IsCheckedTC, LanguageCode, CountryCode and
 * PhoneNumber keep their capitals.
 */
data class RegisterRequest(
    @SerializedName("name")
    val name: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("password")
    val password: String,
    @SerializedName("confirmpassword")
    val confirmPassword: String,
    @SerializedName("gender")
    val gender: String,
    @SerializedName("dateofbirth")
    val dateOfBirth: String,
    @SerializedName("address")
    val address: String,
    @SerializedName("deviceid")
    val deviceId: String?,
    @SerializedName("IsCheckedTC")
    val isCheckedTC: Boolean,
    @SerializedName("cityid")
    val cityId: String,
    @SerializedName("LanguageCode")
    val languageCode: String,
    @SerializedName("devicetype")
    val deviceType: String,
    @SerializedName("CountryCode")
    val countryCode: String,
    @SerializedName("PhoneNumber")
    val phoneNumber: String
)
