/*
 * Pushes an event named by the caller whose only property is SCREENNAME, on Dispatchers.IO.
 */
package main.ClicFlyer.presentation.util.clevertap

import java.io.IOException
import java.util.HashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CleverTapUtil.cleverTabConfirmLocationSelectionImpl(
    screenName: String?,     // "SCREENNAME"
    eventName: String?        // event to push
) = withContext(Dispatchers.IO) {
    try {
        val props = HashMap<String, Any>().apply {
            put("SCREENNAME", screenName!!)
        }

        // eventName is passed on as given, possibly null; unlike screenName it is not forced with
        // !!.
        ctManager.ctPushEvent(props, eventName)
    } catch (e: IOException) {
        // Silent failure
    }
}
