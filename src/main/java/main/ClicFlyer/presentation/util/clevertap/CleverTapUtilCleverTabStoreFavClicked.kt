/*
 * Records adding a store to favourites. Store fields, screen name and click option are gathered
 * into one map and pushed as ADD_FAVOURITE_STORE through ctManager.ctPushEvent, with nearby-screen
 * context added first when the screen matches.
 */
package main.ClicFlyer.presentation.util.clevertap

import java.io.IOException
import java.util.HashMap

import main.ClicFlyer.presentation.util.DigitUtil
import main.ClicFlyer.presentation.util.StringUtil

fun CleverTapUtil.cleverTabStoreFavClickedImpl(screenName: String?, distanceRange: String?, filterCount: Int?, storeId: Int?, storeName: String?, storeAddress: String?, clickOption: String?){
    try {
        val prodViewAction = HashMap<String, Any>()
        // Only screenName NEARBY_HOME_SCREEN adds CURRENT_DISTANCE_RANGE and
        // CURRENT_RETAILER_FILTER_COUNT. For any other screen, distanceRange and filterCount are
        // ignored.
        if(screenName == "NEARBY_HOME_SCREEN") {
            prodViewAction["CURRENT_DISTANCE_RANGE"] =
                StringUtil.safeTrimAndNA(distanceRange)
            prodViewAction["CURRENT_RETAILER_FILTER_COUNT"] =
                DigitUtil.safeIntZero(filterCount)
        }
        prodViewAction["STOREID"] = DigitUtil.safeIntZero(storeId)
        prodViewAction["STORENAME"] = StringUtil.safeTrimAndNA(storeName)
        prodViewAction["STOREADDRESS"] = StringUtil.safeTrimAndNA(storeAddress)
        prodViewAction["SCREENNAME"] = screenName!!
        prodViewAction["CLICK_OPTION"] = StringUtil.safeTrimAndNA(clickOption)
        ctManager.ctPushEvent(prodViewAction, "ADD_FAVOURITE_STORE")
    }catch (e : IOException){}
}
