/*
 * Builds the navigation requests that leave the category detail screen for six destinations.
 * Callers use only the companion's factory functions, and each one returns a NavDirections that
 * pairs a fixed action id with an argument Bundle. Four destinations get a private data class that
 * holds typed values, and its arguments getter copies them into a Bundle under string keys. The
 * other two carry no arguments and use ActionOnlyNavDirections. Key strings and value types must
 * match what each receiving screen reads, so renaming a key here alone breaks that hand-off.
 */
package main.ClicFlyer.presentation.detail.category

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

/**
 * The private constructor stops instances from being created, so only the companion's functions
 * are used.
 */
class CategoryDetailFragmentDirections private constructor() {
    /**
     * The getter puts all four strings, defaults included, so the receiver always finds every key.
     */
    private data class ActionCategoryDetailFragmentToTrendingDetailViewPagerFragment(
        val offerId: String = "1",
        val ctScreenName: String = "",
        val Positionclicked: String = "",
        val couponName:String=""
    ) : NavDirections {
        /**
         * The navigation controller resolves this id in the graph, so it must name an action that
         * starts at the category detail destination.
         */
        override val actionId: Int = main.ClicFlyer.R.id.action_categoryDetailFragment_to_trendingDetailViewPagerFragment

        override val arguments: Bundle
            get() {
                // A new Bundle is built on every read, so changing one returned Bundle does not
                // affect the instance or later reads.
                val result = Bundle()
                result.putString("offerId", this.offerId)
                result.putString("ctScreenName", this.ctScreenName)
                result.putString("Positionclicked", this.Positionclicked)
                result.putString("couponName", this.couponName)

                return result
            }
    }

    /**
     * Unlike the trending and coupon routes, offerId here defaults to an empty string rather than
     * "1".
     */
    private data class ActionCategoryDetailFragmentToNearByFragment(
        val retailerId: String = "",
        val offerId: String = "",
        val retailerNameEn: String = "",
        val retailerNameLocal: String = "",
        val callingScreen: String = ""
    ) : NavDirections {
        override val actionId: Int = main.ClicFlyer.R.id.action_categoryDetailFragment_to_nearByFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("retailerId", this.retailerId)
                result.putString("offerId", this.offerId)
                result.putString("retailerNameEn", this.retailerNameEn)
                result.putString("retailerNameLocal", this.retailerNameLocal)
                result.putString("callingScreen", this.callingScreen)

                return result
            }
    }

    /**
     * This class mixes Int, Boolean and String values, and each goes in with its matching put
     * call, so the receiver must read each key with the same type.
     */
    private data class ActionCategoryDetailFragmentToFilterFragment(
        val offerImageTypeId: Int = 1,
        val linkId: Int = 0,
        val type: String = "",
        val offerId: String = "",
        val isBuyNowToggle: Boolean = false,
        val fromScreen: String = "",
        val fromScreenFilter: String = "",
        val retailerId: String = "",
        val isPopular: Boolean = false
    ) : NavDirections {
        override val actionId: Int = main.ClicFlyer.R.id.action_categoryDetailFragment_to_filterFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("offerImageTypeId", this.offerImageTypeId)
                result.putInt("linkId", this.linkId)
                result.putString("type", this.type)
                result.putString("offerId", this.offerId)
                // For example, calling the factory with no arguments yields offerImageTypeId 1,
                // linkId 0, false for both Boolean keys and empty strings for the rest.
                result.putBoolean("isBuyNowToggle", this.isBuyNowToggle)
                result.putString("fromScreen", this.fromScreen)
                result.putString("fromScreenFilter", this.fromScreenFilter)
                result.putString("retailerId", this.retailerId)
                result.putBoolean("isPopular", this.isPopular)

                return result
            }
    }

    /**
     * Uses the same offerId, ctScreenName and couponName keys as the trending route, but has no
     * Positionclicked.
     */
    private data class ActionCategoryDetailFragmentToCouponDetailFragment(
        val offerId: String = "1",
        val ctScreenName: String = "",
        val couponName: String = ""
    ) : NavDirections {
        override val actionId: Int = main.ClicFlyer.R.id.action_categoryDetailFragment_to_couponDetailFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("offerId", this.offerId)
                result.putString("ctScreenName", this.ctScreenName)
                result.putString("couponName", this.couponName)

                return result
            }
    }

    /**
     * Named arguments let callers set only the values they need and take the defaults for the
     * rest.
     */
    companion object {
        /**
         * Arguments are passed by position, so their order must match the data class constructor.
         */
        fun actionCategoryDetailFragmentToTrendingDetailViewPagerFragment(
            offerId: String = "1",
            ctScreenName: String = "",
            Positionclicked: String = "",
            couponName:String=""
        ): NavDirections =
                ActionCategoryDetailFragmentToTrendingDetailViewPagerFragment(offerId,
                        ctScreenName, Positionclicked, couponName)

        fun actionCategoryDetailFragmentToNearByFragment(
            retailerId: String = "",
            offerId: String = "",
            retailerNameEn: String = "",
            retailerNameLocal: String = "",
            callingScreen: String = ""
        ): NavDirections =
                ActionCategoryDetailFragmentToNearByFragment(retailerId, offerId, retailerNameEn,
                        retailerNameLocal, callingScreen)

        /**
         * No Bundle values are attached. ActionOnlyNavDirections supplies only the action id.
         */
        fun actionCategoryDetailFragmentToSearchFragment(): NavDirections =
                ActionOnlyNavDirections(main.ClicFlyer.R.id.action_categoryDetailFragment_to_searchFragment)

        fun actionCategoryDetailFragmentToFilterFragment(
            offerImageTypeId: Int = 1,
            linkId: Int = 0,
            type: String = "",
            offerId: String = "",
            isBuyNowToggle: Boolean = false,
            fromScreen: String = "",
            fromScreenFilter: String = "",
            retailerId: String = "",
            isPopular: Boolean = false
        ): NavDirections =
                ActionCategoryDetailFragmentToFilterFragment(offerImageTypeId, linkId, type, offerId,
                        isBuyNowToggle, fromScreen, fromScreenFilter, retailerId, isPopular)

        /**
         * Like the search route, this one carries only the action id.
         */
        fun actionCategoryDetailFragmentToShoppingFragment(): NavDirections =
                ActionOnlyNavDirections(main.ClicFlyer.R.id.action_categoryDetailFragment_to_shoppingFragment)

        /**
         * The defaults here mirror the data class defaults, so omitted values still produce
         * offerId "1" and empty strings.
         */
        fun actionCategoryDetailFragmentToCouponDetailFragment(
            offerId: String = "1",
            ctScreenName: String = "",
            couponName: String = ""
        ): NavDirections =
                ActionCategoryDetailFragmentToCouponDetailFragment(offerId, ctScreenName, couponName)
    }
}
