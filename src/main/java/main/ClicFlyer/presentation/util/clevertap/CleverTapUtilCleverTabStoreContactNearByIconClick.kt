/*
 * Builds a STORE_CONTACT_ICON_CLICK property map for a contact click, choosing the retailer-filter
 * property by screen. It then adds store fields, the click option and the distance range before
 * pushing through ctManager.ctPushEvent.
 */
package main.ClicFlyer.presentation.util.clevertap

import java.io.IOException
import java.util.HashMap

import main.ClicFlyer.presentation.util.DigitUtil
import main.ClicFlyer.presentation.util.StringUtil

fun CleverTapUtil.cleverTabStoreContactNearByIconClickImpl(screenName: String?, filterCount: Int?, currentRetailerFilter:String?, storeId: Int?, storeName: String?, storeAddress:String?, contactIcon: String?, distanceRange: String?){
    try {
        val prodViewAction = HashMap<String, Any>()
        // Only one filter key is ever set. For screenName "RETAILER_DETAIL" the count goes under
        // CURRENT_RETAILER_FILTER_COUNT; any other value, null included, puts the filter text
        // under CURRENT_RETAILER_FILTERS, and filterCount is ignored.
        if(screenName == "RETAILER_DETAIL")
            prodViewAction["CURRENT_RETAILER_FILTER_COUNT"] = DigitUtil.safeIntZero(filterCount)
        else
            prodViewAction["CURRENT_RETAILER_FILTERS"] = StringUtil.safeTrimAndNA(currentRetailerFilter)
        prodViewAction["STOREID"] = DigitUtil.safeIntZero(storeId)
        prodViewAction["STORENAME"] = StringUtil.safeTrimAndNA(storeName)
        prodViewAction["STOREADDRESS"] = StringUtil.safeTrimAndNA(storeAddress)
        prodViewAction["CLICK_OPTION"] = StringUtil.safeTrimAndNA(contactIcon)
        prodViewAction["CURRENT_DISTANCE_RANGE"] = StringUtil.safeTrimAndNA(distanceRange)
        // A null screenName has already taken the else branch above, then throws here, so nothing
        // is pushed.
        prodViewAction["SCREENNAME"] = screenName!!
        ctManager.ctPushEvent(prodViewAction, "STORE_CONTACT_ICON_CLICK")
    }catch (e : IOException){}
}
