/*
 * Builds an event map with the retailer id, English retailer name and screen name, then pushes it
 * through ctManager under the caller's event name.
 */
package main.ClicFlyer.presentation.util.clevertap

import java.io.IOException

internal fun CleverTapUtil.cleverTabAddFavoriteImpl(
    retailerId: Int,
    retailerName: String,
    screenName: String,
    eventName: String
) {
    try {
        val ctMap = HashMap<String, Any>()
        ctMap["RETAILER_ID"] = retailerId
        ctMap["RETAILER_NAME_EN"] = retailerName
        ctMap["SCREENNAME"] = screenName
        ctManager.ctPushEvent(ctMap, eventName)
    } catch (e: IOException) {

    }
}
