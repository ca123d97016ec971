/*
 * Records an apply-distance event: the distance range, retailer filter count and screen name go
 * into one map that ctManager.ctPushEvent sends under the given action name.
 */
package main.ClicFlyer.presentation.util.clevertap

import java.io.IOException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import main.ClicFlyer.presentation.util.DigitUtil

/**
 * Apply Distance Event
 */
internal fun CleverTapUtil.cleverTapApplyDistanceImpl(
    distanceRange: Int?,
    filterCount: Int?,
    screenName: String?,
    actionName: String?
) {
    // Runs on a fresh IO coroutine, so the caller returns before the push, and an IOException from
    // it is dropped.
    CoroutineScope(Dispatchers.IO).launch {
        try {
            val parameterMap = HashMap<String, Any>()
            parameterMap["CURRENT_DISTANCE_RANGE"] = DigitUtil.safeIntZero(distanceRange)
            parameterMap["CURRENT_RETAILER_FILTER_COUNT"] = DigitUtil.safeIntZero(filterCount)
            parameterMap["SCREENNAME"] = screenName!!
            ctManager.ctPushEvent(parameterMap, actionName)
        } catch (e: IOException) {
            // Handle IOException silently
        }
    }
}
