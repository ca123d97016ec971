/*
 * Pushes a SHOPPINGLIST_REMINDER event with one REMINDER property, the reminder string after
 * StringUtil.safeTrimAndNA; an IOException from ctManager.ctPushEvent is caught and ignored.
 */
package main.ClicFlyer.presentation.util.clevertap

import java.io.IOException
import java.util.HashMap

import main.ClicFlyer.presentation.util.StringUtil

fun CleverTapUtil.cleverTabShoppingListReminderImpl(reminder: String?) {
    try {
        val props = HashMap<String, Any>().apply {
            put(
                "REMINDER",
                StringUtil.safeTrimAndNA(reminder)
            )
        }
        ctManager.ctPushEvent(props, "SHOPPINGLIST_REMINDER")
    } catch (e: IOException) {
        // Failures to push the event are ignored.
    }
}
