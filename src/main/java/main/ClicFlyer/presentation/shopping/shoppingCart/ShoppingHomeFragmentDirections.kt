/*
 * Builds the navigation requests that leave the shopping home screen, each as a NavDirections that
 * pairs an action id with a Bundle of arguments. Callers never touch the private data classes.
 * They call a companion function, which passes its parameters in order to the matching class, and
 * hand the result to a NavController. Each class writes every field into the Bundle under a key
 * spelled exactly like the field, so the destination must read those same keys.
 */
package main.ClicFlyer.presentation.shopping.shoppingCart

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import main.ClicFlyer.R

/**
 * The private constructor blocks instances, so all access goes through the companion functions.
 */
class ShoppingHomeFragmentDirections private constructor() {
  /**
   * offerId defaults to "1", not to an empty string, so leaving it out still sends a non-empty id.
   */
  private data class ActionHomeFragmentToTrendingDetailViewPagerFragment(
    val offerId: String = "1",
    val ctScreenName: String = "",
    val Positionclicked: String = "",
    val couponName: String = "",
  ) : NavDirections {
    override val actionId: Int =
        R.id.action_homeFragment_to_trendingDetailViewPagerFragment

    /**
     * A new Bundle is built on every read, so a receiver that changes one Bundle does not affect
     * later reads.
     */
    override val arguments: Bundle
      @SuppressWarnings("CyclomaticComplexMethod", "ComplexMethod")
      get() {
        val result = Bundle()
        result.putString("offerId", this.offerId)
        result.putString("ctScreenName", this.ctScreenName)
        // The key keeps the mixed-case spelling Positionclicked, and the destination must match it
        // exactly.
        result.putString("Positionclicked", this.Positionclicked)
        result.putString("couponName", this.couponName)
        return result
      }
  }

  /**
   * freeText is the only argument here without a default, so every caller must supply it.
   */
  private data class ActionShoppingHomeFragmentToAvailableOffer(
    val freeText: Boolean,
    val offerid: String = "",
    val retailerId: String = "",
    val itemName: String = "",
    val screen: String = "",
    val linkId: String = "",
    val type: String = "",
    val subCategoryId: String = "",
    val fromScreen: String = "",
    val isPopular: Boolean = false,
    val hideSearchFilters: Boolean = false,
  ) : NavDirections {
    override val actionId: Int = R.id.action_shoppingHomeFragment_to_availableOffer

    override val arguments: Bundle
      @SuppressWarnings("CyclomaticComplexMethod", "ComplexMethod")
      get() {
        val result = Bundle()
        // The key is the lower-case offerid, unlike the offerId used by the other actions.
        result.putString("offerid", this.offerid)
        result.putString("retailerId", this.retailerId)
        result.putString("itemName", this.itemName)
        // Boolean fields are stored with putBoolean, so the destination must read them as booleans
        // and not as strings.
        result.putBoolean("freeText", this.freeText)
        result.putString("screen", this.screen)
        result.putString("linkId", this.linkId)
        result.putString("type", this.type)
        result.putString("subCategoryId", this.subCategoryId)
        result.putString("fromScreen", this.fromScreen)
        result.putBoolean("isPopular", this.isPopular)
        result.putBoolean("hideSearchFilters", this.hideSearchFilters)
        return result
      }
  }

  private data class ActionShoppingHomeFragmentToCouponDetailFragment(
    val offerId: String = "1",
    val ctScreenName: String = "",
    val couponName: String = "",
  ) : NavDirections {
    override val actionId: Int = R.id.action_shoppingHomeFragment_to_couponDetailFragment

    override val arguments: Bundle
      @SuppressWarnings("CyclomaticComplexMethod", "ComplexMethod")
      get() {
        val result = Bundle()
        result.putString("offerId", this.offerId)
        result.putString("ctScreenName", this.ctScreenName)
        result.putString("couponName", this.couponName)
        return result
      }
  }

  /**
   * Every key is always written. An argument the caller leaves out arrives as an empty string
   * rather than as a missing key.
   */
  private data class ActionShoppingHomeFragmentToNearByFragment(
    val retailerId: String = "",
    val offerId: String = "",
    val retailerNameEn: String = "",
    val retailerNameLocal: String = "",
    val callingScreen: String = "",
  ) : NavDirections {
    override val actionId: Int = R.id.action_shoppingHomeFragment_to_nearByFragment

    override val arguments: Bundle
      @SuppressWarnings("CyclomaticComplexMethod", "ComplexMethod")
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

  companion object {
    /**
     * ActionOnlyNavDirections carries only the action id and an empty argument Bundle.
     */
    public fun actionShoppingHomeFragmentToSearchFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_shoppingHomeFragment_to_searchFragment)

    /**
     * Arguments are forwarded by position. Most are Strings, so a reordered call would still
     * compile but would put values under the wrong keys.
     */
    public fun actionShoppingHomeFragmentToAvailableOffer(
      freeText: Boolean,
      offerid: String = "",
      retailerId: String = "",
      itemName: String = "",
      screen: String = "",
      linkId: String = "",
      type: String = "",
      subCategoryId: String = "",
      fromScreen: String = "",
      isPopular: Boolean = false,
      hideSearchFilters: Boolean = false,
    ): NavDirections = ActionShoppingHomeFragmentToAvailableOffer(freeText, offerid,
        retailerId, itemName, screen, linkId, type, subCategoryId, fromScreen, isPopular,
        hideSearchFilters)

    /**
     * For example, a call that passes only couponName = "X" yields offerId "1", ctScreenName "",
     * Positionclicked "" and couponName "X".
     */
    public fun actionHomeFragmentToTrendingDetailViewPagerFragment(
      offerId: String = "1",
      ctScreenName: String = "",
      Positionclicked: String = "",
      couponName: String = "",
    ): NavDirections = ActionHomeFragmentToTrendingDetailViewPagerFragment(offerId, ctScreenName,
        Positionclicked, couponName)

    /**
     * This action uses the same three keys and the same "1" default for offerId as the trending
     * detail action, without the position key.
     */
    public fun actionShoppingHomeFragmentToCouponDetailFragment(
      offerId: String = "1",
      ctScreenName: String = "",
      couponName: String = "",
    ): NavDirections = ActionShoppingHomeFragmentToCouponDetailFragment(offerId, ctScreenName,
        couponName)

    public fun actionShoppingHomeFragmentToNearByFragment(
      retailerId: String = "",
      offerId: String = "",
      retailerNameEn: String = "",
      retailerNameLocal: String = "",
      callingScreen: String = "",
    ): NavDirections = ActionShoppingHomeFragmentToNearByFragment(retailerId, offerId,
        retailerNameEn, retailerNameLocal, callingScreen)

    /**
     * Like the search action, this one sends no arguments.
     */
    public fun actionShoppingHomeFragmentToGlobalSearchFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_shoppingHomeFragment_to_globalSearchFragment)
  }
}
