/*
 * Builds a property map for a store click and pushes it through ctManager as a STORE_CLICK event.
 * The retailer filter count is added only on the nearby home screen, while the other fields are
 * always sent. An IOException is swallowed, so the caller sees no failure.
 */
package main.ClicFlyer.presentation.util.clevertap

import java.io.IOException
import java.util.HashMap

import main.ClicFlyer.presentation.util.DigitUtil
import main.ClicFlyer.presentation.util.StringUtil

suspend fun CleverTapUtil.cleverTabStoreNearByClickImpl(
    screenName: String?,
    filterCount: Int?,
    storeId: Int?,
    storeName: String?,
    storeAddress: String?,
    clickOption: String?,
    distanceRange: String?
) {
    try {
        val props = HashMap<String, Any>()

        if (screenName == "NEARBY_HOME_SCREEN") {
            props["CURRENT_RETAILER_FILTER_COUNT"] = DigitUtil.safeIntZero(filterCount)
        }

        props["STOREID"] = DigitUtil.safeIntZero(storeId)
        props["STORENAME"] = StringUtil.safeTrimAndNA(storeName)
        props["STOREADDRESS"] = StringUtil.safeTrimAndNA(storeAddress)
        props["CLICK_OPTION"] = StringUtil.safeTrimAndNA(clickOption)
        props["CURRENT_DISTANCE_RANGE"] = StringUtil.safeTrimAndNA(distanceRange)
        // A null screenName throws NullPointerException here, which the IOException catch does not
        // handle.
        props["SCREENNAME"] = screenName!!

        ctManager.ctPushEvent(props, "STORE_CLICK")
    } catch (_: IOException) {
    }
}
