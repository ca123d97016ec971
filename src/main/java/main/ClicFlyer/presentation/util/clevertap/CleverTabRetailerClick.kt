/*
 * Reports a tap on a retailer as a RETAILER_CLICK event through ctManager.ctPushEvent. The event
 * carries the retailer's id, both its name variants, its flyer count and the screen name.
 * IOExceptions are swallowed; other exceptions reach the caller.
 */
package main.ClicFlyer.presentation.util.clevertap

import java.io.IOException

import main.ClicFlyer.presentation.util.DigitUtil
import main.ClicFlyer.presentation.util.StringUtil

suspend fun CleverTapUtil.cleverTabRetailerClickImpl(
    retailerId: Int?,
    retailerNameEn: String?,
    retailerNameLocal: String?,
    flyerCount: Int?,
    screenName: String?
) {
    try {
        val eventMap = HashMap<String, Any>().apply {
            put(
                "RETAILER_ID",
                DigitUtil.safeIntZero(retailerId)
            )
            put(
                "RETAILER_NAME_EN",
                StringUtil.safeTrimAndNA(retailerNameEn)
            )
            put(
                "RETAILER_NAME_LOCAL",
                StringUtil.safeTrimAndNA(retailerNameLocal)
            )
            // FLYER_COUNT uses the same Int helper as the id, and because map values are typed
            // Any, both entries hold non-null values.
            put(
                "FLYER_COUNT",
                DigitUtil.safeIntZero(flyerCount)
            )

            put("SCREENNAME", StringUtil.safeTrimAndNA(screenName))
        }

        ctManager.ctPushEvent(
            eventMap,
            "RETAILER_CLICK"
        )
    } catch (ignored: IOException) {
    }
}
