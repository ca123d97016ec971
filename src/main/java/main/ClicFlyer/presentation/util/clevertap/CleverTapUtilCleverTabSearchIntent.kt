package main.ClicFlyer.presentation.util.clevertap

import java.io.IOException
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Sends SEARCH_INTENT with only the screen name; nothing is sent when it is null.
 */
internal inline fun CleverTapUtil.cleverTabSearchIntentImpl(screenName: String?) {
    CoroutineScope(Dispatchers.IO).launch {
        try {
            val data = HashMap<String, Any>()

            data["SCREENNAME"] = screenName ?: return@launch

            ctManager.ctPushEvent(data, "SEARCH_INTENT")
        } catch (e: IOException) {
        }
    }
}
