/*
 * Pushes a NAVIGATION_MENU_OPTION_INTENTS event through ctManager carrying only the selected menu
 * option, after StringUtil.safeTrimAndNA. No SCREENNAME key is added.
 */
package main.ClicFlyer.presentation.util.clevertap

import java.io.IOException

import main.ClicFlyer.presentation.util.StringUtil

fun CleverTapUtil.cleverTabNavigationMenuOptionIntentsImpl(
    selectedOption: String?
) {
    try {
        val map = HashMap<String, Any>()
        map["SELECTED_OPTION"] = StringUtil.safeTrimAndNA(selectedOption)
        ctManager.ctPushEvent(map, "NAVIGATION_MENU_OPTION_INTENTS")
    } catch (ioException: IOException) {
    }
}
