/*
 * Pushes the fixed APPLY_FILTER_BUBBLE event through ctManager, holding the cleaned filter bubble
 * name and the screen name.
 */
package main.ClicFlyer.presentation.util.clevertap

import java.io.IOException

import main.ClicFlyer.presentation.util.StringUtil

internal fun CleverTapUtil.cleverTabApplyFilterBubbleImpl(
    filterBubbleName: String?,
    screenName: String?
) {
    try {
        val ctMap = HashMap<String, Any>()
        ctMap["FILTER_BUBBLE_NAME"] = StringUtil.safeTrimAndNA(filterBubbleName)
        // Unlike the bubble name, screenName is not cleaned and must be non-null.
        ctMap["SCREENNAME"] = screenName!!
        ctManager.ctPushEvent(ctMap, "APPLY_FILTER_BUBBLE")
    } catch (e: IOException) {

    }
}
