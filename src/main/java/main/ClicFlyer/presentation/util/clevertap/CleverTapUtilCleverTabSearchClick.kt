/*
 * Reports a search suggestion tap under the fixed event name SEARCH_CLICK, pushed on a new IO
 * coroutine the caller never waits on; an IOException is ignored.
 */
package main.ClicFlyer.presentation.util.clevertap

import java.io.IOException
import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import main.ClicFlyer.presentation.util.DigitUtil
import main.ClicFlyer.presentation.util.StringUtil

internal inline fun CleverTapUtil.cleverTabSearchClickImpl(searchText: String?, suggestionId: Int?, suggestionType: String?) {
    CoroutineScope(Dispatchers.IO).launch {
        try {
            val data = HashMap<String, Any>()

            data["SEARCH_TEXT"] = StringUtil.safeTrimAndNA(searchText)
            // Unlike the text fields, the suggestion id stays numeric via DigitUtil.safeIntZero
            // and is not turned into a string.
            data["SUGGESTION_ID"] = DigitUtil.safeIntZero(suggestionId)
            data["SUGGESTION_TYPE"] = StringUtil.safeTrimAndNA(suggestionType)

            ctManager.ctPushEvent(data, "SEARCH_CLICK")
        } catch (e: IOException) {
        }
    }
}
