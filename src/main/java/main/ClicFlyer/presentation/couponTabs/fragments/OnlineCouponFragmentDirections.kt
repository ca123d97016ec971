/*
 * Builds the navigation action that leads from the online coupon screen to the coupon detail
 * screen. The companion factory passes its three string arguments to a private data class. That
 * class reports the action ID and packs the arguments into a Bundle under fixed keys whenever
 * `arguments` is read.
 */
package main.ClicFlyer.presentation.couponTabs.fragments

import android.os.Bundle
import androidx.navigation.NavDirections
import main.ClicFlyer.R

public class OnlineCouponFragmentDirections private constructor() {
  public companion object {
    public fun actionOnlineCouponFragmentToCouponDetailFragment(
      offerId: String = "1",
      ctScreenName: String = "",
      couponName: String = "",
    ): NavDirections = ActionOnlineCouponFragmentToCouponDetailFragment(offerId, ctScreenName,
        couponName)
  }

  private data class ActionOnlineCouponFragmentToCouponDetailFragment(
    public val offerId: String = "1",
    public val ctScreenName: String = "",
    public val couponName: String = "",
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_onlineCouponFragment_to_couponDetailFragment

    public override val arguments: Bundle
      get() {
        // A new Bundle is built on each read, so changing one returned Bundle does not affect
        // later reads.
        val result = Bundle()
        result.putString("offerId", this.offerId)
        result.putString("ctScreenName", this.ctScreenName)
        result.putString("couponName", this.couponName)
        return result
      }
  }
}
