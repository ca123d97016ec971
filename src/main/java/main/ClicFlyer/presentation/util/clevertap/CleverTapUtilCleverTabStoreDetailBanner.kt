/*
 * Reports a store banner event under a name the caller supplies. The map always carries store id,
 * name, address, screen name, banner target URL, image and id, and it gains the banner title and
 * description only when storeBannerCLicked is true. The finished map and eventName go to
 * ctManager.ctPushEvent.
 */
package main.ClicFlyer.presentation.util.clevertap

import java.io.IOException
import java.util.HashMap

import main.ClicFlyer.presentation.util.DigitUtil
import main.ClicFlyer.presentation.util.StringUtil

fun CleverTapUtil.cleverTabStoreDetailBannerImpl(storeBannerCLicked: Boolean ,storeTitle: String?, storeDescription:String?, storeId: Int?, storeName: String?, storeAddress: String?, screenName: String?,
                                             storeTargetUrl: String?, storeBannerImage: String?, storeBannerId: Int?, eventName: String?){
    try {
        val prodViewAction = HashMap<String, Any>()
        // With storeBannerCLicked false the map ends with seven keys; with true it has nine,
        // adding STOREBANNER_TITLE and STOREBANNER_DESCRIPTION.
        if(storeBannerCLicked) {
            prodViewAction["STOREBANNER_TITLE"] =
                StringUtil.safeTrimAndNA(storeTitle)
            prodViewAction["STOREBANNER_DESCRIPTION"] =
                StringUtil.safeTrimAndNA(storeDescription)
        }
        prodViewAction["STOREID"] = DigitUtil.safeIntZero(storeId)
        prodViewAction["STORENAME"] = StringUtil.safeTrimAndNA(storeName)
        prodViewAction["STOREADDRESS"] = StringUtil.safeTrimAndNA(storeAddress)
        // A null screenName throws here before the banner fields are added, and the error escapes
        // the IOException catch.
        prodViewAction["SCREENNAME"] = screenName!!
        prodViewAction["STOREBANNER_TARGET_URL"] = StringUtil.safeTrimAndNA(storeTargetUrl)
        prodViewAction["STOREBANNERIMAGE"] = StringUtil.safeTrimAndNA(storeBannerImage)
        prodViewAction["STOREBANNERID"] = DigitUtil.safeIntZero(storeBannerId)
        ctManager.ctPushEvent(prodViewAction, eventName)
    }catch (e : IOException){}
}
