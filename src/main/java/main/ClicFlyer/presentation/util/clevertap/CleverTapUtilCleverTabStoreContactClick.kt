/*
 * Puts the store id, name, address, chosen contact option and screen name of a store contact click
 * into one property map, then passes it to ctManager.ctPushEvent under the
 * STORE_CONTACT_ICON_CLICK event name.
 */
package main.ClicFlyer.presentation.util.clevertap

import java.io.IOException
import java.util.HashMap

import main.ClicFlyer.presentation.util.DigitUtil
import main.ClicFlyer.presentation.util.StringUtil

fun CleverTapUtil.cleverTabStoreContactClickImpl(storeId: Int?, storeName: String?, storeAddress:String?, contactIcon: String?, screenName: String?){
    try {
        val prodViewAction = HashMap<String, Any>()
        prodViewAction["STOREID"] = DigitUtil.safeIntZero(storeId)
        prodViewAction["STORENAME"] = StringUtil.safeTrimAndNA(storeName)
        prodViewAction["STOREADDRESS"] = StringUtil.safeTrimAndNA(storeAddress)
        prodViewAction["CLICK_OPTION"] = StringUtil.safeTrimAndNA(contactIcon)
        // A null screenName throws here, before the push. Only IOException is caught, so this
        // error reaches the caller.
        prodViewAction["SCREENNAME"] = screenName!!
        ctManager.ctPushEvent(prodViewAction, "STORE_CONTACT_ICON_CLICK")
    }catch (e : IOException){}
}
