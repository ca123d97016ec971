/*
 * Collects seven shopping-list item properties into a map and pushes them through ctManager as
 * SHOPPINGLIST_ITEM_INTENTS. Every argument is nullable and passes through a StringUtil or
 * DigitUtil helper before it is stored, so the map never holds null.
 */
package main.ClicFlyer.presentation.util.clevertap

import java.io.IOException
import java.util.HashMap

import main.ClicFlyer.presentation.util.DigitUtil
import main.ClicFlyer.presentation.util.StringUtil

fun CleverTapUtil.cleverTabShoppingListItemIntentsImpl(
    selectedOption: String?,
    itemName: String?,
    sortByOption: String?,
    categoryId: Int?,
    categoryName: String?,
    itemId: Int?,
    screenName: String?
) {
    try {
        val props = HashMap<String, Any>().apply {
            put(
                "SELECTED_OPTION",
                StringUtil.safeTrimAndNA(selectedOption)
            )
            put(
                "ITEM_NAME",
                StringUtil.safeTrimAndNA(itemName)
            )
            put(
                "SORT_BY_OPTION",
                StringUtil.safeTrimAndNA(sortByOption)
            )
            // The two id fields, CATEGORY_ID and ITEM_ID, use DigitUtil.safeIntZero, while the
            // five text fields use StringUtil.safeTrimAndNA.
            put(
                "CATEGORY_ID",
                DigitUtil.safeIntZero(categoryId)
            )
            put(
                "CATEGORY_NAME",
                StringUtil.safeTrimAndNA(categoryName)
            )
            put(
                "ITEM_ID",
                DigitUtil.safeIntZero(itemId)
            )
            // A null screenName is sent with the same placeholder as the other names.
            put(
                "SCREENNAME",
                StringUtil.safeTrimAndNA(screenName)
            )
        }
        // The push runs only after all seven puts; an IOException from it is swallowed and the
        // function returns normally.
        ctManager.ctPushEvent(props, "SHOPPINGLIST_ITEM_INTENTS")
    } catch (e: IOException) {
        // Failures to push the event are ignored.
    }
}
