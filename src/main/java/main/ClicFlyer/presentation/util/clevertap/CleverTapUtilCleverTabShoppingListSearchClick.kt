/*
 * Builds the property map for a shopping-list search click and pushes it through
 * ctManager.ctPushEvent as SHOPPINGLIST_SEARCH_CLICK, catching only IOException.
 */
package main.ClicFlyer.presentation.util.clevertap

import java.io.IOException

import main.ClicFlyer.presentation.util.DigitUtil
import main.ClicFlyer.presentation.util.StringUtil

suspend fun CleverTapUtil.cleverTabShoppingListSearchClickImpl(
    searchText: String?,
    suggestionId: Int?,
    itemId: Int?,
    screenName: String?,
) {
    try {
        val map = HashMap<String, Any>()
        map.put("SEARCH_TEXT", StringUtil.safeTrimAndNA(searchText))
        map.put("SUGGESTION_ID", DigitUtil.safeIntZero(suggestionId))
        map.put("ITEM_ID", DigitUtil.safeIntZero(itemId))
        // A null screenName makes !! throw NullPointerException, which the IOException handler
        // does not catch, so it reaches the caller.
        map.put("SCREENNAME", screenName!!)
        ctManager.ctPushEvent(map, "SHOPPINGLIST_SEARCH_CLICK")
    } catch (e: IOException) {
        // push failures are ignored
    }
}
