/*
 * Builds the navigation actions that leave the shopping search screen for three destinations: an
 * offers screen, the shopping home screen and a retailer detail screen. Callers use the
 * companion's factory functions, which fill in default values and return a NavDirections. A
 * navigation controller then reads actionId to choose the route and arguments to get the values.
 * The two private data classes hold those values until the Bundle is built.
 */
package main.ClicFlyer.presentation.shopping.search

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.RetailerTab

/**
 * The private constructor stops instances from being made, so callers reach the actions only
 * through the companion object.
 */
class ShopSearchFragmentDirections private constructor() {
  /**
   * Only freeText is required. The string keys written in arguments must match the names the
   * destination reads, or that value arrives missing.
   */
  private data class ActionShoppingSearchFragmentToAvailableOffer(
    public val freeText: Boolean,
    public val offerid: String = "",
    public val retailerId: String = "",
    public val itemName: String = "",
    public val screen: String = "",
    public val linkId: String = "",
    public val type: String = "",
    public val subCategoryId: String = "",
    public val fromScreen: String = "",
    public val isPopular: Boolean = false,
    public val hideSearchFilters: Boolean = false,
  ) : NavDirections {
    override val actionId: Int = R.id.action_shoppingSearchFragment_to_availableOffer

    /**
     * A new Bundle is built on every read, so changing a returned Bundle never affects a later
     * read. With only freeText=true, the Bundle holds freeText true, isPopular and
     * hideSearchFilters false, and eight empty strings.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("offerid", this.offerid)
        result.putString("retailerId", this.retailerId)
        result.putString("itemName", this.itemName)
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

  /**
   * Only retailerId is required. offerImageTypeId defaults to 1 while every other Int defaults to
   * 0. Data class equality compares tabList by reference, not by its contents.
   */
  private data class ActionShoppingSearchFragmentToRetailerDetailFragment(
    public val retailerId: Int,
    public val callingScreen: String = "",
    public val retailerNameEn: String = "",
    public val notificationclick: Boolean = false,
    public val notificationId: Int = 0,
    public val retailerNameLocal: String = "",
    public val defaultTabId: Int = 0,
    public val isShowTabHeader: Boolean = false,
    public val tabList: Array<RetailerTab>? = null,
    public val displayIconSize: Int = 0,
    public val offerImageTypeId: Int = 1,
  ) : NavDirections {
    override val actionId: Int = R.id.action_shoppingSearchFragment_to_retailerDetailFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("callingScreen", this.callingScreen)
        result.putString("retailerNameEn", this.retailerNameEn)
        result.putBoolean("notificationclick", this.notificationclick)
        result.putInt("notificationId", this.notificationId)
        result.putString("retailerNameLocal", this.retailerNameLocal)
        result.putInt("retailerId", this.retailerId)
        result.putInt("defaultTabId", this.defaultTabId)
        result.putBoolean("isShowTabHeader", this.isShowTabHeader)
        // A null tabList is still stored under its key, with a null value. Passing the array here
        // requires RetailerTab to be Parcelable.
        result.putParcelableArray("tabList", this.tabList)
        result.putInt("displayIconSize", this.displayIconSize)
        result.putInt("offerImageTypeId", this.offerImageTypeId)
        return result
      }
  }

  public companion object {
    /**
     * Arguments go to the constructor by position. Reordering the parameters of either would
     * silently swap same-typed strings such as screen and linkId.
     */
    public fun actionShoppingSearchFragmentToAvailableOffer(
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
    ): NavDirections =
        ActionShoppingSearchFragmentToAvailableOffer(freeText, offerid, retailerId, itemName,
        screen, linkId, type, subCategoryId, fromScreen, isPopular, hideSearchFilters)

    /**
     * This action carries no values, so its arguments are an empty Bundle.
     */
    public fun actionShoppingSearchFragmentToShoppingHomeFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_shoppingSearchFragment_to_shoppingHomeFragment)

    /**
     * These arguments are also passed by position. notificationId, defaultTabId and
     * displayIconSize are all Int, so a wrong order still compiles.
     */
    public fun actionShoppingSearchFragmentToRetailerDetailFragment(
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
      offerImageTypeId: Int = 1,
    ): NavDirections =
        ActionShoppingSearchFragmentToRetailerDetailFragment(retailerId, callingScreen,
        retailerNameEn, notificationclick, notificationId, retailerNameLocal, defaultTabId,
        isShowTabHeader, tabList, displayIconSize, offerImageTypeId)
  }
}
