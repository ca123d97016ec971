/*
 * Builds a user profile map from login data and hands it to ctManager.ctLogin. Text fields go
 * through the trimming helper, the login mode is upper-cased, and gender is reduced to one letter.
 */
package main.ClicFlyer.presentation.util.clevertap

import java.io.IOException
import java.util.HashMap
import java.util.Locale

import main.ClicFlyer.presentation.util.StringUtil

suspend fun CleverTapUtil.cleverTabUserLoginImpl(
    userId: String?,
    uniqueId: String?,
    email: String?,
    loginMode: String?,
    name: String?,
    gender: String?,
    lastLoginDate: String?
) {
    try {
        val profile = HashMap<String, Any>()

        // userId must parse as an Int, because a non-numeric value throws NumberFormatException,
        // which escapes the IOException catch.
        profile["Identity"] = StringUtil.safeTrimAndZero(userId).toInt()
        profile["UNIQUEID"] = StringUtil.safeTrimAndNA(uniqueId)
        profile["Email"] = StringUtil.safeTrimAndNA(email)
        profile["LOGIN_MODE"] =
            StringUtil.safeTrimAndNA(loginMode).uppercase(Locale.ROOT)
        profile["Name"] = StringUtil.safeTrimAndNA(name)

        // Gender is stored as its upper-cased first letter
        if (StringUtil.safeTrimAndNA(gender) != "NA") {
            // For example, "female" yields "F".
            profile["Gender"] =
                StringUtil.safeTrimAndNA(gender).substring(0, 1).uppercase(Locale.ROOT)
        }

        profile["LASTLOGINDATE"] = StringUtil.safeTrimAndNA(lastLoginDate)

        ctManager.ctLogin(profile)
    } catch (_: IOException) {
    }
}
