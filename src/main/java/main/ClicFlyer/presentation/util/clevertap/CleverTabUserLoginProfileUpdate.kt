/*
 * Collects login-time profile fields into one map and passes it to ctManager.ctProfileUpdate. Each
 * value goes through a StringUtil helper first. Any IOException is caught and ignored, so the
 * caller is never told that the update failed.
 */
package main.ClicFlyer.presentation.util.clevertap

import java.io.IOException
import java.util.HashMap

import main.ClicFlyer.presentation.util.StringUtil

fun cleverTabUserLoginProfileUpdateImpl(
    userId: String?,
    uniqueId: String?,
    emailAddress: String?,
    loginMode: String?,
    firstName: String?,
    gender: String?,
    lastLoginDate: String?,
    cleverTapUtil: CleverTapUtil,
) {
    try {
        val profileUpdate: HashMap<String, Any> = HashMap()

        // If the id is not numeric, toInt throws NumberFormatException, and the IOException catch
        // does not stop it.
        profileUpdate["Identity"] = StringUtil.safeTrimAndZero(userId).toInt()
        profileUpdate["UNIQUEID"] = StringUtil.safeTrimAndNA(uniqueId)
        profileUpdate["Email"] = StringUtil.safeTrimAndNA(emailAddress)
        profileUpdate["LOGIN_MODE"] = StringUtil.safeTrimAndNA(loginMode).uppercase()
        profileUpdate["Name"] = StringUtil.safeTrimAndNA(firstName)
        // Gender is skipped when the helper yields "NA"; otherwise "female" is sent as "F".
        if (StringUtil.safeTrimAndNA(gender) != "NA") {
            profileUpdate["Gender"] = StringUtil.safeTrimAndNA(gender).substring(0, 1).uppercase()
        }
        profileUpdate["LASTLOGINDATE"] = StringUtil.safeTrimAndNA(lastLoginDate)

        cleverTapUtil.ctManager.ctProfileUpdate(profileUpdate)
    } catch (e: IOException) {
    }
}
