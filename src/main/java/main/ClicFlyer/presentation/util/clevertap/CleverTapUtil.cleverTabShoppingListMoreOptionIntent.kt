/*
 * Sends a one-property SHOPPINGLIST_MOREOPTION_INTENT event whose SELECTED_OPTION value goes
 * through StringUtil.safeTrimAndNA; an IOException during the push is caught and dropped.
 */
package main.ClicFlyer.presentation.util.clevertap

import java.io.IOException
import java.util.HashMap

import main.ClicFlyer.presentation.util.StringUtil

fun CleverTapUtil.cleverTabShoppingListMoreOptionIntentImpl(
    selectedOption: String?
) {
    try {
        val props = HashMap<String, Any>().apply {
            put(
                "SELECTED_OPTION",
                StringUtil.safeTrimAndNA(selectedOption)
            )
        }
        ctManager.ctPushEvent(props, "SHOPPINGLIST_MOREOPTION_INTENT")
    } catch (e: IOException) {
        // Failures to push the event are ignored.
    }
}
