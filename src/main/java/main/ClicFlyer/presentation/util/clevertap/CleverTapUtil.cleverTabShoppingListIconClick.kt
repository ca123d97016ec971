package main.ClicFlyer.presentation.util.clevertap

import java.io.IOException
import java.util.HashMap

fun CleverTapUtil.cleverTabShoppingListIconClickImpl(
    screenName: String?
) {
    try {
        val props = HashMap<String, Any>().apply {
            // A null screenName returns early, so no event is pushed.
            put(
                "SCREENNAME",
                screenName ?: return
            )
        }
        ctManager.ctPushEvent(props, "SHOPPINGLIST_ICON_CLICK")
    } catch (e: IOException) {
        // Failures to push the event are ignored.
    }
}
