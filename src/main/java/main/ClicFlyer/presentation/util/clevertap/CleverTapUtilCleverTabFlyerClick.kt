/*
 * Pushes a "FLYER_CLICK" event describing the opened flyer, its page count, retailer and time to
 * expire, along with the calling screen, through ctManager on Dispatchers.IO.
 */
package main.ClicFlyer.presentation.util.clevertap

import java.io.IOException
import java.util.HashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import main.ClicFlyer.presentation.util.DigitUtil
import main.ClicFlyer.presentation.util.StringUtil

suspend fun CleverTapUtil.cleverTabFlyerClickImpl(
    flyerId: Int?,
    flyerName: String?,
    totalFlyerPages: Int?,
    retailerName: String?,
    timeToExpire: Int?,
    screenName: String?
) = withContext(Dispatchers.IO) {
    // Only IOException is swallowed; a null screenName's NullPointerException or any other
    // exception from the helpers or ctPushEvent propagates to the caller.
    try {
        val properties = HashMap<String, Any>().apply {
            put("FLYER_ID", DigitUtil.safeIntZero(flyerId))
            put("FLYER_NAME", StringUtil.safeTrimAndNA(flyerName))
            put("TOTAL_FLYER_PAGES", DigitUtil.safeIntZero(totalFlyerPages))
            put("RETAILER_NAME", StringUtil.safeTrimAndNA(retailerName))
            put("TIME_TO_EXPIRE", DigitUtil.safeIntZero(timeToExpire))
            put("SCREENNAME", screenName!!)
        }

        ctManager.ctPushEvent(properties, "FLYER_CLICK")
    } catch (e: IOException) {
        // silent failure
    }
}
