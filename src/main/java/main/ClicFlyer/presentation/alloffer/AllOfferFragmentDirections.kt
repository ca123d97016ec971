/*
 * Builds the navigation requests that leave the all-offer screen, one per destination action. The
 * companion functions are the only way in, because the outer constructor is private. Actions that
 * carry arguments return a private data class. That class pairs a fixed action id with a getter
 * that packs each field into a Bundle under a literal key. Actions with no arguments return an
 * ActionOnlyNavDirections holding just the id. Callers only see NavDirections and pass it on to
 * navigation.
 */
package main.ClicFlyer.presentation.alloffer

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import main.ClicFlyer.R

/**
 * The private constructor blocks instances, so every use goes through the companion object.
 */
class AllOfferFragmentDirections private constructor() {
  /**
   * Being a data class, two requests built from equal values compare equal. Note that offerId
   * defaults to "1" rather than an empty string.
   */
  private data class ActionAllOfferFragmentToTrendingViewPagerFragment(
    val offerId: String = "1",
    val ctScreenName: String = "",
    val Positionclicked: String = "",
    val couponName: String = ""
  ) : NavDirections {
    override val actionId: Int = R.id.action_allOfferFragment_to_trendingViewPagerFragment

    /**
     * Each read builds a new Bundle. For example, passing offerId "42" alone yields offerId "42"
     * with the other three keys set to "". The keys, including the capitalised "Positionclicked",
     * must match the argument names the destination reads, or it will not find them.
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

  private data class ActionAllOfferFragmentToNearByFragment(
    val retailerId: String = "",
    val offerId: String = "",
    val retailerNameEn: String = "",
    val retailerNameLocal: String = "",
    val callingScreen: String = ""
  ) : NavDirections {
    override val actionId: Int = R.id.action_allOfferFragment_to_nearByFragment

    /**
     * The five keys are copied one for one from the fields. A field left unset is stored as ""
     * rather than being left out.
     */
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
   * This class mixes types, so each field uses the matching typed put. A reader must fetch each
   * key with the same type it was stored as.
   */
  private data class ActionAllOfferFragmentToFilterFragment(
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
    override val actionId: Int = R.id.action_allOfferFragment_to_filterFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Unless the caller overrides them, offerImageTypeId goes in as 1 and linkId as 0. Both
        // booleans default to false.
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
   * This is a smaller form of the trending request, with the same offerId default but no click
   * position.
   */
  private data class ActionAllOfferFragmentToCouponDetailFragment(
    val offerId: String = "1",
    val ctScreenName: String = "",
    val couponName: String = ""
  ) : NavDirections {
    override val actionId: Int = R.id.action_allOfferFragment_to_couponDetailFragment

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
   * Each factory's defaults match its class's defaults, so calling it with no arguments gives the
   * same Bundle as the class defaults.
   */
  companion object {
    fun actionAllOfferFragmentToTrendingViewPagerFragment(
      offerId: String = "1",
      ctScreenName: String = "",
      Positionclicked: String = "",
      couponName: String = ""
    ): NavDirections =
        ActionAllOfferFragmentToTrendingViewPagerFragment(offerId, ctScreenName, Positionclicked,
            couponName)

    fun actionAllOfferFragmentToNearByFragment(
      retailerId: String = "",
      offerId: String = "",
      retailerNameEn: String = "",
      retailerNameLocal: String = "",
      callingScreen: String = ""
    ): NavDirections =
        ActionAllOfferFragmentToNearByFragment(retailerId, offerId, retailerNameEn, retailerNameLocal,
            callingScreen)

    /**
     * These destinations take no arguments, so the returned arguments Bundle is empty and only the
     * action id matters.
     */
    fun actionAllOfferFragmentToSearchFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_allOfferFragment_to_searchFragment)

    fun actionAllOfferFragmentToFilterFragment(
      offerImageTypeId: Int = 1,
      linkId: Int = 0,
      type: String = "",
      offerId: String = "",
      isBuyNowToggle: Boolean = false,
      fromScreen: String = "",
      fromScreenFilter: String = "",
      retailerId: String = "",
      isPopular: Boolean = false
    ): NavDirections = ActionAllOfferFragmentToFilterFragment(offerImageTypeId, linkId, type, offerId,
        isBuyNowToggle, fromScreen, fromScreenFilter, retailerId, isPopular)

    fun actionAllOfferFragmentToCouponDetailFragment(
      offerId: String = "1",
      ctScreenName: String = "",
      couponName: String = ""
    ): NavDirections = ActionAllOfferFragmentToCouponDetailFragment(offerId, ctScreenName, couponName)

    fun actionAllOfferFragmentToShoppingHome(): NavDirections =
        ActionOnlyNavDirections(R.id.action_allOfferFragment_to_shoppingHome)

    fun actionAllOfferFragmentToVideoPlayerFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_allOfferFragment_to_videoPlayerFragment)
  }
}
