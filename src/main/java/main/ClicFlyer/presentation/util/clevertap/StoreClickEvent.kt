/*
 * Sends a STORE_CLICK event for a tapped store. Filter count, distance range and store id pass
 * through DigitUtil.safeIntZero, name and address pass through StringUtil.safeTrimAndNA, and the
 * screen name is added as given.
 */
package main.ClicFlyer.presentation.util.clevertap

import java.io.IOException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import main.ClicFlyer.presentation.util.DigitUtil
import main.ClicFlyer.presentation.util.StringUtil

/**
 * Store Click Event
 */
internal fun CleverTapUtil.cleverTabViewStoreImpl(
    filterCount: Int?,
    distanceRange: Int?,
    storeId: Int?,
    storeName: String?,
    storeAddress: String?,
    screenName: String?
) {
    // The map is built and pushed inside a new IO coroutine, so the call returns at once and an
    // IOException is swallowed.
    CoroutineScope(Dispatchers.IO).launch {
        try {
            val parameterMap = HashMap<String, Any>()
            parameterMap["CURRENT_RETAILER_FILTER_COUNT"] = DigitUtil.safeIntZero(filterCount)
            parameterMap["CURRENT_DISTANCE_RANGE"] = DigitUtil.safeIntZero(distanceRange)
            parameterMap["STOREID"] = DigitUtil.safeIntZero(storeId)
            parameterMap["STORENAME"] = StringUtil.safeTrimAndNA(storeName)
            parameterMap["STOREADDRESS"] = StringUtil.safeTrimAndNA(storeAddress)
            parameterMap["SCREENNAME"] = screenName!!
            // The action name is fixed here, while the other event builders take it from the
            // caller.
            ctManager.ctPushEvent(parameterMap, "STORE_CLICK")
        } catch (e: IOException) {
            // Handle IOException silently
        }
    }
}
