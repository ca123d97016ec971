/*
 * Turns a category click into a property map and pushes it as the "CATEGORY_CLICK" event through
 * ctManager, running on Dispatchers.IO so the caller suspends until the push returns.
 */
package main.ClicFlyer.presentation.util.clevertap

import java.io.IOException
import java.util.HashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import main.ClicFlyer.presentation.util.DigitUtil
import main.ClicFlyer.presentation.util.StringUtil

suspend fun CleverTapUtil.cleverTabCategoryClickImpl(
    categoryId: Int?,         // "CATEGORY_ID"
    categoryNameEn: String?,  // "CATEGORY_NAME_EN"
    categoryNameLocal: String?,  // "CATEGORY_NAME_LOCAL"
    offerCount: Int?          // "OFFER_COUNT"
) = withContext(Dispatchers.IO) {
    try {
        // Every value must be non-null to fit HashMap<String, Any>, so nullable inputs go through
        // the DigitUtil and StringUtil helpers, while SCREENNAME is always the fixed string.
        val properties = HashMap<String, Any>().apply {
            put("CATEGORY_ID",          DigitUtil.safeIntZero(categoryId))
            put("CATEGORY_NAME_EN",     StringUtil.safeTrimAndNA(categoryNameEn))
            put("CATEGORY_NAME_LOCAL",  StringUtil.safeTrimAndNA(categoryNameLocal))
            put("OFFER_COUNT",          DigitUtil.safeIntZero(offerCount))
            put("SCREENNAME",           "CATEGORY HOME PAGE")
        }

        // Send event → exactly "CATEGORY_CLICK"
        ctManager.ctPushEvent(properties, "CATEGORY_CLICK")
    } catch (e: IOException) {
        // Silent failure
    }
}
