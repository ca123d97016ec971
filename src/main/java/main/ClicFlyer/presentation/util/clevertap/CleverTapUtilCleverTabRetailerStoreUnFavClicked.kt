/*
 * Builds a store un-favourite click payload and hands it, with the caller's event name, to
 * ctManager.ctPushEvent on a new IO coroutine, so the caller returns at once. Only IOException is
 * caught and dropped.
 */
package main.ClicFlyer.presentation.util.clevertap

import java.io.IOException
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import main.ClicFlyer.presentation.util.DigitUtil
import main.ClicFlyer.presentation.util.StringUtil

internal inline fun CleverTapUtil.cleverTabRetailerStoreUnFavClickedImpl(storeId: Int?, storeName: String?, storeAddress: String?, screenName: String?, clickOption: String?, eventName: String?) {
    CoroutineScope(Dispatchers.IO).launch {
        try {
            val data = HashMap<String, Any>()

            // The map holds non-null Any, so each nullable argument goes through a DigitUtil or
            // StringUtil helper first.
            data["STOREID"] = DigitUtil.safeIntZero(storeId)
            data["STORENAME"] = StringUtil.safeTrimAndNA(storeName)
            data["STOREADDRESS"] = StringUtil.safeTrimAndNA(storeAddress)
            // screenName is passed through StringUtil like the other text fields.
            data["SCREENNAME"] = StringUtil.safeTrimAndNA(screenName)
            data["CLICK_OPTION"] = StringUtil.safeTrimAndNA(clickOption)

            ctManager.ctPushEvent(data, eventName)
        } catch (e: IOException) {
        }
    }
}
