/*
 * Builds NavDirections objects for actions that leave the About Us and home screens, so callers
 * can navigate through a typed factory instead of raw action ids. Each companion factory wraps one
 * action id, and every one except the buy-online action carries no arguments and uses
 * ActionOnlyNavDirections.
 */
package main.ClicFlyer.presentation.main.fragments

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import main.ClicFlyer.R

class AboutUsFragmentDirections private constructor() {
  /**
   * Private, so callers only see it as the NavDirections it is returned as. Each read of arguments
   * builds a new Bundle that holds webUrl under the key webUrl, the same key AboutUsFragment
   * passes with bundleOf.
   */
  private data class ActionAboutUsFragmentToBuyOnlineFragment(
    public val webUrl: String = "https://www.shop-site.example"
  ) : NavDirections {
    public override val actionId: Int = R.id.action_aboutUsFragment_to_buyOnlineFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("webUrl", this.webUrl)
        return result
      }
  }

  public companion object {
    public fun actionHomeFragmentToShoppingHomeFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_shoppingHomeFragment)

    public fun actionAboutUsFragmentToPrivacyFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_aboutUsFragment_to_privacyFragment)

    public fun actionAboutUsFragmentToTermConditionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_aboutUsFragment_to_termConditionFragment)

    /**
     * webUrl defaults to the same address that AboutUsFragment sends, so calling this with no
     * argument opens that page.
     */
    public fun actionAboutUsFragmentToBuyOnlineFragment(webUrl: String =
        "https://www.shop-site.example"): NavDirections = ActionAboutUsFragmentToBuyOnlineFragment(webUrl)

    public fun actionHomeFragmentToFeedbackFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_feedbackFragment)

    public fun actionHomeFragmentToProfileFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_profileFragment)

    public fun actionHomeFragmentToSettingsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_settingsFragment)

    public fun actionHomeFragmentToPremiumFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_premiumFragment)

    public fun actionHomeFragmentToAboutUsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_aboutUsFragment)
  }
}
