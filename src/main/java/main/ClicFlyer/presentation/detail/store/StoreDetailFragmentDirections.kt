/*
 * Builds the navigation actions that leave the store detail screen. Three destinations take no
 * arguments and wrap only an action id in ActionOnlyNavDirections. The retailer detail action
 * keeps its eleven values in a private data class, whose arguments getter writes them into a
 * Bundle. Only retailerId is required. Every other value has a default that is repeated in both
 * the factory function and the data class, so the two lists must be changed together.
 */
package main.ClicFlyer.presentation.detail.store

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.RetailerTab

/**
 * The constructor is private and the class is only a namespace for its companion factories, so
 * callers never create an instance.
 */
class StoreDetailFragmentDirections private constructor() {
    private data class ActionStoreDetailFragmentToRetailerDetailFragment(
        val retailerId: Int, val callingScreen: String = "", val retailerNameEn: String = "",
        val notificationclick: Boolean = false, val notificationId: Int = 0, val retailerNameLocal: String = "",
        val defaultTabId: Int = 0, val isShowTabHeader: Boolean = false, val tabList: Array<RetailerTab>? = null,
        val displayIconSize: Int = 0, val offerImageTypeId: Int = 1
    ) :
            NavDirections {
        /**
         * The destination comes from the navigation graph through this action id, and the Bundle
         * below supplies the values that screen receives.
         */
        override val actionId: Int = R.id.action_StoreDetailFragment_to_retailerDetailFragment

        @Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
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
            // The cast relies on RetailerTab being Parcelable. A null tabList is stored as a null
            // array under the key.
            result.putParcelableArray("tabList", this.tabList as Array<Parcelable>?)
            result.putInt("displayIconSize", this.displayIconSize)
            result.putInt("offerImageTypeId", this.offerImageTypeId)
            return result
        }
    }

    companion object {
        fun actionStoreDetailFragmentToSearchFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_StoreDetailFragment_to_searchFragment)

        fun actionStoreDetailFragmentToChangeLocationFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_StoreDetailFragment_to_changeLocationFragment)

        fun actionStoreDetailFragmentToShoppingHome(): NavDirections =
                ActionOnlyNavDirections(R.id.action_StoreDetailFragment_to_shoppingHome)

        /**
         * The values are passed by position into the data class, so the order must stay aligned.
         * Swapping two neighbours of the same type, such as two of the Int fields, would compile
         * and silently exchange their values.
         */
        fun actionStoreDetailFragmentToRetailerDetailFragment(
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
        ): NavDirections =
                ActionStoreDetailFragmentToRetailerDetailFragment(
                        retailerId,
                        callingScreen,
                        retailerNameEn,
                        notificationclick,
                        notificationId,
                        retailerNameLocal,
                        defaultTabId,
                        isShowTabHeader,
                        tabList,
                        displayIconSize,
                        offerImageTypeId
                )
    }
}
