/*
 * Packs ten offer properties for a shopping-list entry into a map and pushes it through ctManager
 * as SHOPPINGLIST_OFFER_INTENT. Ints go through DigitUtil.safeIntZero, Doubles through
 * DigitUtil.safeDoubleZero and Strings through StringUtil.safeTrimAndNA, so each nullable argument
 * becomes a non-null map value.
 */
package main.ClicFlyer.presentation.util.clevertap

import java.io.IOException
import java.util.HashMap

import main.ClicFlyer.presentation.util.DigitUtil
import main.ClicFlyer.presentation.util.StringUtil

fun CleverTapUtil.cleverTabShoppingListOfferIntentsImpl(
    quantity: Int?,
    offerId: Int?,
    offerName: String?,
    itemName: String?,
    promoPrice: Double?,
    regularPrice: Double?,
    calculatedPromoPrice: Double?,
    calculatedRegularPrice: Double?,
    sortByOption: String?,
    screenName: String?
) {
    try {
        val props = HashMap<String, Any>().apply {
            put(
                "QUANTITY",
                DigitUtil.safeIntZero(quantity)
            )
            put(
                "OFFER_ID",
                DigitUtil.safeIntZero(offerId)
            )
            put(
                "OFFER_NAME",
                StringUtil.safeTrimAndNA(offerName)
            )
            put(
                "ITEM_NAME",
                StringUtil.safeTrimAndNA(itemName)
            )
            // The four price fields are stored as safeDoubleZero returns them; the promo and
            // regular prices and their calculated forms are sent side by side, with no arithmetic
            // between them here.
            put(
                "PROMO_PRICE",
                DigitUtil.safeDoubleZero(promoPrice)
            )
            put(
                "REGULAR_PRICE",
                DigitUtil.safeDoubleZero(regularPrice)
            )
            put(
                "CALCULATED_PROMO_PRICE",
                DigitUtil.safeDoubleZero(calculatedPromoPrice)
            )
            put(
                "CALCULATED_REGULAR_PRICE",
                DigitUtil.safeDoubleZero(calculatedRegularPrice)
            )
            put(
                "SORT_BY_OPTION",
                StringUtil.safeTrimAndNA(sortByOption)
            )
            // A null screenName goes through safeTrimAndNA like the other strings.
            put(
                "SCREENNAME",
                StringUtil.safeTrimAndNA(screenName)
            )
        }
        // Only IOException is caught, so other exceptions from the push still reach the caller.
        ctManager.ctPushEvent(props, "SHOPPINGLIST_OFFER_INTENT")
    } catch (e: IOException) {
        // Failures to push the event are ignored.
    }
}
