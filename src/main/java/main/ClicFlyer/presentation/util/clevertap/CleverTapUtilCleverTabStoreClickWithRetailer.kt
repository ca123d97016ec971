/*
 * Pushes a STORE_CLICK event that carries the store id and name, the retailer, and a Float
 * DISTANCE passed through DigitUtil.safeFloatZero, then hands the map to ctManager.ctPushEvent.
 */
package main.ClicFlyer.presentation.util.clevertap

import java.io.IOException

import main.ClicFlyer.presentation.util.DigitUtil
import main.ClicFlyer.presentation.util.StringUtil

suspend fun CleverTapUtil.cleverTabStoreClickWithRetailerImpl(
    storeId: Int?,
    storeName: String?,
    retailerId: Int?,
    retailerName: String?,
    distance: Float?,
    screenName: String?,
) {
    try {
        val map = HashMap<String, Any>()
        map.put("STOREID", DigitUtil.safeIntZero(storeId))
        map.put("STORENAME", StringUtil.safeTrimAndNA(storeName))
        map.put("RETAILER_ID", DigitUtil.safeIntZero(retailerId))
        map.put("RETAILER_NAME", StringUtil.safeTrimAndNA(retailerName))
        map.put("DISTANCE", DigitUtil.safeFloatZero(distance))
        // A null screenName makes !! throw NullPointerException, which escapes the IOException
        // handler before anything is pushed.
        map.put("SCREENNAME", screenName!!)
        ctManager.ctPushEvent(map, "STORE_CLICK")
    } catch (e: IOException) {
        // push failures are ignored
    }
}
