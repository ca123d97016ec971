/*
 * Records the shopping list alarm setting as a profile property, passing the text through
 * StringUtil.safeTrimAndNA first.
 */
package main.ClicFlyer.presentation.util.clevertap

import java.io.IOException

import main.ClicFlyer.presentation.util.StringUtil

internal fun CleverTapUtil.cleverTabAlarmProfileUpdateImpl(alarm: String?) {
    try {
        val ctMap = HashMap<String, Any>()
        ctMap["SHOPPINGLISTALARM"] = StringUtil.safeTrimAndNA(alarm)
        ctManager.ctProfileUpdate(ctMap)
    } catch (e: IOException) {

    }
}
