/*
 * Builds Navigation component NavDirections for each action that leaves the trending detail
 * screen. Each companion factory passes its arguments into a private data class. That class's
 * actionId names the navigation action, and its arguments getter copies every field into a new
 * Bundle under a fixed string key, which the target destination must read back with the same key.
 * Actions that carry no arguments use ActionOnlyNavDirections, which exposes an empty bundle. The
 * factory defaults equal the data class defaults, so any argument the caller leaves out arrives as
 * an empty string, false or zero, except offerId on the self action and selectpage.
 */
package main.ClicFlyer.presentation.detail.viewPager

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.Category

/**
 * The private constructor blocks instantiation, so callers reach these directions only through the
 * companion factories.
 */
class TrendingDetailViewPagerFragmentDirections private constructor() {
  /**
   * Being a data class, two instances with equal flyerId and selectpage compare equal, which lets
   * NavDirections built twice from the same input be treated as the same request.
   */
  private data class ActionTrendingDetailFragmentToFlyerDetailFragment(
    val flyerId: String = "",
    val selectpage: String = "0"
  ) : NavDirections {
    /**
     * The action id is fixed per class and never depends on the argument values.
     */
    override val actionId: Int = R.id.action_trendingDetailFragment_to_flyerDetailFragment

    /**
     * The getter builds a fresh Bundle on every access, so changing a returned bundle does not
     * affect later reads.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("flyerId", this.flyerId)
        // selectpage is stored as a String, so the receiver gets "0" by default rather than an
        // integer.
        result.putString("selectpage", this.selectpage)
        return result
      }
  }

  /**
   * This action targets the trending detail destination itself, reopening it with new arguments.
   * Its offerId defaults to "1", unlike the empty default offerId has in the other actions.
   */
  private data class ActionTrendingDetailFragmentSelf(
    val offerId: String = "1",
    val ctScreenName: String = "",
    val Positionclicked: String = "",
    val couponName: String = ""
  ) : NavDirections {
    override val actionId: Int = R.id.action_trendingDetailFragment_self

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

  /**
   * category is the only nullable argument and the only one of a model type. The others are plain
   * strings or a boolean.
   */
  private data class ActionTrendingDetailFragmentToCategoryDetailFragment(
    val category: Category? = null,
    val categoryid: String = "",
    val subcategoryid: String = "",
    val fromDeepLink: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_trendingDetailFragment_to_categoryDetailFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The storage method is picked at runtime from the interfaces Category implements. If it
        // is Parcelable, that branch wins even when it is also Serializable. If it is neither, no
        // "category" key is written, while the other three keys still are. A null category is
        // stored as a null value under the key.
        if (Parcelable::class.java.isAssignableFrom(Category::class.java)) {
          result.putParcelable("category", this.category as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Category::class.java)) {
          result.putSerializable("category", this.category as Serializable?)
        }
        result.putString("categoryid", this.categoryid)
        result.putString("subcategoryid", this.subcategoryid)
        // fromDeepLink is written with putBoolean, so the receiver must read it as a boolean. With
        // the default false, the key is always present.
        result.putBoolean("fromDeepLink", this.fromDeepLink)
        return result
      }
  }

  /**
   * All thirteen fields are always written, so the receiver sees every key even when the caller
   * set none of them.
   */
  private data class ActionTrendingDetailFragmentToAllOfferFragment(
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
    override val actionId: Int = R.id.action_trendingDetailFragment_to_allOfferFragment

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
        result.putBoolean("notificationclick", this.notificationclick)
        // notificationId is the only Int argument here. Its default of 0 is indistinguishable from
        // a real id of 0 on the receiving side.
        result.putInt("notificationId", this.notificationId)
        result.putString("typePush", this.typePush)
        result.putBoolean("isToggleEnable", this.isToggleEnable)
        return result
      }
  }

  private data class ActionTrendingDetailFragmentToStoresFragment(
    val retailerId: String = "",
    val offerId: String = "",
    val retailerNameEn: String = "",
    val retailerNameLocal: String = "",
    val callingScreen: String = ""
  ) : NavDirections {
    override val actionId: Int = R.id.action_trendingDetailFragment_to_storesFragment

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

  private data class ActionTrendingDetailFragmentToZoomImageFragment(
    val url: String = ""
  ) : NavDirections {
    override val actionId: Int = R.id.action_trendingDetailFragment_to_zoomImageFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("url", this.url)
        return result
      }
  }

  companion object {
    /**
     * Named parameters let callers set only flyerId and keep selectpage at "0".
     */
    fun actionTrendingDetailFragmentToFlyerDetailFragment(flyerId: String = "", selectpage: String =
        "0"): NavDirections = ActionTrendingDetailFragmentToFlyerDetailFragment(flyerId, selectpage)

    fun actionTrendingDetailFragmentSelf(
        offerId: String = "1",
        ctScreenName: String = "",
        Positionclicked: String = "",
        couponName: String = ""
    ): NavDirections = ActionTrendingDetailFragmentSelf(offerId, ctScreenName, Positionclicked,
        couponName)

    fun actionTrendingDetailFragmentToCategoryDetailFragment(
        category: Category? = null,
        categoryid: String = "",
        subcategoryid: String = "",
        fromDeepLink: Boolean = false
    ): NavDirections = ActionTrendingDetailFragmentToCategoryDetailFragment(category, categoryid,
        subcategoryid, fromDeepLink)

    fun actionTrendingDetailFragmentToAllOfferFragment(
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
    ): NavDirections = ActionTrendingDetailFragmentToAllOfferFragment(callingScreen, offerId, idStore,
        tagId, searchTextPush, deeplink, offerDetailScreen, linkidPush, subcategoryid,
        notificationclick, notificationId, typePush, isToggleEnable)

    /**
     * The search action sends no arguments, so a shared ActionOnlyNavDirections is enough and no
     * private class is needed.
     */
    fun actionTrendingDetailFragmentToSearchFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_trendingDetailFragment_to_searchFragment)

    fun actionTrendingDetailFragmentToStoresFragment(
        retailerId: String = "",
        offerId: String = "",
        retailerNameEn: String = "",
        retailerNameLocal: String = "",
        callingScreen: String = ""
    ): NavDirections = ActionTrendingDetailFragmentToStoresFragment(retailerId, offerId,
        retailerNameEn, retailerNameLocal, callingScreen)

    /**
     * An omitted url reaches the zoom destination as an empty string, not null.
     */
    fun actionTrendingDetailFragmentToZoomImageFragment(url: String = ""): NavDirections =
        ActionTrendingDetailFragmentToZoomImageFragment(url)

    /**
     * Like the search action, this returns an ActionOnlyNavDirections whose bundle carries no
     * keys.
     */
    fun actionTrendingDetailFragmentToShoppingHome(): NavDirections =
        ActionOnlyNavDirections(R.id.action_trendingDetailFragment_to_shoppingHome)
  }
}
