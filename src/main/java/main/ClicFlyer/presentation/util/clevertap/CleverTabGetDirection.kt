/*
 * Builds a STORE_GET_DIRECTIONS event whose keys depend on the screen name, then pushes it through
 * ctManager. Store id, name and address are added for every screen, but distance and filter data
 * are added only for two named screens.
 */
package main.ClicFlyer.presentation.util.clevertap

import java.io.IOException

import main.ClicFlyer.presentation.util.DigitUtil
import main.ClicFlyer.presentation.util.StringUtil

fun CleverTapUtil.cleverTabGetDirectionImpl(
    screenName: String?,
    distanceRange: Int?,
    filterCount: Int?,
    currentRetailerFilter: String?,
    storeId: Int?,
    storeName: String?,
    storeAddress: String?
) {
    try {
        val map = HashMap<String, Any>()

        // RETAILER_DETAIL_PAGE sends the filter count and NEARBY_HOME_SCREEN sends the filter
        // text. Any other screen name adds neither distance nor filter keys.
        if (screenName == "RETAILER_DETAIL_PAGE") {
            map["CURRENT_DISTANCE_RANGE"] = DigitUtil.safeIntZero(distanceRange)
            map["CURRENT_RETAILER_FILTER_COUNT"] = DigitUtil.safeIntZero(filterCount)

        } else if (screenName == "NEARBY_HOME_SCREEN") {
            map["CURRENT_DISTANCE_RANGE"] = DigitUtil.safeIntZero(distanceRange)
            map["CURRENT_RETAILER_FILTERS"] = StringUtil.safeTrimAndNA(currentRetailerFilter)
        }

        map["STOREID"] = DigitUtil.safeIntZero(storeId)
        map["STORENAME"] = StringUtil.safeTrimAndNA(storeName)
        map["STOREADDRESS"] = StringUtil.safeTrimAndNA(storeAddress)

        map["SCREENNAME"] = screenName!!
        ctManager.ctPushEvent(map, "STORE_GET_DIRECTIONS")

    } catch (ioException: IOException) {
    }
}
