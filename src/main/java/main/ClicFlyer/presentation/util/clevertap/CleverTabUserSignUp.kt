/*
 * Sends sign-up details, including date of birth and address, to ctManager.ctLogin rather than
 * ctProfileUpdate, so this map goes through the login path of ctManager.
 */
package main.ClicFlyer.presentation.util.clevertap

import java.io.IOException
import java.util.HashMap

import main.ClicFlyer.presentation.util.StringUtil

fun cleverTabUserSignUpImpl(
    userId: String?,
    uniqueId: String?,
    emailAddress: String?,
    firstName: String?,
    gender: String?,
    dateOfBirth: String?,
    address: String?,
    cleverTapUtil: CleverTapUtil,
) {
    try {
        val profileUpdate: HashMap<String, Any> = HashMap()

        // Identity must parse as an Int; otherwise NumberFormatException escapes the IOException
        // catch.
        profileUpdate["Identity"] = StringUtil.safeTrimAndZero(userId).toInt()
        profileUpdate["UNIQUEID"] = StringUtil.safeTrimAndNA(uniqueId)
        profileUpdate["Email"] = StringUtil.safeTrimAndNA(emailAddress)
        profileUpdate["Name"] = StringUtil.safeTrimAndNA(firstName)
        // If the helper yields "NA", no Gender key is added; otherwise only the uppercased first
        // letter is sent.
        if (StringUtil.safeTrimAndNA(gender) != "NA") {
            profileUpdate["Gender"] = StringUtil.safeTrimAndNA(gender).substring(0, 1).uppercase()
        }
        profileUpdate["DOB"] = StringUtil.safeTrimAndNA(dateOfBirth)
        profileUpdate["ADDRESS"] = StringUtil.safeTrimAndNA(address)

        cleverTapUtil.ctManager.ctLogin(profileUpdate)
    } catch (e: IOException) {
    }
}
