package main.ClicFlyer.presentation.util.clevertap

import java.io.IOException
import java.util.HashMap

import main.ClicFlyer.presentation.util.StringUtil

fun CleverTapUtil.cleverTabShoppingListIntentsImpl(
    selectedOption: String?,
    screenName: String?
) {
    try {
        val props = HashMap<String, Any>().apply {
            put(
                "SELECTED_OPTION",
                StringUtil.safeTrimAndNA(selectedOption)
            )
            // A null screenName is replaced the same way selectedOption is.
            put(
                "SCREENNAME",
                StringUtil.safeTrimAndNA(screenName)
            )
        }
        ctManager.ctPushEvent(props, "SHOPPINGLIST_INTENTS")
    } catch (e: IOException) {
        // Failures to push the event are ignored.
    }
}
