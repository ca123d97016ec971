package main.ClicFlyer.presentation.util.clevertap

import java.io.IOException
import java.util.HashMap

fun CleverTapUtil.cleverTabShoppingListIconClickImpl(
    screenName: String?
) {
    try {
        val props = HashMap<String, Any>().apply {
            // A null screenName makes !! throw NullPointerException, which the IOException handler
            // does not catch, so no event is pushed.
            put(
                "SCREENNAME",
                screenName!!
            )
        }
        ctManager.ctPushEvent(props, "SHOPPINGLIST_ICON_CLICK")
    } catch (e: IOException) {
        // Failures to push the event are ignored.
    }
}
