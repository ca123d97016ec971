/*
 * Holds a customer-settings update that Gson sends as JSON; each property goes out under its
 * @SerializedName key, so Kotlin names can change without changing the wire format.
 */
package main.ClicFlyer.business.datasource.network

import com.google.gson.annotations.SerializedName

/**
 * Every value, flags included, is a nullable String; with Gson's default settings a null field is
 * left out of the JSON.
 */
data class UpdateCustomerSettingsRequest(
    @SerializedName("userid") val userId: String?,
    @SerializedName("cityid") val cityId: String?,
    @SerializedName("NewFlyer") val newFlyer: String?,
    @SerializedName("OfferExpiry") val offerExpiry: String?,
    @SerializedName("IsDataSaverMode") val isDataSaverMode: String?,
    @SerializedName("IsReset") val isReset: String?,
    @SerializedName("NearByOfferAlerts") val nearByOfferAlerts: String?,
    @SerializedName("LanguageCode") val languageCode: String?,
    @SerializedName("devicetype") val deviceType: String?,
    @SerializedName("deviceid") val deviceId: String?,
    @SerializedName("appversion") val appVersion: String?,
    @SerializedName("osversion") val osVersion: String?,
    @SerializedName("devicemodel") val deviceModel: String?
)
