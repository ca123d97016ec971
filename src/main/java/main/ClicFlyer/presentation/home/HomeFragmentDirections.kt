/*
 * Builds the navigation requests that leave the home screen, as NavDirections objects that a
 * NavController's navigate call reads for an action id and an argument Bundle. Destinations that
 * take no arguments get an ActionOnlyNavDirections holding just the action id. Destinations that
 * take arguments get an instance of a private data class that stores the values and packs them
 * into a Bundle only when arguments is read. Because the constructor and the argument classes are
 * private, the companion functions are the only way to build these objects. The defaults in each
 * companion function repeat the defaults of the data class it builds.
 */
package main.ClicFlyer.presentation.home

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.Category
import main.ClicFlyer.business.domain.models.RetailerTab

/**
 * The private constructor means no instances exist; the class serves only as a holder for its
 * companion object.
 */
class HomeFragmentDirections private constructor() {
  /**
   * As a data class, two directions built with equal values compare equal and share a hash code,
   * because equality covers every constructor field.
   */
  private data class ActionHomeFragmentToAllOfferFragment(
    val callingScreen: String = "",
    val offerId: String = "",
    val idStore: String = "",
    val tagId: String = "",
    val searchTextPush: String = "",
    val deeplink: String = "",
    val offerDetailScreen: String = "",
    val linkidPush: String = "",
    val subcategoryid: String = "",
    val notificationclick: Boolean = false,
    val notificationId: Int = 0,
    val typePush: String = "",
    val isToggleEnable: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_homeFragment_to_allOfferFragment

    /**
     * Each read builds a new Bundle. Every field is written even when it holds its default, so the
     * destination always finds each key, for example "" rather than a missing key. Bundle keys are
     * case-sensitive strings, so each key and its put type must match what the destination reads.
     */
    override val arguments: Bundle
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
        // The Boolean and Int values use typed puts, so the destination has to read them back as a
        // Boolean and an Int, not as strings.
        result.putBoolean("notificationclick", this.notificationclick)
        result.putInt("notificationId", this.notificationId)
        result.putString("typePush", this.typePush)
        result.putBoolean("isToggleEnable", this.isToggleEnable)
        return result
      }
  }

  /**
   * Here category may be null, while the id strings default to "" and are never null.
   */
  private data class ActionHomeFragmentToCategoryDetailFragment(
    val category: Category? = null,
    val categoryid: String = "",
    val subcategoryid: String = "",
    val fromDeepLink: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_homeFragment_to_categoryDetailFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // This runtime check decides how Category is stored. If Category is Parcelable it goes in
        // as Parcelable, even when it is also Serializable; otherwise it goes in as Serializable
        // if possible. If Category is neither, no "category" key is written at all. A null
        // category is still written under the key, with a null value.
        if (Parcelable::class.java.isAssignableFrom(Category::class.java)) {
          result.putParcelable("category", this.category as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Category::class.java)) {
          result.putSerializable("category", this.category as Serializable?)
        }
        result.putString("categoryid", this.categoryid)
        result.putString("subcategoryid", this.subcategoryid)
        result.putBoolean("fromDeepLink", this.fromDeepLink)
        return result
      }
  }

  /**
   * Unlike most string arguments here, offerId defaults to "1" and not "".
   */
  private data class ActionHomeFragmentToCouponDetailFragment(
    val offerId: String = "1",
    val ctScreenName: String = "",
    val couponName: String = ""
  ) : NavDirections {
    override val actionId: Int = R.id.action_homeFragment_to_couponDetailFragment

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
   * selectpage is carried as a String, with the default "0", not as a number, so the destination
   * has to parse it if it needs an index.
   */
  private data class ActionHomeFragmentToFlyerDetailFragment(
    val flyerId: String = "",
    val selectpage: String = "0"
  ) : NavDirections {
    override val actionId: Int = R.id.action_homeFragment_to_flyerDetailFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("flyerId", this.flyerId)
        result.putString("selectpage", this.selectpage)
        return result
      }
  }

  private data class ActionHomeFragmentToNearByFragment(
    val retailerId: String = "",
    val offerId: String = "",
    val retailerNameEn: String = "",
    val retailerNameLocal: String = "",
    val callingScreen: String = ""
  ) : NavDirections {
    override val actionId: Int = R.id.action_homeFragment_to_nearByFragment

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
   * retailerId is the only constructor field with no default, so every caller has to supply it.
   * The other ten fields all have defaults.
   */
  private data class ActionHomeFragmentToRetailerDetailFragment(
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
    override val actionId: Int = R.id.action_homeFragment_to_retailerDetailFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("callingScreen", this.callingScreen)
        result.putString("retailerNameEn", this.retailerNameEn)
        result.putBoolean("notificationclick", this.notificationclick)
        result.putInt("notificationId", this.notificationId)
        result.putString("retailerNameLocal", this.retailerNameLocal)
        // Although the nearby action carries retailerId as a String, this action stores it as an
        // Int.
        result.putInt("retailerId", this.retailerId)
        result.putInt("defaultTabId", this.defaultTabId)
        result.putBoolean("isShowTabHeader", this.isShowTabHeader)
        // For this call to compile, RetailerTab must be a Parcelable subtype, since the array is
        // passed where a Parcelable array is expected. A null tabList is stored as a null value
        // under "tabList".
        result.putParcelableArray("tabList", this.tabList)
        result.putInt("displayIconSize", this.displayIconSize)
        // offerImageTypeId defaults to 1, while the other Int fields default to 0.
        result.putInt("offerImageTypeId", this.offerImageTypeId)
        return result
      }
  }

  /**
   * The capitalised "Positionclicked" key is written exactly as spelled, so the destination's
   * lookup must use the same case.
   */
  private data class ActionHomeFragmentToTrendingDetailViewPagerFragment(
    val offerId: String = "1",
    val ctScreenName: String = "",
    val Positionclicked: String = "",
    val couponName: String = ""
  ) : NavDirections {
    override val actionId: Int = R.id.action_homeFragment_to_trendingDetailViewPagerFragment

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
     * An ActionOnlyNavDirections carries an empty argument Bundle, so the settings destination
     * receives only the action id.
     */
    fun actionHomeFragmentToSettingsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_settingsFragment)

    fun actionHomeFragmentToAboutUsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_aboutUsFragment)

    fun actionHomeFragmentToFeedbackFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_feedbackFragment)

    /**
     * The arguments are passed to the data class by position, not by name. Swapping two String
     * parameters here or in the constructor would silently swap their values, for example
     * couponName landing in Positionclicked.
     */
    fun actionHomeFragmentToTrendingDetailViewPagerFragment(
      offerId: String = "1",
      ctScreenName: String = "",
      Positionclicked: String = "",
      couponName: String = ""
    ): NavDirections = ActionHomeFragmentToTrendingDetailViewPagerFragment(
        offerId,
        ctScreenName,
        Positionclicked,
        couponName
        )

    /**
     * This is the only companion factory with a required parameter, retailerId. A call such as
     * actionHomeFragmentToRetailerDetailFragment(5) yields retailerId 5, offerImageTypeId 1 and
     * tabList null.
     */
    fun actionHomeFragmentToRetailerDetailFragment(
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
    ): NavDirections = ActionHomeFragmentToRetailerDetailFragment(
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

    /**
     * The search destination gets no arguments, only the action id.
     */
    fun actionHomeFragmentToSearchFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_searchFragment)

    /**
     * Of the thirteen parameters, ten are Strings that are forwarded by position, so the order
     * must stay the same as in the ActionHomeFragmentToAllOfferFragment constructor.
     */
    fun actionHomeFragmentToAllOfferFragment(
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
      isToggleEnable: Boolean = false
    ): NavDirections = ActionHomeFragmentToAllOfferFragment(
        callingScreen,
        offerId,
        idStore,
        tagId,
        searchTextPush,
        deeplink,
        offerDetailScreen,
        linkidPush,
        subcategoryid,
        notificationclick,
        notificationId,
        typePush,
        isToggleEnable
        )

    /**
     * Calling this with no arguments still produces a Bundle with categoryid and subcategoryid set
     * to "" and fromDeepLink set to false.
     */
    fun actionHomeFragmentToCategoryDetailFragment(
      category: Category? = null,
      categoryid: String = "",
      subcategoryid: String = "",
      fromDeepLink: Boolean = false
    ): NavDirections = ActionHomeFragmentToCategoryDetailFragment(category, categoryid, subcategoryid,
        fromDeepLink)

    /**
     * The defaults match the coupon data class, so a call with no arguments stores offerId "1".
     */
    fun actionHomeFragmentToCouponDetailFragment(
      offerId: String = "1",
      ctScreenName: String = "",
      couponName: String = ""
    ): NavDirections = ActionHomeFragmentToCouponDetailFragment(
        offerId,
        ctScreenName,
        couponName
        )

    fun actionHomeFragmentToShoppingSearchFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_shoppingSearchFragment)

    fun actionHomeFragmentToProfileFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_profileFragment)

    /**
     * The selectpage default of "0" is passed on as a String, matching the field type in the data
     * class.
     */
    fun actionHomeFragmentToFlyerDetailFragment(flyerId: String = "", selectpage: String = "0"):
        NavDirections = ActionHomeFragmentToFlyerDetailFragment(flyerId, selectpage)

    fun actionHomeFragmentToShoppingHomeFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_shoppingHomeFragment)

    fun actionHomeFragmentToPremiumFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_premiumFragment)

    /**
     * Here retailerId is a String, unlike the Int retailerId of the retailer detail action, so
     * callers convert between the two forms themselves.
     */
    fun actionHomeFragmentToNearByFragment(
      retailerId: String = "",
      offerId: String = "",
      retailerNameEn: String = "",
      retailerNameLocal: String = "",
      callingScreen: String = ""
    ): NavDirections = ActionHomeFragmentToNearByFragment(retailerId, offerId, retailerNameEn,
        retailerNameLocal, callingScreen)

    /**
     * The video player destination takes no arguments, so it is reached through a plain action id.
     */
    fun actionHomeFragmentToVideoPlayerFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_videoPlayerFragment)
  }
}
