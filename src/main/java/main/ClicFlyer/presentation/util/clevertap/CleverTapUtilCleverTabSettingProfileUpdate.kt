/*
 * Sends the full settings snapshot as one profile update through ctManager.ctProfileUpdate on a
 * new IO coroutine. Booleans fall back via BooleanUtil.safeFalse and texts via StringUtil, so
 * every map value is non-null.
 */
package main.ClicFlyer.presentation.util.clevertap

import java.io.IOException
import java.util.HashMap
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import main.ClicFlyer.presentation.util.BooleanUtil
import main.ClicFlyer.presentation.util.StringUtil

internal inline fun CleverTapUtil.cleverTabSettingProfileUpdateImpl(isPremium: Boolean?, adSubscriptionProduct: String?, subscriptionExpiryDate: String?, notificationFlagExpiredOffer: Boolean?, notificationFlagNewFlyer: Boolean?, notificationFlagGlobal: Boolean?, dataSaverMode: Boolean?, language: String?, country: String?, city: String?, countryId: String?, cityId: String?, uniqueId: String?) {
    CoroutineScope(Dispatchers.IO).launch {
        try {
            val data = HashMap<String, Any>()

            data["ISPREMIUM"] = BooleanUtil.safeFalse(isPremium)
            data["ADSUBSCRIPTIONPRODUCT"] = StringUtil.safeTrimAndNA(adSubscriptionProduct)
            data["SUBSCRIPTIONEXPIRYDATE"] = StringUtil.safeTrimAndNA(subscriptionExpiryDate)

            data["NOTIFICATIONFLAGEXPIREDOFFER"] = BooleanUtil.safeFalse(notificationFlagExpiredOffer)
            data["NOTIFICATIONFLAGNEWFLYER"] = BooleanUtil.safeFalse(notificationFlagNewFlyer)
            data["NOTIFICATIONFLAGGLOBAL"] = BooleanUtil.safeFalse(notificationFlagGlobal)
            // This uses the same DATAVESAVEMODE key as the data-saver-only update, so both write
            // one profile property.
            data["DATAVESAVEMODE"] = BooleanUtil.safeFalse(dataSaverMode)

            // Uppercasing with Locale.ROOT gives the same result on any device locale, e.g. "en"
            // becomes "EN".
            data["LANGUAGE"] = StringUtil.safeTrimAndNA(language).uppercase(Locale.ROOT)
            data["COUNTRY"] = StringUtil.safeTrimAndNA(country)
            data["CITY"] = StringUtil.safeTrimAndNA(city)

            // The ids arrive as strings and are sent as Int; toInt throws NumberFormatException on
            // text such as "12a", which the IOException catch does not handle, so no update is
            // sent.
            data["COUNTRY_ID"] = StringUtil.safeTrimAndZero(countryId).toInt()
            data["CITY_ID"] = StringUtil.safeTrimAndZero(cityId).toInt()

            data["UNIQUEID"] = StringUtil.safeTrimAndNA(uniqueId)

            ctManager.ctProfileUpdate(data)
        } catch (e: IOException) {
        }
    }
}
