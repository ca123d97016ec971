/*
 * Gathers language, country, city and their ids into one map and hands it to
 * ctManager.ctProfileUpdate on Dispatchers.IO, updating profile attributes rather than pushing a
 * named event.
 */
package main.ClicFlyer.presentation.util.clevertap

import java.io.IOException
import java.util.HashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import main.ClicFlyer.presentation.util.StringUtil

suspend fun CleverTapUtil.cleverTabCitySelectionImpl(
    language: String?,        // → "LANGUAGE" (uppercased)
    country: String?,         // → "COUNTRY"
    city: String?,            // → "CITY"
    countryId: String?,       // → "COUNTRY_ID" (as Int)
    cityId: String?,          // → "CITY_ID" (as Int)
    uniqueId: String?         // → "UNIQUEID"
) = withContext(Dispatchers.IO) {
    try {
        val props = HashMap<String, Any>().apply {
            // Uppercased after the helper, so the caller's casing does not change the stored
            // value.
            put("LANGUAGE",    StringUtil.safeTrimAndNA(language).uppercase())
            put("COUNTRY",     StringUtil.safeTrimAndNA(country))
            put("CITY",        StringUtil.safeTrimAndNA(city))
            // toInt throws NumberFormatException if the helper's result is not an integer string,
            // and that exception escapes the IOException catch below.
            put("COUNTRY_ID",  StringUtil.safeTrimAndZero(countryId).toInt())
            put("CITY_ID",     StringUtil.safeTrimAndZero(cityId).toInt())
            put("UNIQUEID",    StringUtil.safeTrimAndNA(uniqueId))
        }

        // Send the profile update
        ctManager.ctProfileUpdate(props)
    } catch (e: IOException) {
        // Silent failure
    }
}
