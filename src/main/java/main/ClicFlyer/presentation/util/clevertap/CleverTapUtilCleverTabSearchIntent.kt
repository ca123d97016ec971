package main.ClicFlyer.presentation.util.clevertap

import java.io.IOException
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Sends SEARCH_INTENT with only the screen name, which must be non-null here.
 */
internal inline fun CleverTapUtil.cleverTabSearchIntentImpl(screenName: String?) {
    CoroutineScope(Dispatchers.IO).launch {
        try {
            val data = HashMap<String, Any>()

            data["SCREENNAME"] = screenName!!

            ctManager.ctPushEvent(data, "SEARCH_INTENT")
        } catch (e: IOException) {
        }
    }
}
