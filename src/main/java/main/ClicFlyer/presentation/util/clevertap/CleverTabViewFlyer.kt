/*
 * Builds a STORE_VIEW_FLYERS event describing the store whose flyers were opened and the screen
 * they were opened from, then pushes it through ctManager.ctPushEvent.
 */
package main.ClicFlyer.presentation.util.clevertap

import java.io.IOException
import java.util.HashMap

import main.ClicFlyer.presentation.util.DigitUtil
import main.ClicFlyer.presentation.util.StringUtil

fun cleverTabViewFlyerImpl(
    sourceScreenName: String?,
    currentListFilterCount: Int?,
    currentDistanceRange: Int?,
    storeId: Int?,
    storeName: String?,
    storeAddress: String?,
    cleverTapUtil: CleverTapUtil,
) {
    try {
        val flyerViewEvent: HashMap<String, Any> = HashMap()

        // Filter count and distance range are attached only for the nearby home screen; a null
        // screen name just fails this check.
        if (sourceScreenName == "NEARBY_HOME_SCREEN") {
            flyerViewEvent["CURRENT_RETAILER_FILTER_COUNT"] = DigitUtil.safeIntZero(currentListFilterCount)
            flyerViewEvent["CURRENT_DISTANCE_RANGE"] = DigitUtil.safeIntZero(currentDistanceRange)
        }

        flyerViewEvent["STOREID"] = DigitUtil.safeIntZero(storeId)
        flyerViewEvent["STORENAME"] = StringUtil.safeTrimAndNA(storeName)
        flyerViewEvent["STOREADDRESS"] = StringUtil.safeTrimAndNA(storeAddress)
        // A null screen name throws NullPointerException here, and the IOException catch does not
        // handle it.
        flyerViewEvent["SCREENNAME"] = sourceScreenName!!

        cleverTapUtil.ctManager.ctPushEvent(flyerViewEvent, "STORE_VIEW_FLYERS")
    } catch (e: IOException) {
    }
}
