/*
 * Sends RETAILER_DROPDOWN_CLICK with the screen name plus any extra entries the caller supplies;
 * an IOException from the push is ignored.
 */
package main.ClicFlyer.presentation.util.clevertap

import java.io.IOException

suspend fun CleverTapUtil.cleverTabRetailerDropdownClickImpl(
    screenName: String,
    additionalParams: Map<String, Any?>
) {
    try {
        val eventMap = HashMap<String, Any>().apply {
            // This entry is put first, so a non-null "SCREENNAME" entry in additionalParams
            // overwrites it. For example, screenName "Home" with the extra "SCREENNAME" to
            // "Search" sends "Search".
            put("SCREENNAME", screenName)
            // Null-valued extra parameters are left out of the event
            for ((key, value) in additionalParams) {
                if (value != null) {
                    put(key, value)
                }
            }
        }
        ctManager.ctPushEvent(eventMap, "RETAILER_DROPDOWN_CLICK")
    } catch (ignored: IOException) {
    }
}
