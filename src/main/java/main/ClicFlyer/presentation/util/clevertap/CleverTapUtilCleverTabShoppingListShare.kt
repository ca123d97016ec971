/*
 * Pushes a SHOPPINGLIST_SHARE event whose one SHARE_OPTION property comes from
 * StringUtil.safeTrimAndNA, and no argument here is forced with !!.
 */
package main.ClicFlyer.presentation.util.clevertap

import java.io.IOException

import main.ClicFlyer.presentation.util.StringUtil

suspend fun CleverTapUtil.cleverTabShoppingListShareImpl(shareOption: String?) {
    try {
        val map = HashMap<String, Any>()
        map.put("SHARE_OPTION", StringUtil.safeTrimAndNA(shareOption))
        ctManager.ctPushEvent(map, "SHOPPINGLIST_SHARE")
    } catch (e: IOException) {
        // push failures are ignored
    }
}
