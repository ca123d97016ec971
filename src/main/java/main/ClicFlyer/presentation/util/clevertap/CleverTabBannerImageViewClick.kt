/*
 * Pushes a banner click event under the caller's event name, carrying the banner id, target and
 * image URLs and the screen name.
 */
package main.ClicFlyer.presentation.util.clevertap

import java.io.IOException

import main.ClicFlyer.presentation.util.DigitUtil
import main.ClicFlyer.presentation.util.StringUtil

internal fun CleverTapUtil.cleverTabBannerImageViewClickImpl(
    bannerId: Int?,
    targetUrl: String?,
    bannerImageUrl: String?,
    screenName: String?,
    eventName: String?
) {
    try {
        val ctMap = HashMap<String, Any>()
        // Each nullable input goes through a DigitUtil or StringUtil helper instead of a non-null
        // assertion.
        ctMap["BANNER_ID"] = DigitUtil.safeIntZero(bannerId)
        ctMap["TARGET_URL"] = StringUtil.safeTrimAndNA(targetUrl)
        ctMap["BANNER_IMAGE_URL"] = StringUtil.safeTrimAndNA(bannerImageUrl)
        ctMap["SCREENNAME"] = StringUtil.safeTrimAndNA(screenName)
        // eventName is nullable here and reaches ctPushEvent as given.
        ctManager.ctPushEvent(ctMap, eventName)
    } catch (e: IOException) {

    }
}
