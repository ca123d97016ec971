/*
 * Builds the navigation requests that leave the search screen, each pairing an action id from R.id
 * with a Bundle of arguments keyed by name. Callers use the companion factories, which return
 * NavDirections and keep the concrete classes private. Each private data class stores its values
 * as fields and writes them into a new Bundle whenever arguments is read. Two actions carry no
 * values and use ActionOnlyNavDirections, whose Bundle is empty.
 */
package main.ClicFlyer.presentation.search.fragments

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.RetailerTab

/**
 * The private constructor means no instance is ever made; the companion object is the only entry
 * point.
 */
class SearchFragmentDirections private constructor() {
  /**
   * Every field has a default, so a call with no values still yields a full Bundle:
   * offerImageTypeId 1, linkId 0, empty strings and false flags.
   */
  private data class ActionSearchFragmentToFilterFragment(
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
     * The id must name an action declared on the search destination in the navigation graph, or
     * navigating with it fails.
     */
    override val actionId: Int = R.id.action_searchFragment_to_filterFragment

    override val arguments: Bundle
      get() {
        // A new Bundle is built on every read, so changing one returned Bundle does not affect
        // later reads.
        val result = Bundle()
        result.putInt("offerImageTypeId", this.offerImageTypeId)
        result.putInt("linkId", this.linkId)
        result.putString("type", this.type)
        result.putString("offerId", this.offerId)
        result.putBoolean("isBuyNowToggle", this.isBuyNowToggle)
        result.putString("fromScreen", this.fromScreen)
        result.putString("fromScreenFilter", this.fromScreenFilter)
        // retailerId is stored as a String here, so the filter screen must read it with getString;
        // the retailer detail action stores an Int under the same key.
        result.putString("retailerId", this.retailerId)
        result.putBoolean("isPopular", this.isPopular)
        return result
      }
  }

  /**
   * offerId defaults to "1", not an empty string. Any omitted value still reaches the destination.
   */
  private data class ActionSearchFragmentToTrendingViewPagerDetailFragment(
    val offerId: String = "1",
    val ctScreenName: String = "",
    val Positionclicked: String = "",
    val couponName: String = ""
  ) : NavDirections {
    override val actionId: Int = R.id.action_searchFragment_to_trendingViewPagerDetailFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("offerId", this.offerId)
        result.putString("ctScreenName", this.ctScreenName)
        // The key keeps the capital P of Positionclicked, so the receiving side must read exactly
        // "Positionclicked".
        result.putString("Positionclicked", this.Positionclicked)
        result.putString("couponName", this.couponName)
        return result
      }
  }

  /**
   * All five values are strings and default to empty, so a call with no values sends five empty
   * strings.
   */
  private data class ActionSearchFragmentToNearByFragment(
    val retailerId: String = "",
    val offerId: String = "",
    val retailerNameEn: String = "",
    val retailerNameLocal: String = "",
    val callingScreen: String = ""
  ) : NavDirections {
    override val actionId: Int = R.id.action_searchFragment_to_nearByFragment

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
   * For example, actionSearchFragmentToCouponDetailFragment(ctScreenName = "x") produces the keys
   * offerId "1", ctScreenName "x" and couponName "".
   */
  private data class ActionSearchFragmentToCouponDetailFragment(
    val offerId: String = "1",
    val ctScreenName: String = "",
    val couponName: String = ""
  ) : NavDirections {
    override val actionId: Int = R.id.action_searchFragment_to_couponDetailFragment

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
   * retailerId is the only parameter in this file without a default, so every caller must supply
   * it.
   */
  private data class ActionSearchFragmentToRetailerDetailFragment(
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
    override val actionId: Int = R.id.action_searchFragment_to_retailerDetailFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("callingScreen", this.callingScreen)
        result.putString("retailerNameEn", this.retailerNameEn)
        result.putBoolean("notificationclick", this.notificationclick)
        result.putInt("notificationId", this.notificationId)
        result.putString("retailerNameLocal", this.retailerNameLocal)
        // Keys are looked up by name, so writing retailerId after the other keys does not change
        // what the destination reads.
        result.putInt("retailerId", this.retailerId)
        result.putInt("defaultTabId", this.defaultTabId)
        result.putBoolean("isShowTabHeader", this.isShowTabHeader)
        // The array is stored as Parcelables, which RetailerTab must be for this call to accept
        // it. When tabList is null, the key is still written with a null value.
        result.putParcelableArray("tabList", this.tabList)
        result.putInt("displayIconSize", this.displayIconSize)
        result.putInt("offerImageTypeId", this.offerImageTypeId)
        return result
      }
  }

  companion object {
    /**
     * Navigates from the search screen back to itself with no arguments.
     */
    public fun actionSearchFragmentSelf(): NavDirections = ActionOnlyNavDirections(R.id.action_searchFragment_self)

    public fun actionSearchFragmentToShoppingHome(): NavDirections = ActionOnlyNavDirections(R.id.action_searchFragment_to_shoppingHome)

    /**
     * Passes its parameters in order to the private class. Its defaults repeat the class defaults,
     * so both give the same result when values are omitted.
     */
    public fun actionSearchFragmentToFilterFragment(
      offerImageTypeId: Int = 1,
      linkId: Int = 0,
      type: String = "",
      offerId: String = "",
      isBuyNowToggle: Boolean = false,
      fromScreen: String = "",
      fromScreenFilter: String = "",
      retailerId: String = "",
      isPopular: Boolean = false
    ): NavDirections = ActionSearchFragmentToFilterFragment(offerImageTypeId, linkId, type, offerId,
        isBuyNowToggle, fromScreen, fromScreenFilter, retailerId, isPopular)

    /**
     * The result is exposed only as NavDirections, so callers can pass it to navigate but cannot
     * read its fields.
     */
    public fun actionSearchFragmentToTrendingViewPagerDetailFragment(
      offerId: String = "1",
      ctScreenName: String = "",
      Positionclicked: String = "",
      couponName: String = ""
    ): NavDirections =
        ActionSearchFragmentToTrendingViewPagerDetailFragment(offerId, ctScreenName, Positionclicked,
        couponName)

    public fun actionSearchFragmentToNearByFragment(
      retailerId: String = "",
      offerId: String = "",
      retailerNameEn: String = "",
      retailerNameLocal: String = "",
      callingScreen: String = ""
    ): NavDirections = ActionSearchFragmentToNearByFragment(retailerId, offerId, retailerNameEn,
        retailerNameLocal, callingScreen)

    public fun actionSearchFragmentToCouponDetailFragment(
      offerId: String = "1",
      ctScreenName: String = "",
      couponName: String = ""
    ): NavDirections = ActionSearchFragmentToCouponDetailFragment(offerId, ctScreenName, couponName)

    /**
     * Named arguments are the clearest way to call this factory, because its eleven parameters
     * include several adjacent Ints and Strings.
     */
    public fun actionSearchFragmentToRetailerDetailFragment(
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
    ): NavDirections = ActionSearchFragmentToRetailerDetailFragment(retailerId, callingScreen,
        retailerNameEn, notificationclick, notificationId, retailerNameLocal, defaultTabId,
        isShowTabHeader, tabList, displayIconSize, offerImageTypeId)
  }
}
