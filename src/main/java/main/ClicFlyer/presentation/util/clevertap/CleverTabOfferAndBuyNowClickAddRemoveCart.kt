/*
 * Builds one analytics event for an offer interaction and hands it to ctManager.ctPushEvent under
 * an event name chosen by the caller. The event holds the offer's prices, coupon, target link,
 * screen, retailer and category placement. Every nullable argument goes through a DigitUtil or
 * StringUtil helper before it enters the map, whose values are typed Any and so cannot be null. An
 * IOException is swallowed; any other exception reaches the caller.
 */
package main.ClicFlyer.presentation.util.clevertap

import java.io.IOException

import main.ClicFlyer.presentation.util.DigitUtil
import main.ClicFlyer.presentation.util.StringUtil

suspend fun CleverTapUtil.cleverTabOfferAndBuyNowClickAddRemoveCartImpl(
    offerId: Int?,
    offerName: String?,
    regularPrice: Double?,
    promoPrice: Double?,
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
                DigitUtil.safeIntZero(offerId)
            )
            put(
                "OFFER_NAME",
                StringUtil.safeTrimAndNA(offerName)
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
            // The coupon type arrives as text but is stored as an Int. Text that String.toInt
            // rejects throws NumberFormatException, which the IOException catch below does not
            // handle.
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

        // The event name is passed through unchanged, so the same set of keys is sent under
        // whatever name the caller gives.
        ctManager.ctPushEvent(eventMap, eventName)
    } catch (ignored: IOException) {
    }
}
