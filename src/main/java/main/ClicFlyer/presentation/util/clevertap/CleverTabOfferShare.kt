/*
 * Sends an OFFER_SHARE event through ctManager.ctPushEvent with an offer's identity, prices,
 * coupon and target link. Its keys match the offer part of the buy-now event, but it sends no
 * retailer or category fields. An IOException from the push is dropped without notice.
 */
package main.ClicFlyer.presentation.util.clevertap

import java.io.IOException

import main.ClicFlyer.presentation.util.DigitUtil
import main.ClicFlyer.presentation.util.StringUtil

suspend fun CleverTapUtil.cleverTabOfferShareImpl(
    offerId: Int?,
    offerName: String?,
    regularPrice: Double?,
    promoPrice: Double?,
    discountPercent: Double?,
    couponType: String?,
    couponCode: String?,
    targetUrl: String?,
    screenName: String?
) {
    try {
        val eventMap = HashMap<String, Any>().apply {
            put(
                "OFFER_ID",
                DigitUtil.safeIntZero(offerId)
            )
            put(
                "OFFER_NAME", StringUtil.safeTrimAndNA(offerName)
            )
            put(
                "REGULAR_PRICE",
                DigitUtil.safeDoubleZero(regularPrice)
            )
            put(
                "PROMO_PRICE",
                DigitUtil.safeDoubleZero(promoPrice)
            )
            put(
                "DISCOUNT_PERCENT",
                DigitUtil.safeDoubleZero(discountPercent)
            )
            // As in the buy-now event, the coupon type text must parse with String.toInt, or a
            // NumberFormatException escapes the IOException catch.
            put(
                "COUPON_TYPE",
                StringUtil.safeTrimAndZero(couponType).toInt()
            )
            put(
                "COUPON_CODE",
                StringUtil.safeTrimAndNA(couponCode)
            )
            put(
                "TARGET_URL",
                StringUtil.safeTrimAndNA(targetUrl)
            )
            // Unlike the other string fields, the screen name goes through no helper. A null
            // argument throws NullPointerException here, before any event is pushed.
            put("SCREENNAME", screenName!!)
        }
        ctManager.ctPushEvent(eventMap, "OFFER_SHARE")
    } catch (ignored: IOException) {
    }
}
