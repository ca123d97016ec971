/*
 * Records a store being removed from favourites by filling a property map and pushing it through
 * ctManager as a REMOVE_FAVOURITE_STORE event. Distance range and filter count are added only when
 * screenName is exactly NEARBY_HOME_SCREEN, so other screens send five properties.
 */
package main.ClicFlyer.presentation.util.clevertap

import java.io.IOException
import java.util.HashMap

import main.ClicFlyer.presentation.util.DigitUtil
import main.ClicFlyer.presentation.util.StringUtil

suspend fun CleverTapUtil.cleverTabStoreUnFavClickedImpl(
    screenName: String?,
    distanceRange: String?,
    filterCount: Int?,
    storeId: Int?,
    storeName: String?,
    storeAddress: String?,
    clickOption: String?
) {
    try {
        val props = HashMap<String, Any>()

        if (screenName == "NEARBY_HOME_SCREEN") {
            props["CURRENT_DISTANCE_RANGE"] = StringUtil.safeTrimAndNA(distanceRange)
            props["CURRENT_RETAILER_FILTER_COUNT"] = DigitUtil.safeIntZero(filterCount)
        }

        props["STOREID"] = DigitUtil.safeIntZero(storeId)
        props["STORENAME"] = StringUtil.safeTrimAndNA(storeName)
        props["STOREADDRESS"] = StringUtil.safeTrimAndNA(storeAddress)
        // A null screenName fails here with NullPointerException before any push, and the
        // IOException catch does not absorb it.
        props["SCREENNAME"] = screenName!!
        props["CLICK_OPTION"] = StringUtil.safeTrimAndNA(clickOption)

        ctManager.ctPushEvent(
            props,
            "REMOVE_FAVOURITE_STORE"
        )
    } catch (_: IOException) {
    }
}
