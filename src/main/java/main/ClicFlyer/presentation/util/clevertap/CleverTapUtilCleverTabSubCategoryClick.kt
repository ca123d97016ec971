/*
 * Sends a SUBCATEGORY_CLICK event with the category and subcategory ids and names plus the offer
 * count, and has no conditional fields.
 */
package main.ClicFlyer.presentation.util.clevertap

import java.io.IOException
import java.util.HashMap

import main.ClicFlyer.presentation.util.DigitUtil
import main.ClicFlyer.presentation.util.StringUtil

suspend fun CleverTapUtil.cleverTabSubCategoryClickImpl(
    categoryId: Int,
    categoryName: String?,
    subCategoryId: Int,
    subCategoryName: String?,
    offerCount: Int
) {
    try {
        val props = HashMap<String, Any>()

        props["CATEGORY_ID"] = DigitUtil.safeIntZero(categoryId)
        props["CATEGORY_NAME"] = StringUtil.safeTrimAndNA(categoryName)
        props["SUBCATEGORY_ID"] = DigitUtil.safeIntZero(subCategoryId)
        props["SUBCATEGORY_NAME"] = StringUtil.safeTrimAndNA(subCategoryName)
        props["OFFER_COUNT"] = DigitUtil.safeIntZero(offerCount)

        // Only an IOException from this push or from the helpers is caught, and the caller gets no
        // signal of it.
        ctManager.ctPushEvent(
            props,
            "SUBCATEGORY_CLICK"
        )
    } catch (_: IOException) {
    }
}
