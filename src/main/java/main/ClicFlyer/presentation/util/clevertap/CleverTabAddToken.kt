/*
 * Sends country, city, their ids, language and a unique id through ctManager as one profile
 * update.
 */
package main.ClicFlyer.presentation.util.clevertap

import java.io.IOException

import main.ClicFlyer.presentation.util.StringUtil

internal fun CleverTapUtil.cleverTabAddTokenImpl(
    country: String?,
    city: String?,
    countryId: String?,
    cityId: String?,
    language: String?,
    uniqueId: String?
) {
    try {
        val ctMap = HashMap<String, Any>()
        ctMap["COUNTRY"] = StringUtil.safeTrimAndNA(country)
        ctMap["CITY"] = StringUtil.safeTrimAndNA(city)
        // Both id strings must still parse as integers after cleaning, or parseInt throws.
        ctMap["COUNTRY_ID"] = Integer.parseInt(StringUtil.safeTrimAndZero(countryId))
        ctMap["CITY_ID"] = Integer.parseInt(StringUtil.safeTrimAndZero(cityId))
        // The language is uppercased after cleaning, so a value such as en is stored as EN.
        ctMap["LANGUAGE"] = StringUtil.safeTrimAndNA(language).uppercase()
        ctMap["UNIQUEID"] = StringUtil.safeTrimAndNA(uniqueId)
        ctManager.ctProfileUpdate(ctMap)
    } catch (e: IOException) {

    }
}
