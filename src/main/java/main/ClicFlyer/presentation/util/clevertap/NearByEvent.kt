/*
 * Sends a near-by event whose map holds the screen name plus every non-null entry of
 * additionalParams, pushed by ctManager.ctPushEvent under actionName on a background IO coroutine.
 */
package main.ClicFlyer.presentation.util.clevertap

import java.io.IOException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Near By Event
 */
internal fun CleverTapUtil.cleverTapNearByImpl(
    screenName: String,
    additionalParams: Map<String, Any?>,
    actionName: String
) {
    CoroutineScope(Dispatchers.IO).launch {
        try {
            val parameterMap = HashMap<String, Any>()
            parameterMap["SCREENNAME"] = screenName

            // Add additional parameters if they are not null
            for ((key, value) in additionalParams) {
                if (value != null) {
                    parameterMap[key] = value
                }
            }
            ctManager.ctPushEvent(parameterMap, actionName)
        } catch (e: IOException) {
            // Handle IOException silently
        }
    }
}
