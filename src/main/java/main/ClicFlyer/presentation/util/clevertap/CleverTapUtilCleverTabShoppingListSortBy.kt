/*
 * Pushes a SHOPPINGLIST_SORT_BY event with the sort option passed through StringUtil.safeTrimAndNA
 * and the screen name put in unchanged.
 */
package main.ClicFlyer.presentation.util.clevertap

import java.io.IOException

import main.ClicFlyer.presentation.util.StringUtil

suspend fun CleverTapUtil.cleverTabShoppingListSortByImpl(sortByOption: String?, screenName: String?) {
    try {
        val map = HashMap<String, Any>()
        map.put("SORT_BY_OPTION", StringUtil.safeTrimAndNA(sortByOption))
        // A null screenName throws NullPointerException, which the IOException handler does not
        // catch.
        map.put("SCREENNAME", screenName!!)
        ctManager.ctPushEvent(map, "SHOPPINGLIST_SORT_BY")
    } catch (e: IOException) {
        // push failures are ignored
    }
}
