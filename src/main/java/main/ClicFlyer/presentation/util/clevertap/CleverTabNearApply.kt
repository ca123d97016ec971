/*
 * Pushes the retailer filter count and screen name through ctManager under the caller-given
 * actionName.
 */
package main.ClicFlyer.presentation.util.clevertap

import java.io.IOException

import main.ClicFlyer.presentation.util.DigitUtil

fun CleverTapUtil.cleverTabNearApplyImpl(
    filterCount: Int?, screenName: String?, actionName: String

) {
    try {
        val map = HashMap<String, Any>()
        map["CURRENT_RETAILER_FILTER_COUNT"] = DigitUtil.safeIntZero(filterCount)
        // A null screenName throws NullPointerException, which passes the IOException catch, so
        // nothing is pushed.
        map["SCREENNAME"] = screenName!!
        ctManager.ctPushEvent(map, actionName)
    } catch (ioException: IOException) {
    }
}
