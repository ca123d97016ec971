/*
 * Pushes distance range, retailer filter count and screen name through ctManager under a
 * caller-given actionName, so several actions can share one payload shape.
 */
package main.ClicFlyer.presentation.util.clevertap

import java.io.IOException

import main.ClicFlyer.presentation.util.DigitUtil

fun CleverTapUtil.cleverTabNearByCommonImpl(
    distanceRange: Int?,
    filterCount: Int?,
    screenName: String?,
    actionName: String?
) {
    try {
        val map = HashMap<String, Any>()
        map["CURRENT_DISTANCE_RANGE"] = DigitUtil.safeIntZero(distanceRange)
        map["CURRENT_RETAILER_FILTER_COUNT"] = DigitUtil.safeIntZero(filterCount)
        map["SCREENNAME"] = screenName!!
        ctManager.ctPushEvent(map, actionName)
    } catch (ioException: IOException) {
    }
}
