/*
 * Records a contact icon click with the store, the retailer and the distance. Each nullable
 * argument first goes through a DigitUtil or StringUtil helper, and the map is pushed through
 * ctManager.ctPushEvent as STORE_CONTACT_ICON_CLICK. Any IOException from the block is swallowed,
 * so that event is silently dropped.
 */
package main.ClicFlyer.presentation.util.clevertap

import java.io.IOException
import java.util.HashMap

import main.ClicFlyer.presentation.util.DigitUtil
import main.ClicFlyer.presentation.util.StringUtil

fun CleverTapUtil.cleverTabStoreContactIconClickImpl(storeId: Int?, storeName: String?, retailerId: Int?, retailerName:String?, iconClick: String?, distance: Float?, screenName: String?){
    try {
        val prodViewAction = HashMap<String, Any>()
        prodViewAction["STOREID"] = DigitUtil.safeIntZero(storeId)
        prodViewAction["STORENAME"] = StringUtil.safeTrimAndNA(storeName)
        prodViewAction["RETAILER_ID"] = DigitUtil.safeIntZero(retailerId)
        prodViewAction["RETAILER_NAME"] = StringUtil.safeTrimAndNA(retailerName)
        prodViewAction["ICON_CLICK"] = StringUtil.safeTrimAndNA(iconClick)
        prodViewAction["DISTANCE"] = DigitUtil.safeFloatZero(distance)
        // screenName is forced non-null, so a null value throws a NullPointerException here that
        // escapes the IOException catch.
        prodViewAction["SCREENNAME"] = screenName!!
        ctManager.ctPushEvent(prodViewAction, "STORE_CONTACT_ICON_CLICK")
    }catch (e : IOException){}
}
