/*
 * Pushes a SKIP_LOGIN event with only SCREENNAME, and a null screenName throws
 * NullPointerException that the IOException handler lets through.
 */
package main.ClicFlyer.presentation.util.clevertap

import java.io.IOException

suspend fun CleverTapUtil.cleverTabSkipLoginImpl(screenName: String?) {
    try {
        val map = HashMap<String, Any>()
        map.put("SCREENNAME", screenName!!)
        ctManager.ctPushEvent(map, "SKIP_LOGIN")
    } catch (e: IOException) {
        // push failures are ignored
    }
}
