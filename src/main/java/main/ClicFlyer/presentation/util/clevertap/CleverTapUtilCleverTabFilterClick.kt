/*
 * Sends applied-filter counts for a screen as the "FILTER_APPLIED" event via ctManager on
 * Dispatchers.IO.
 */
package main.ClicFlyer.presentation.util.clevertap

import java.io.IOException
import java.util.HashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import main.ClicFlyer.presentation.util.DigitUtil

suspend fun CleverTapUtil.cleverTabFilterClickImpl(
    screenName: String?,
    sortByCount: Int?,
    subCategoryCount: Int?,
    retailerCount: Int?
) = withContext(Dispatchers.IO) {
    try {
        val props = HashMap<String, Any>().apply {
            put("SCREENNAME", screenName!!)
            // Keys here use mixed case and a space, unlike the other events, and subCategoryCount
            // goes under Category_Count; anything reading the event sees these exact keys.
            put("Sort by", DigitUtil.safeIntZero(sortByCount))
            put("Category_Count", DigitUtil.safeIntZero(subCategoryCount))
            put("Retailer_Count", DigitUtil.safeIntZero(retailerCount))
        }

        ctManager.ctPushEvent(props, "FILTER_APPLIED")
    } catch (e: IOException) {
        // Silent failure
    }
}
