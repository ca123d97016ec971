/*
 * Pushes a USER_REGISTER event carrying REGISTER_STATUS, where BooleanUtil.safeFalse turns the
 * nullable flag into the value that is sent. An IOException from the push is caught and dropped.
 */
package main.ClicFlyer.presentation.util.clevertap

import java.io.IOException
import java.util.HashMap

import main.ClicFlyer.presentation.util.BooleanUtil

fun cleverTabUserRegisterImpl(
    registerStatus: Boolean?,
    cleverTapUtil: CleverTapUtil,
) {
    try {
        val profileUpdate: HashMap<String, Any> = HashMap()

        profileUpdate["REGISTER_STATUS"] = BooleanUtil.safeFalse(registerStatus)

        cleverTapUtil.ctManager.ctPushEvent(profileUpdate, "USER_REGISTER")
    } catch (e: IOException) {
    }
}
