/*
 * Collects flyer page details into a map and pushes it through ctManager under the caller's event
 * name. Numbers pass through DigitUtil.safeIntZero and text through StringUtil.safeTrimAndNA
 * first.
 */
package main.ClicFlyer.presentation.util.clevertap

import java.io.IOException

import main.ClicFlyer.presentation.util.DigitUtil
import main.ClicFlyer.presentation.util.StringUtil

fun CleverTapUtil.cleverTabFlyerPageClickAndShareImpl(
    flyerPageNo: Int?,
    flyerId: Int?,
    flyerName: String?,
    totalFlyerPages: Int?,
    retailerName: String?,
    screenName: String?,
    eventName: String?
) {
    try {
        val map = HashMap<String, Any>()
        map["FLYER_PAGE_NUMBER"] = DigitUtil.safeIntZero(flyerPageNo)
        map["FLYER_ID"] = DigitUtil.safeIntZero(flyerId)
        map["FLYER_NAME"] = StringUtil.safeTrimAndNA(flyerName)
        map["TOTAL_FLYER_PAGES"] = DigitUtil.safeIntZero(totalFlyerPages)
        map["RETAILER_NAME"] = StringUtil.safeTrimAndNA(retailerName)
        // A null screenName throws NullPointerException, which escapes the IOException handler, so
        // nothing is pushed.
        map["SCREENNAME"] = screenName!!

        ctManager.ctPushEvent(map, eventName)
    } catch (ioException: IOException) {
    }
}
