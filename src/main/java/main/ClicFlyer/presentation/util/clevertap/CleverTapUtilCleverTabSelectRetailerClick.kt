/*
 * Sends a retailer selection event named by the caller's actionName on a new IO coroutine, so the
 * caller returns at once.
 */
package main.ClicFlyer.presentation.util.clevertap

import java.io.IOException
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import main.ClicFlyer.presentation.util.DigitUtil
import main.ClicFlyer.presentation.util.StringUtil

internal inline fun CleverTapUtil.cleverTabSelectRetailerClickImpl(retailerId: Int?, retailerName: String?, isRetailerDetails: Boolean, filterCount: Int?, screenName: String?, actionName: String) {
    CoroutineScope(Dispatchers.IO).launch {
        try {
            val data = HashMap<String, Any>()

            data["RETAILER_ID"] = DigitUtil.safeIntZero(retailerId)
            data["RETAILER_NAME"] = StringUtil.safeTrimAndNA(retailerName)

            // isRetailerDetails only picks the key for filterCount: true gives
            // RETAILER_STORE_FILTER_COUNT, false gives RETAILER_STORE_COUNT, and just one of them
            // is ever set.
            if (isRetailerDetails)
                data["RETAILER_STORE_FILTER_COUNT"] = DigitUtil.safeIntZero(filterCount)
            else
                data["RETAILER_STORE_COUNT"] = DigitUtil.safeIntZero(filterCount)

            // A null screenName returns from the coroutine here, so no event is pushed at all.
            data["SCREENNAME"] = screenName ?: return@launch

            ctManager.ctPushEvent(data, actionName)
        } catch (e: IOException) {
        }
    }
}
