/*
 * Builds navigation requests that leave the nearby screen for three destinations: change location,
 * store detail and retailer detail. Callers use the companion's factory functions, which wrap
 * their arguments in private data classes implementing NavDirections. Each of these pairs a fixed
 * action id from R with an arguments Bundle. The Bundle is built anew on each read of arguments,
 * so the objects hold only plain values and share no state. The change-location route carries no
 * arguments and so uses ActionOnlyNavDirections.
 */
package main.ClicFlyer.presentation.nearBy

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.RetailerTab

/**
 * The private constructor leaves the companion as the only way in, so no instance of this class is
 * ever made.
 */
class NearByFragmentDirections private constructor() {
    private data class ActionNearByFragmentToStoreDetailFragment(
        val storeid: String = "", val distance: String = ""
    ) : NavDirections {
        override val actionId: Int = R.id.action_nearByFragment_to_storeDetailFragment

        /**
         * Each read returns a new Bundle keyed by the property names, so a store request with
         * storeid "12" and distance "3 km" yields two string entries under "storeid" and
         * "distance".
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("storeid", this.storeid)
            result.putString("distance", this.distance)
            return result
        }
    }

    private data class ActionNearByFragmentToRetailerDetailFragment(
        val retailerId: Int,
        val callingScreen: String = "",
        val retailerNameEn: String = "",
        val notificationclick: Boolean = false,
        val notificationId: Int = 0,
        val retailerNameLocal: String = "",
        val defaultTabId: Int = 0,
        val isShowTabHeader: Boolean = false,
        val tabList: Array<RetailerTab>? = null,
        val displayIconSize: Int = 0,
        val offerImageTypeId: Int = 1
    ) : NavDirections {
        override val actionId: Int = R.id.action_nearByFragment_to_retailerDetailFragment

        @Suppress("UNCHECKED_CAST")
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("callingScreen", this.callingScreen)
            result.putString("retailerNameEn", this.retailerNameEn)
            result.putBoolean("notificationclick", this.notificationclick)
            result.putInt("notificationId", this.notificationId)
            result.putString("retailerNameLocal", this.retailerNameLocal)
            result.putInt("retailerId", this.retailerId)
            result.putInt("defaultTabId", this.defaultTabId)
            result.putBoolean("isShowTabHeader", this.isShowTabHeader)
            // A null tabList is still written, so the key is present with a null value rather than
            // absent.
            result.putParcelableArray("tabList", this.tabList)
            result.putInt("displayIconSize", this.displayIconSize)
            result.putInt("offerImageTypeId", this.offerImageTypeId)
            return result
        }
    }

    companion object {
        fun actionNearByFragmentToChangeLocationFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_nearByFragment_to_changeLocationFragment)

        fun actionNearByFragmentToStoreDetailFragment(
            storeid: String = "", distance: String = ""
        ): NavDirections = ActionNearByFragmentToStoreDetailFragment(storeid, distance)

        /**
         * retailerId is the only parameter without a default, and offerImageTypeId defaults to 1
         * while the other numbers default to 0.
         */
        fun actionNearByFragmentToRetailerDetailFragment(
            retailerId: Int,
            callingScreen: String = "",
            retailerNameEn: String = "",
            notificationclick: Boolean = false,
            notificationId: Int = 0,
            retailerNameLocal: String = "",
            defaultTabId: Int = 0,
            isShowTabHeader: Boolean = false,
            tabList: Array<RetailerTab>? = null,
            displayIconSize: Int = 0,
            offerImageTypeId: Int = 1
        ): NavDirections = ActionNearByFragmentToRetailerDetailFragment(retailerId, callingScreen,
            retailerNameEn, notificationclick, notificationId, retailerNameLocal, defaultTabId,
            isShowTabHeader, tabList, displayIconSize, offerImageTypeId)
    }
}
