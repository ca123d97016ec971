/*
 * Pushes a PROFILE_UPDATE event whose only UPDATE_STATUS entry is BooleanUtil.safeFalse applied to
 * the nullable flag; an IOException from the push is ignored.
 */
package main.ClicFlyer.presentation.util.clevertap

import java.io.IOException

import main.ClicFlyer.presentation.util.BooleanUtil

suspend fun CleverTapUtil.cleverTabProfileUpdateImpl(
    updateStatus: Boolean?
) {
    try {
        val eventMap = HashMap<String, Any>().apply {
            put(
                "UPDATE_STATUS",
                BooleanUtil.safeFalse(updateStatus)
            )
        }

        ctManager.ctPushEvent(
            eventMap,
            "PROFILE_UPDATE"
        )
    } catch (ignored: IOException) {
    }
}
