/*
 * Sends one event named by the caller through ctManager, carrying only the screen name under
 * SCREENNAME.
 */
package main.ClicFlyer.presentation.util.clevertap

import java.io.IOException

internal fun CleverTapUtil.cleverCommonEventImpl(
    screenName: String?,
    eventName: String
) {
    try {
        val ctMap = HashMap<String, Any>()
        ctMap["SCREENNAME"] = screenName!!
        ctManager.ctPushEvent(ctMap, eventName)
    } catch (e: IOException) {

    }
}
