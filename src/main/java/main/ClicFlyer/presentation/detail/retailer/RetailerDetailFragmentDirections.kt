/*
 * Builds the navigation requests that leave the retailer detail screen and its nearby-store and
 * list screens, each one an action id plus a Bundle of arguments. Each private data class holds
 * the argument values for one action, implements NavDirections, and builds a new Bundle from those
 * values whenever its arguments are read. The companion object is the only way in, because the
 * outer constructor is private. Its factories fill in defaults, build the matching data class, and
 * return it typed only as NavDirections. Actions that carry no arguments use
 * ActionOnlyNavDirections instead.
 */
package main.ClicFlyer.presentation.detail.retailer

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.RetailerTab

/**
 * No instance of this class can be made; callers use the companion functions, such as
 * RetailerDetailFragmentDirections.actionRetailerDetailFragmentToSearchFragment().
 */
class RetailerDetailFragmentDirections private constructor() {
  /**
   * Being a data class, two requests with the same action and the same argument values compare
   * equal and hash alike.
   */
  private data class ActionRetailerDetailFragmentToCouponDetailFragment(
    public val offerId: String = "1",
    public val ctScreenName: String = "",
    public val couponName: String = "",
  ) : NavDirections {
    /**
     * The action id is fixed per class, so the argument values are the only thing that differs
     * between instances of one class.
     */
    public override val actionId: Int = R.id.action_retailerDetailFragment_to_couponDetailFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        // A new Bundle is built on every read of arguments, so a caller that changes the returned
        // Bundle does not change this object or later reads. For example, calling the factory with
        // no arguments gives offerId "1", ctScreenName "" and couponName "".
        val result = Bundle()
        result.putString("offerId", this.offerId)
        result.putString("ctScreenName", this.ctScreenName)
        result.putString("couponName", this.couponName)
        return result
      }
  }

  /**
   * Two Int, two Boolean and five String arguments; their Bundle value types match the property
   * types, put by putInt, putBoolean and putString.
   */
  private data class ActionRetailerDetailFragmentToFilterFragment(
    public val offerImageTypeId: Int = 1,
    public val linkId: Int = 0,
    public val type: String = "",
    public val offerId: String = "",
    public val isBuyNowToggle: Boolean = false,
    public val fromScreen: String = "",
    public val fromScreenFilter: String = "",
    public val retailerId: String = "",
    public val isPopular: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_retailerDetailFragment_to_filterFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // The Bundle keys are string literals, so renaming a property leaves its key unchanged; a
        // key is changed only by editing the literal.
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
   * The property and key Positionclicked keep this exact casing, and the key must be read back
   * with the same spelling.
   */
  private data class ActionRetailerDetailsToTrendingViewPagerFragment(
    public val offerId: String = "1",
    public val ctScreenName: String = "",
    public val Positionclicked: String = "",
    public val couponName: String = "",
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_retailerDetails_to_trendingViewPagerFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        result.putString("offerId", this.offerId)
        result.putString("ctScreenName", this.ctScreenName)
        // As with offerId, Positionclicked is stored as a String even though its name suggests a
        // position.
        result.putString("Positionclicked", this.Positionclicked)
        result.putString("couponName", this.couponName)
        return result
      }
  }

  /**
   * retailerId is a String here but an Int in ActionNearByFragmentToRetailerDetailFragment, so it
   * is put with putString here and putInt there.
   */
  private data class ActionRetailerDetailsToNearByFragment(
    public val retailerId: String = "",
    public val offerId: String = "",
    public val retailerNameEn: String = "",
    public val retailerNameLocal: String = "",
    public val callingScreen: String = "",
  ) : NavDirections {
    public override val actionId: Int = R.id.action_retailerDetails_to_nearByFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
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
   * Takes the same two arguments, with the same defaults, as
   * ActionRetailerDetailToFlyerDetailFragment; only the action id differs.
   */
  private data class ActionFlyerListToFlyerDetailFragment(
    public val flyerId: String = "",
    public val selectpage: String = "0",
  ) : NavDirections {
    public override val actionId: Int = R.id.action_flyerList_to_flyerDetailFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        result.putString("flyerId", this.flyerId)
        // selectpage defaults to the string "0", not to an empty string, so a caller that omits it
        // still sends a value.
        result.putString("selectpage", this.selectpage)
        return result
      }
  }

  /**
   * Has the same arguments as ActionNearByFragmentToStoreDetailFragment, with both values kept as
   * Strings, distance included.
   */
  private data class ActionStoreListToStoreDetailFragment(
    public val storeid: String = "",
    public val distance: String = "",
  ) : NavDirections {
    public override val actionId: Int = R.id.action_storeList_to_storeDetailFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        result.putString("storeid", this.storeid)
        result.putString("distance", this.distance)
        return result
      }
  }

  /**
   * This action has the most arguments: ten Strings, two Booleans and one Int, each put under a
   * key named after its property.
   */
  private data class ActionRetailerDetailToAllOfferFragment(
    public val callingScreen: String = "",
    public val offerId: String = "",
    public val idStore: String = "",
    public val tagId: String = "",
    public val searchTextPush: String = "",
    public val deeplink: String = "",
    public val offerDetailScreen: String = "",
    public val linkidPush: String = "",
    public val subcategoryid: String = "",
    public val notificationclick: Boolean = false,
    public val notificationId: Int = 0,
    public val typePush: String = "",
    public val isToggleEnable: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_retailerDetail_to_allOfferFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        result.putString("callingScreen", this.callingScreen)
        result.putString("offerId", this.offerId)
        result.putString("idStore", this.idStore)
        result.putString("tagId", this.tagId)
        result.putString("searchTextPush", this.searchTextPush)
        result.putString("deeplink", this.deeplink)
        result.putString("offerDetailScreen", this.offerDetailScreen)
        result.putString("linkidPush", this.linkidPush)
        result.putString("subcategoryid", this.subcategoryid)
        // notificationclick and notificationId are put with putBoolean and putInt, so the default
        // when omitted is false and 0, not an empty string.
        result.putBoolean("notificationclick", this.notificationclick)
        result.putInt("notificationId", this.notificationId)
        result.putString("typePush", this.typePush)
        result.putBoolean("isToggleEnable", this.isToggleEnable)
        return result
      }
  }

  /**
   * Same Bundle shape as ActionFlyerListToFlyerDetailFragment, used for the flyer-detail action
   * that starts from the retailer detail screen.
   */
  private data class ActionRetailerDetailToFlyerDetailFragment(
    public val flyerId: String = "",
    public val selectpage: String = "0",
  ) : NavDirections {
    public override val actionId: Int = R.id.action_retailerDetail_to_flyerDetailFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        result.putString("flyerId", this.flyerId)
        result.putString("selectpage", this.selectpage)
        return result
      }
  }

  /**
   * The nearby-screen counterpart of ActionStoreListToStoreDetailFragment, with the same storeid
   * and distance keys.
   */
  private data class ActionNearByFragmentToStoreDetailFragment(
    public val storeid: String = "",
    public val distance: String = "",
  ) : NavDirections {
    public override val actionId: Int = R.id.action_nearByFragment_to_storeDetailFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        result.putString("storeid", this.storeid)
        result.putString("distance", this.distance)
        return result
      }
  }

  /**
   * This is the only action with an argument that has no default: retailerId must always be given.
   * tabList may be null.
   */
  private data class ActionNearByFragmentToRetailerDetailFragment(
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
    public override val actionId: Int = R.id.action_nearByFragment_to_retailerDetailFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        // Keys are put in a different order from the constructor parameters, which is harmless
        // because a Bundle looks values up by key, not by position.
        result.putString("callingScreen", this.callingScreen)
        result.putString("retailerNameEn", this.retailerNameEn)
        result.putBoolean("notificationclick", this.notificationclick)
        result.putInt("notificationId", this.notificationId)
        result.putString("retailerNameLocal", this.retailerNameLocal)
        result.putInt("retailerId", this.retailerId)
        result.putInt("defaultTabId", this.defaultTabId)
        result.putBoolean("isShowTabHeader", this.isShowTabHeader)
        // putParcelableArray takes a Parcelable array, so RetailerTab has to be a Parcelable type
        // for this to compile. A null tabList is stored under the tabList key as null.
        result.putParcelableArray("tabList", this.tabList)
        result.putInt("displayIconSize", this.displayIconSize)
        result.putInt("offerImageTypeId", this.offerImageTypeId)
        return result
      }
  }

  /**
   * Each factory mirrors the defaults of its data class, so calling one with no arguments gives
   * the same Bundle as the class's own defaults.
   */
  public companion object {
    /**
     * The search, shopping-home, change-location and video-player actions carry no arguments, so
     * they only wrap the action id.
     */
    public fun actionRetailerDetailFragmentToSearchFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_retailerDetailFragment_to_searchFragment)

    /**
     * Arguments are passed to the constructor by position. Several neighbours share a type, such
     * as the five Strings, so reordering parameters on one side only would still compile but would
     * put values under the wrong keys.
     */
    public fun actionRetailerDetailFragmentToFilterFragment(
      offerImageTypeId: Int = 1,
      linkId: Int = 0,
      type: String = "",
      offerId: String = "",
      isBuyNowToggle: Boolean = false,
      fromScreen: String = "",
      fromScreenFilter: String = "",
      retailerId: String = "",
      isPopular: Boolean = false,
    ): NavDirections = ActionRetailerDetailFragmentToFilterFragment(offerImageTypeId, linkId, type,
        offerId, isBuyNowToggle, fromScreen, fromScreenFilter, retailerId, isPopular)

    /**
     * offerId defaults to "1" here and in the trending action, unlike the empty-string default
     * other actions use for offerId.
     */
    public fun actionRetailerDetailFragmentToCouponDetailFragment(
      offerId: String = "1",
      ctScreenName: String = "",
      couponName: String = "",
    ): NavDirections = ActionRetailerDetailFragmentToCouponDetailFragment(offerId, ctScreenName,
        couponName)

    public fun actionRetailerDetailsToTrendingViewPagerFragment(
      offerId: String = "1",
      ctScreenName: String = "",
      Positionclicked: String = "",
      couponName: String = "",
    ): NavDirections = ActionRetailerDetailsToTrendingViewPagerFragment(offerId, ctScreenName,
        Positionclicked, couponName)

    public fun actionRetailerDetailsToNearByFragment(
      retailerId: String = "",
      offerId: String = "",
      retailerNameEn: String = "",
      retailerNameLocal: String = "",
      callingScreen: String = "",
    ): NavDirections = ActionRetailerDetailsToNearByFragment(retailerId, offerId, retailerNameEn,
        retailerNameLocal, callingScreen)

    public fun actionRetailerDetailsToShoppingHome(): NavDirections =
        ActionOnlyNavDirections(R.id.action_retailerDetails_to_shoppingHome)

    /**
     * Returns the flyer-list variant; for the same flyerId and selectpage it differs from
     * actionRetailerDetailToFlyerDetailFragment only in the action id.
     */
    public fun actionFlyerListToFlyerDetailFragment(flyerId: String = "", selectpage: String = "0"):
        NavDirections = ActionFlyerListToFlyerDetailFragment(flyerId, selectpage)

    public fun actionStoreListToStoreDetailFragment(storeid: String = "", distance: String = ""):
        NavDirections = ActionStoreListToStoreDetailFragment(storeid, distance)

    public fun actionRetailerDetailToAllOfferFragment(
      callingScreen: String = "",
      offerId: String = "",
      idStore: String = "",
      tagId: String = "",
      searchTextPush: String = "",
      deeplink: String = "",
      offerDetailScreen: String = "",
      linkidPush: String = "",
      subcategoryid: String = "",
      notificationclick: Boolean = false,
      notificationId: Int = 0,
      typePush: String = "",
      isToggleEnable: Boolean = false,
    ): NavDirections = ActionRetailerDetailToAllOfferFragment(callingScreen, offerId, idStore, tagId,
        searchTextPush, deeplink, offerDetailScreen, linkidPush, subcategoryid, notificationclick,
        notificationId, typePush, isToggleEnable)

    /**
     * With no arguments, the Bundle holds flyerId "" and selectpage "0".
     */
    public fun actionRetailerDetailToFlyerDetailFragment(flyerId: String = "", selectpage: String =
        "0"): NavDirections = ActionRetailerDetailToFlyerDetailFragment(flyerId, selectpage)

    public fun actionNearByFragmentToChangeLocationFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_nearByFragment_to_changeLocationFragment)

    public fun actionNearByFragmentToStoreDetailFragment(storeid: String = "", distance: String = ""):
        NavDirections = ActionNearByFragmentToStoreDetailFragment(storeid, distance)

    /**
     * retailerId comes first and has no default, so every caller must supply it, either by
     * position or by name.
     */
    public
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
      offerImageTypeId: Int = 1,
    ): NavDirections = ActionNearByFragmentToRetailerDetailFragment(retailerId, callingScreen,
        retailerNameEn, notificationclick, notificationId, retailerNameLocal, defaultTabId,
        isShowTabHeader, tabList, displayIconSize, offerImageTypeId)

    /**
     * The last argument-free action; the destination gets only the action id and no arguments
     * Bundle built here.
     */
    public fun actionRetailerDetailFragmentToVideoPlayerFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_retailerDetailFragment_to_videoPlayerFragment)
  }
}
