package main.ClicFlyer.presentation.detail.coupon

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import main.ClicFlyer.R

/**
 * The private constructor means no instance can be made; callers use only the three companion
 * factory functions.
 */
class CouponDetailFragmentDirections private constructor() {
  private data class ActionCouponDetailFragmentToZoomImage(
    val url: String = ""
  ) : NavDirections {
    /**
     * The action id alone picks the navigation target; the arguments getter supplies any data sent
     * along with it.
     */
    override val actionId: Int = R.id.action_couponDetailFragment_to_zoomImage

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("url", this.url)
        return result
      }
  }

  companion object {
    /**
     * Both this action and the shopping-home action carry an empty argument set.
     */
    fun actionCouponDetailFragmentToSearchFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_couponDetailFragment_to_searchFragment)

    fun actionCouponDetailFragmentToShoppingHome(): NavDirections =
        ActionOnlyNavDirections(R.id.action_couponDetailFragment_to_shoppingHome)

    fun actionCouponDetailFragmentToZoomImage(url: String = ""): NavDirections =
        ActionCouponDetailFragmentToZoomImage(url)
  }
}
