/*
 * Pushes a fixed FLYER_SHARE event through ctManager with flyer and retailer fields. Each field
 * passes through DigitUtil or StringUtil except the screen name.
 */
package main.ClicFlyer.presentation.util.clevertap

import java.io.IOException

import main.ClicFlyer.presentation.util.DigitUtil
import main.ClicFlyer.presentation.util.StringUtil

fun CleverTapUtil.cleverTabFlyerShareImpl(
    flyerId: Int?,
    flyerName: String?,
    retailerId: Int?,
    retailerName: String?,
    screenName: String?
) {
    try {
        val map = HashMap<String, Any>()
        map["FLYER_ID"] = DigitUtil.safeIntZero(flyerId)
        map["FLYER_NAME"] = StringUtil.safeTrimAndNA(flyerName)
        map["RETAILER_ID"] = DigitUtil.safeIntZero(retailerId)
        map["RETAILER_NAME"] = StringUtil.safeTrimAndNA(retailerName)
        // A null screenName throws NullPointerException here. The IOException catch does not
        // handle it, so the event is skipped.
        map["SCREENNAME"] = screenName!!
        ctManager.ctPushEvent(map, "FLYER_SHARE")
    } catch (ioException: IOException) {
    }
}
