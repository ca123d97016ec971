/*
 * Pushes a "NEARBY_CONFIRM_LOCATION" event carrying the confirmed address and the calling screen's
 * name, on Dispatchers.IO.
 */
package main.ClicFlyer.presentation.util.clevertap

import java.io.IOException
import java.util.HashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import main.ClicFlyer.presentation.util.StringUtil

suspend fun CleverTapUtil.cleverTabConfirmLocationNearByImpl(
    address: String?,        // "LOCATION_ADDRESS"
    screenName: String?      // "SCREENNAME"
) = withContext(Dispatchers.IO) {
    try {
        val props = HashMap<String, Any>().apply {
            put("LOCATION_ADDRESS",  StringUtil.safeTrimAndNA(address))
            // screenName must not be null: !! throws NullPointerException, which the IOException
            // catch does not handle, so it reaches the caller.
            put("SCREENNAME",        screenName!!)
        }

        ctManager.ctPushEvent(props, "NEARBY_CONFIRM_LOCATION")
    } catch (e: IOException) {
        // Silent failure
    }
}
