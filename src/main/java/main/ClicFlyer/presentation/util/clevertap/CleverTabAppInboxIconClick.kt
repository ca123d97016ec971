/*
 * Pushes the fixed APP_INBOX_ICON_CLICK event with the screen name, then calls
 * ctManager.addAppInbox; screenName must be non-null.
 */
package main.ClicFlyer.presentation.util.clevertap

import java.io.IOException

internal fun CleverTapUtil.cleverTabAppInboxIconClickImpl(screenName: String?) {
    try {
        val ctMap = HashMap<String, Any>()
        ctMap["SCREENNAME"] = screenName!!
        ctManager.ctPushEvent(ctMap, "APP_INBOX_ICON_CLICK")
        ctManager.addAppInbox()
    } catch (e: IOException) {

    }
}
