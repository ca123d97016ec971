/*
 * Reports a view-all click on similar offers as SIMILAR_OFFERS_VIEW_ALL_CLICK, running each
 * nullable offer and retailer field through a DigitUtil or StringUtil helper before
 * ctManager.ctPushEvent sends the map.
 */
package main.ClicFlyer.presentation.util.clevertap

import java.io.IOException

import main.ClicFlyer.presentation.util.DigitUtil
import main.ClicFlyer.presentation.util.StringUtil

suspend fun CleverTapUtil.cleverTabSimilarOffersViewAllClickImpl(
    offerId: Int?,
    offerName: String?,
    regularPrice: Double?,
    promoPrice: Double?,
    discountPercent: Double?,
    retailerId: Int?,
    retailerName: String?,
    screenName: String?,
) {
    try {
        val map = HashMap<String, Any>()
        // Only IOException is caught, so any other exception from these helpers or from the push
        // propagates to the caller.
        map.put("OFFER_ID", DigitUtil.safeIntZero(offerId))
        map.put("OFFER_NAME", StringUtil.safeTrimAndNA(offerName))
        map.put("REGULAR_PRICE", DigitUtil.safeDoubleZero(regularPrice))
        map.put("PROMO_PRICE", DigitUtil.safeDoubleZero(promoPrice))
        map.put("DISCOUNT_PERCENT", DigitUtil.safeDoubleZero(discountPercent))
        map.put("RETAILER_ID", DigitUtil.safeIntZero(retailerId))
        map.put("RETAILER_NAME", StringUtil.safeTrimAndNA(retailerName))
        // A null screenName throws NullPointerException here, after the earlier entries are added
        // and before the push.
        map.put("SCREENNAME", screenName!!)
        ctManager.ctPushEvent(map, "SIMILAR_OFFERS_VIEW_ALL_CLICK")
    } catch (e: IOException) {
        // push failures are ignored
    }
}
