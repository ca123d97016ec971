/*
 * Builds the navigation requests that leave the available-offer screen for its filter, nearby,
 * coupon detail, trending detail and search or home destinations. Each request with arguments is a
 * private data class implementing NavDirections: it pairs a fixed action id with a Bundle built
 * from its fields. Callers reach these classes only through the companion functions. Each function
 * returns the class as a plain NavDirections for a NavController to navigate with.
 */
package main.ClicFlyer.presentation.shopping.availableOffer

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import main.ClicFlyer.R

/**
 * The private constructor keeps this class from being instantiated, so its companion object is the
 * only way in.
 */
class AvailableOfferFragmentDirections private constructor() {
  /**
   * Being a data class, two filter requests with the same nine values compare equal.
   */
  private data class ActionAvailableOfferFragmentToFilterFragment(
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
    /**
     * This is the action id that the NavController looks up in the navigation graph to pick the
     * destination.
     */
    override val actionId: Int = R.id.action_availableOfferFragment_to_filterFragment

    override val arguments: Bundle
      get() {
        // The getter builds a new Bundle on every read, so changes to a returned Bundle never
        // reach these fields.
        val result = Bundle()
        // These keys must stay in step with the argument names declared for the destination in the
        // navigation graph.
        result.putInt("offerImageTypeId", this.offerImageTypeId)
        result.putInt("linkId", this.linkId)
        result.putString("type", this.type)
        result.putString("offerId", this.offerId)
        result.putBoolean("isBuyNowToggle", this.isBuyNowToggle)
        result.putString("fromScreen", this.fromScreen)
        result.putString("fromScreenFilter", this.fromScreenFilter)
        result.putString("retailerId", this.retailerId)
        result.putBoolean("isPopular", this.isPopular)
        return result
      }
  }

  /**
   * All five values are strings and default to empty, so an omitted retailer or name arrives as ""
   * rather than null.
   */
  private data class ActionAvailableOfferFragmentToNearByFragment(
    val retailerId: String = "",
    val offerId: String = "",
    val retailerNameEn: String = "",
    val retailerNameLocal: String = "",
    val callingScreen: String = ""
  ) : NavDirections {
    override val actionId: Int = R.id.action_availableOfferFragment_to_nearByFragment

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
   * Here offerId defaults to "1", not "" as in the filter request, so a call with no arguments
   * still sends an offer id of "1".
   */
  private data class ActionAvailableOfferFragmentToCouponDetailFragment(
    val offerId: String = "1",
    val ctScreenName: String = "",
    val couponName: String = ""
  ) : NavDirections {
    override val actionId: Int = R.id.action_availableOfferFragment_to_couponDetailFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("offerId", this.offerId)
        result.putString("ctScreenName", this.ctScreenName)
        result.putString("couponName", this.couponName)
        return result
      }
  }

  private data class ActionAvailableOfferFragmentToTrendingDetailsViewPager(
    val offerId: String = "1",
    val ctScreenName: String = "",
    val Positionclicked: String = "",
    val couponName: String = ""
  ) : NavDirections {
    override val actionId: Int = R.id.action_availableOfferFragment_to_trendingDetailsViewPager

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("offerId", this.offerId)
        result.putString("ctScreenName", this.ctScreenName)
        // Bundle keys are case-sensitive, so the capital P in "Positionclicked" must match the
        // destination's argument name exactly.
        result.putString("Positionclicked", this.Positionclicked)
        result.putString("couponName", this.couponName)
        return result
      }
  }

  /**
   * The factories hide the concrete classes behind NavDirections, so callers cannot read the
   * fields back after building a request.
   */
  companion object {
    /**
     * The defaults repeat the data class defaults. For example, calling with only linkId = 5
     * yields offerImageTypeId 1, linkId 5, empty strings and both flags false.
     */
    fun actionAvailableOfferFragmentToFilterFragment(
      offerImageTypeId: Int = 1,
      linkId: Int = 0,
      type: String = "",
      offerId: String = "",
      isBuyNowToggle: Boolean = false,
      fromScreen: String = "",
      fromScreenFilter: String = "",
      retailerId: String = "",
      isPopular: Boolean = false,
    ): NavDirections = ActionAvailableOfferFragmentToFilterFragment(offerImageTypeId, linkId,
        type, offerId, isBuyNowToggle, fromScreen, fromScreenFilter, retailerId, isPopular)

    /**
     * ActionOnlyNavDirections carries only the action id, with an empty argument Bundle, for
     * destinations that take no arguments.
     */
    fun actionAvailableOfferFragmentToShoppingSearchFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_availableOfferFragment_to_shoppingSearchFragment)

    fun actionAvailableOfferFragmentToShoppingHomeFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_availableOfferFragment_to_shoppingHomeFragment)

    fun actionAvailableOfferFragmentToSearchFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_availableOfferFragment_to_searchFragment)

    /**
     * Arguments are passed on by position, so swapping two of the same-typed strings here would
     * still compile but send the wrong values.
     */
    fun actionAvailableOfferFragmentToNearByFragment(
      retailerId: String = "",
      offerId: String = "",
      retailerNameEn: String = "",
      retailerNameLocal: String = "",
      callingScreen: String = "",
    ): NavDirections = ActionAvailableOfferFragmentToNearByFragment(retailerId, offerId,
        retailerNameEn, retailerNameLocal, callingScreen)

    fun actionAvailableOfferFragmentToCouponDetailFragment(
      offerId: String = "1",
      ctScreenName: String = "",
      couponName: String = "",
    ): NavDirections = ActionAvailableOfferFragmentToCouponDetailFragment(offerId, ctScreenName,
        couponName)

    /**
     * This mirrors the coupon-detail factory and adds Positionclicked as the third value.
     */
    fun actionAvailableOfferFragmentToTrendingDetailsViewPager(
      offerId: String = "1",
      ctScreenName: String = "",
      Positionclicked: String = "",
      couponName: String = "",
    ): NavDirections = ActionAvailableOfferFragmentToTrendingDetailsViewPager(offerId, ctScreenName,
        Positionclicked, couponName)
  }
}
