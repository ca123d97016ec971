/*
 * Pushes a STORE_CLICK event for a tapped store, with its address and click option, passing the
 * nullable id and texts through DigitUtil and StringUtil helpers.
 */
package main.ClicFlyer.presentation.util.clevertap

import java.io.IOException

import main.ClicFlyer.presentation.util.DigitUtil
import main.ClicFlyer.presentation.util.StringUtil

suspend fun CleverTapUtil.cleverTabStoreClickImpl(
    storeId: Int?,
    storeName: String?,
    storeAddress: String?,
    clickOption: String?,
    screenName: String?,
) {
    try {
        val map = HashMap<String, Any>()
        map.put("STOREID", DigitUtil.safeIntZero(storeId))
        map.put("STORENAME", StringUtil.safeTrimAndNA(storeName))
        map.put("STOREADDRESS", StringUtil.safeTrimAndNA(storeAddress))
        map.put("CLICK_OPTION", StringUtil.safeTrimAndNA(clickOption))
        map.put("SCREENNAME", screenName!!)
        // cleverTabStoreClickWithRetailerImpl uses the same STORE_CLICK name but sends retailer
        // and distance keys instead of STOREADDRESS and CLICK_OPTION.
        ctManager.ctPushEvent(map, "STORE_CLICK")
    } catch (e: IOException) {
        // push failures are ignored
    }
}
