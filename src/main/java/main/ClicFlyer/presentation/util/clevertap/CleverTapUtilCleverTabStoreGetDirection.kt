/*
 * Sends store id, name, address and screen name as a STORE_CONTACT_ICON_CLICK event through
 * ctManager.ctPushEvent, with no click option key.
 */
package main.ClicFlyer.presentation.util.clevertap

import java.io.IOException
import java.util.HashMap

import main.ClicFlyer.presentation.util.DigitUtil
import main.ClicFlyer.presentation.util.StringUtil

fun CleverTapUtil.cleverTabStoreGetDirectionImpl(storeId: Int?, storeName: String?, storeAddress:String?, screenName: String?){
    try {
        val prodViewAction = HashMap<String, Any>()
        prodViewAction["STOREID"] = DigitUtil.safeIntZero(storeId)
        prodViewAction["STORENAME"] = StringUtil.safeTrimAndNA(storeName)
        prodViewAction["STOREADDRESS"] = StringUtil.safeTrimAndNA(storeAddress)
        // screenName must be non-null; otherwise the NullPointerException is not caught and
        // nothing is pushed.
        prodViewAction["SCREENNAME"] = screenName!!
        ctManager.ctPushEvent(prodViewAction, "STORE_CONTACT_ICON_CLICK")
    }catch (e : IOException){}
}
