/*
 * Records a coupon-code copy as the "COPY_CODE_CLICK" event with coupon, offer, retailer and
 * screen details, pushed through ctManager on Dispatchers.IO.
 */
package main.ClicFlyer.presentation.util.clevertap

import java.io.IOException
import java.util.HashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import main.ClicFlyer.presentation.util.DigitUtil
import main.ClicFlyer.presentation.util.StringUtil

suspend fun CleverTapUtil.cleverTabCopyCodeClickImpl(
    couponType: String?,      // "COUPON_TYPE"
    offerId: Int?,            // "OFFER_ID"
    offerName: String?,       // "OFFER_NAME"
    couponCode: String?,      // "COUPON_CODE"
    targetUrl: String?,       // "TARGET_URL"
    retailerId: Int?,         // "RETAILER_ID"
    retailerName: String?,    // "RETAILER_NAME"
    screenName: String?       // "SCREENNAME"
) = withContext(Dispatchers.IO) {
    try {
        val props = HashMap<String, Any>().apply {
            // couponType arrives as a String but is sent as an Int, so a value that is not a whole
            // number makes Integer.parseInt throw NumberFormatException, which escapes the
            // IOException catch.
            put("COUPON_TYPE",   Integer.parseInt(StringUtil.safeTrimAndZero(couponType)))
            put("OFFER_ID",      DigitUtil.safeIntZero(offerId))
            put("OFFER_NAME",    StringUtil.safeTrimAndNA(offerName))
            put("COUPON_CODE",   StringUtil.safeTrimAndNA(couponCode))
            put("TARGET_URL",    StringUtil.safeTrimAndNA(targetUrl))
            put("RETAILER_ID",   DigitUtil.safeIntZero(retailerId))
            put("RETAILER_NAME", StringUtil.safeTrimAndNA(retailerName))
            // The only input not passed through a helper; a null screenName throws here before any
            // push happens.
            put("SCREENNAME",    screenName!!)
        }

        ctManager.ctPushEvent(props, "COPY_CODE_CLICK")
    } catch (e: IOException) {
        // Silent failure
    }
}
