/*
 * Builds a map of settings properties from nullable arguments and passes it, as the
 * SETTINGS_UPDATE event, to the ctManager of the CleverTapUtil receiver.
 */
package main.ClicFlyer.presentation.util.clevertap

import java.io.IOException
import java.util.HashMap

import main.ClicFlyer.presentation.util.BooleanUtil
import main.ClicFlyer.presentation.util.DigitUtil
import main.ClicFlyer.presentation.util.StringUtil

fun CleverTapUtil.cleverTabSettingUpdateImpl(
    countryId: Int?,
    cityId: Int?,
    saveDataMode: Boolean?,
    notificationFlagGlobal: Boolean?,
    notificationFlagExpiredOffer: Boolean?,
    notificationFlagNewFlyer: Boolean?,
    updatedField: String?
) {
    try {
        // Each value goes through a DigitUtil, BooleanUtil or StringUtil helper first; since the
        // map's values are typed Any, each helper must return a non-null value.
        val props = HashMap<String, Any>().apply {
            put("COUNTRY_ID", DigitUtil.safeIntZero(countryId))
            put("CITY_ID", DigitUtil.safeIntZero(cityId))
            put("SAVE_DATA_MODE", BooleanUtil.safeFalse(saveDataMode))
            put("NOTIFICATION_FLAG_GLOBAL", BooleanUtil.safeFalse(notificationFlagGlobal))
            put("NOTIFICATION_FLAG_EXPIRED_OFFER", BooleanUtil.safeFalse(notificationFlagExpiredOffer))
            put("NOTIFICATION_FLAG_NEWFLYER", BooleanUtil.safeFalse(notificationFlagNewFlyer))
            put("UPDATED_FIELD", StringUtil.safeTrimAndNA(updatedField))
        }
        // Only IOException is caught here, so any other exception still reaches the caller.
        ctManager.ctPushEvent(props, "SETTINGS_UPDATE")
    } catch (e: IOException) {
        // Failures to push the event are ignored.
    }
}
