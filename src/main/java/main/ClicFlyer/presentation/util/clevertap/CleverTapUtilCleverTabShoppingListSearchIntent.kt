/*
 * Pushes a SHOPPINGLIST_SEARCH_INTENT event carrying only SCREENNAME, and a null screenName throws
 * NullPointerException past the IOException handler.
 */
package main.ClicFlyer.presentation.util.clevertap

import java.io.IOException

suspend fun CleverTapUtil.cleverTabShoppingListSearchIntentImpl(screenName: String?) {
    try {
        val map = HashMap<String, Any>()
        map.put("SCREENNAME", screenName!!)
        ctManager.ctPushEvent(map, "SHOPPINGLIST_SEARCH_INTENT")
    } catch (e: IOException) {
        // push failures are ignored
    }
}
