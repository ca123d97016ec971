/*
 * Gathers the user's editable profile fields, including date of birth and phone, into a map for
 * ctManager.ctProfileUpdate. It handles Identity, UNIQUEID, Email, Name and Gender the same way as
 * the login update, but sends no login mode or login date.
 */
package main.ClicFlyer.presentation.util.clevertap

import java.io.IOException
import java.util.HashMap

import main.ClicFlyer.presentation.util.StringUtil

fun cleverTabUserProfileUpdateImpl(
    userId: String?,
    uniqueId: String?,
    emailAddress: String?,
    firstName: String?,
    gender: String?,
    dateOfBirth: String?,
    mobileNumber: String?,
    cleverTapUtil: CleverTapUtil,
) {
    try {
        val profileUpdate: HashMap<String, Any> = HashMap()

        // A non-numeric id makes toInt throw NumberFormatException, which escapes the IOException
        // catch.
        profileUpdate["Identity"] = StringUtil.safeTrimAndZero(userId).toInt()
        profileUpdate["UNIQUEID"] = StringUtil.safeTrimAndNA(uniqueId)
        profileUpdate["Email"] = StringUtil.safeTrimAndNA(emailAddress)
        profileUpdate["Name"] = StringUtil.safeTrimAndNA(firstName)
        // There is no Gender key when the helper yields "NA"; otherwise "male" becomes "M".
        if (StringUtil.safeTrimAndNA(gender) != "NA") {
            profileUpdate["Gender"] = StringUtil.safeTrimAndNA(gender).substring(0, 1).uppercase()
        }
        profileUpdate["DOB"] = StringUtil.safeTrimAndNA(dateOfBirth)
        profileUpdate["Phone"] = StringUtil.safeTrimAndNA(mobileNumber)

        cleverTapUtil.ctManager.ctProfileUpdate(profileUpdate)
    } catch (e: IOException) {
    }
}
