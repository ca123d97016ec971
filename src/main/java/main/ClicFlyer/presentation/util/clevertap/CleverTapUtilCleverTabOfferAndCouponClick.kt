/*
 * Builds the same keys as the buy-now event (offer, prices, coupon, link, screen, retailer and
 * category) and pushes them under the caller's event name through ctManager.ctPushEvent. Here the
 * offer id and both prices arrive as strings and go through StringUtil.safeTrimAndNA. So those
 * keys carry the helper's text rather than the numbers the buy-now event sends. An IOException is
 * ignored; any other exception reaches the caller.
 */
package main.ClicFlyer.presentation.util.clevertap

import java.io.IOException

import main.ClicFlyer.presentation.util.DigitUtil
import main.ClicFlyer.presentation.util.StringUtil

suspend fun CleverTapUtil.cleverTabOfferAndCouponClickImpl(
    offerId: String?,
    offerName: String?,
    regularPrice: String?,
    promoPrice: String?,
    discountPercent: Double?,
    couponType: String?,
    couponCode: String?,
    targetUrl: String?,
    screenName: String?,
    retailerId: Int?,
    retailerName: String?,
    categoryId: String?,
    categoryName: String?,
    subCategoryId: String?,
    subCategoryName: String?,
    eventName: String?
) {
    try {
        val eventMap = HashMap<String, Any>().apply {
            put(
                "OFFER_ID",
                StringUtil.safeTrimAndNA(offerId)
            )
            put(
                "OFFER_NAME",
                StringUtil.safeTrimAndNA(offerName)
            )
            // The prices are never parsed to numbers, so anything reading REGULAR_PRICE or
            // PROMO_PRICE from this event gets text.
            put(
                "REGULAR_PRICE",
                StringUtil.safeTrimAndNA(regularPrice)
            )
            put(
                "PROMO_PRICE",
                StringUtil.safeTrimAndNA(promoPrice)
            )
            put(
                "DISCOUNT_PERCENT",
                DigitUtil.safeDoubleZero(discountPercent)
            )
            // As in the other offer events, couponType must be text that String.toInt accepts.
            // Otherwise a NumberFormatException escapes the IOException catch.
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
            put("SCREENNAME", StringUtil.safeTrimAndNA(screenName))
            put("RETAILER_ID", DigitUtil.safeIntZero(retailerId))
            put("RETAILER_NAME", StringUtil.safeTrimAndNA(retailerName))
            put("CATEGORY_ID", StringUtil.safeTrimAndNA(categoryId))
            put("CATEGORY_NAME", StringUtil.safeTrimAndNA(categoryName))
            put("SUBCATEGORY_ID", StringUtil.safeTrimAndNA(subCategoryId))
            put("SUBCATEGORY_NAME", StringUtil.safeTrimAndNA(subCategoryName))
        }

        ctManager.ctPushEvent(eventMap, eventName)
    } catch (ignored: IOException) {
    }
}
