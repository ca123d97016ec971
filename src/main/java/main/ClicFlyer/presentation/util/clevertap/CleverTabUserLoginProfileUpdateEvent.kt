/*
 * Sends a USER_LOGIN event through ctManager.ctPushEvent whose only attribute is the login mode,
 * uppercased after the StringUtil helper, so "email" becomes "EMAIL".
 */
package main.ClicFlyer.presentation.util.clevertap

import java.io.IOException
import java.util.HashMap

import main.ClicFlyer.presentation.util.StringUtil

fun cleverTabUserLoginProfileUpdateEventImpl(
    loginMode: String?,
    cleverTapUtil: CleverTapUtil,
) {
    try {
        val profileUpdate: HashMap<String, Any> = HashMap()

        profileUpdate["LOGIN_MODE"] = StringUtil.safeTrimAndNA(loginMode).uppercase()

        cleverTapUtil.ctManager.ctPushEvent(profileUpdate, "USER_LOGIN")
    } catch (e: IOException) {
    }
}
