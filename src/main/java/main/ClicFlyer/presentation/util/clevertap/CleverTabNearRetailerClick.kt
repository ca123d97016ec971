/*
 * Sends the same three keys as cleverTabNearByCommonImpl (distance range, filter count and screen
 * name) through ctManager under actionName. Here actionName is a non-null String.
 */
package main.ClicFlyer.presentation.util.clevertap

import java.io.IOException

import main.ClicFlyer.presentation.util.DigitUtil

fun CleverTapUtil.cleverTabNearRetailerClickImpl(
    distanceRange: Int?,
    filterCount: Int?,
    screenName: String?,
    actionName: String
) {
    try {
        val map = HashMap<String, Any>()
        map["CURRENT_DISTANCE_RANGE"] = DigitUtil.safeIntZero(distanceRange)
        map["CURRENT_RETAILER_FILTER_COUNT"] = DigitUtil.safeIntZero(filterCount)
        // A null screenName throws NullPointerException, which skips the push.
        map["SCREENNAME"] = screenName!!
        ctManager.ctPushEvent(map, actionName)
    } catch (ioException: IOException) {
    }
}
