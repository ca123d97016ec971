/*
 * Builds the property map of a TAG_CLICK event from tag, offer, price, coupon, target and screen
 * values and hands it to ctManager.ctPushEvent. Each value except screenName first passes through
 * a StringUtil or DigitUtil helper. An IOException anywhere inside the try is dropped, so the
 * caller learns nothing of a failed push.
 */
package main.ClicFlyer.presentation.util.clevertap

import java.io.IOException
import java.util.HashMap

import main.ClicFlyer.presentation.util.DigitUtil
import main.ClicFlyer.presentation.util.StringUtil

suspend fun CleverTapUtil.cleverTabTagClickImpl(
    tagId: String?,
    tagDisplayText: String?,
    tagSearchText: String?,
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
        // Values are typed Any, which is non-null, so each helper must return a non-null value for
        // the map to accept it.
        val props = HashMap<String, Any>()

        props["TAG_ID"] = StringUtil.safeTrimAndNA(tagId)
        props["TAG_DISPLAY_TEXT"] = StringUtil.safeTrimAndNA(tagDisplayText)
        props["TAG_SEARCH_TEXT"] = StringUtil.safeTrimAndNA(tagSearchText)

        props["OFFER_ID"] = DigitUtil.safeIntZero(offerId)
        props["OFFER_NAME"] = StringUtil.safeTrimAndNA(offerName)

        props["REGULAR_PRICE"] = DigitUtil.safeDoubleZero(regularPrice)
        props["PROMO_PRICE"] = DigitUtil.safeDoubleZero(promoPrice)
        props["DISCOUNT_PERCENT"] = DigitUtil.safeDoubleZero(discountPercent)

        // COUPON_TYPE goes through safeTrimAndZero, unlike the safeTrimAndNA keys around it, so
        // its missing-value form follows that helper.
        props["COUPON_TYPE"] = StringUtil.safeTrimAndZero(couponType)
        props["COUPON_CODE"] = StringUtil.safeTrimAndNA(couponCode)

        props["TARGET_URL"] = StringUtil.safeTrimAndNA(targetUrl)
        // A null screenName throws NullPointerException, which escapes the IOException catch;
        // TAG_CLICK is then not pushed.
        props["SCREENNAME"] = screenName!!

        // The push comes last, so a throw while filling any key skips it entirely.
        ctManager.ctPushEvent(props, "TAG_CLICK")
    } catch (_: IOException) {
    }
}
