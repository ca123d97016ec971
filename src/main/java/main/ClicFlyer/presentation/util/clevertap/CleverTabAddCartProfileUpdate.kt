/*
 * Sends the saved offer count through ctManager as an integer profile property under
 * SAVEOFFERCOUNT.
 */
package main.ClicFlyer.presentation.util.clevertap

import java.io.IOException

import main.ClicFlyer.presentation.util.StringUtil

internal fun CleverTapUtil.cleverTabAddCartProfileUpdateImpl(savedOfferCount: String?) {
    try {
        val ctMap = HashMap<String, Any>()
        // parseInt needs the cleaned text to be a decimal integer.
        ctMap["SAVEOFFERCOUNT"] = Integer.parseInt(StringUtil.safeTrimAndZero(savedOfferCount))
        ctManager.ctProfileUpdate(ctMap)
    } catch (e: IOException) {

    }
}
