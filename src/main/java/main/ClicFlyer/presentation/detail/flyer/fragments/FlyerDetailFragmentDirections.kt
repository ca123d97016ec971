/*
 * Builds the navigation targets that lead away from the flyer detail screen. The private
 * constructor leaves the companion functions as the only way to get them. The offer detail action
 * packs four strings into a new Bundle each time arguments is read. The shopping list and search
 * actions carry only an action id and no arguments.
 */
package main.ClicFlyer.presentation.detail.flyer.fragments

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import main.ClicFlyer.R

class FlyerDetailFragmentDirections private constructor() {
    private data class ActionFlyerDetailFragmentToTrendingViewPagerDetailFragment(
        val offerId:String = "1",
        val ctScreenName:String = "",
        val Positionclicked:String = "",
        val couponName:String = ""
    ) : NavDirections {
        override val actionId: Int = R.id.action_flyerDetailFragment_to_trendingViewPagerDetailFragment

        /**
         * Each key is the property's name exactly as written, including the capital P of
         * Positionclicked, so any reader must use these same strings.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
        
                result.putString("offerId", this.offerId)
                result.putString("ctScreenName", this.ctScreenName)
                result.putString("Positionclicked", this.Positionclicked)
                result.putString("couponName", this.couponName)
                return result
            }
    }

    companion object {
        /**
         * The defaults mirror the data class, so a call with no arguments gives offerId "1" and
         * three empty strings.
         */
        fun actionFlyerDetailFragmentToTrendingViewPagerDetailFragment(offerId:String = "1",ctScreenName:String = "",Positionclicked:String = "",couponName:String = ""): NavDirections =
  
            ActionFlyerDetailFragmentToTrendingViewPagerDetailFragment(offerId,ctScreenName,Positionclicked,couponName)
        fun actionFlyerDetailFragmentToShoppingListFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_flyerDetailFragment_to_shoppingListFragment)
        fun actionFlyerDetailFragmentToSearchFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_flyerDetailFragment_to_searchFragment)
    }
}
