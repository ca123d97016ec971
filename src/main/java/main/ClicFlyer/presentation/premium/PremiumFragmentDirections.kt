/*
 * Builds NavDirections objects for the navigation actions declared in the companion, which are the
 * only entry points because the constructor is private. Each companion function that takes no
 * arguments wraps a fixed action id in ActionOnlyNavDirections. The single action that carries
 * data goes through a private data class, which turns its seven string fields into a Bundle under
 * matching keys whenever arguments is read.
 */
package main.ClicFlyer.presentation.premium

import android.os.Bundle

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import main.ClicFlyer.R

class PremiumFragmentDirections private constructor() {
  /**
   * Being a data class, two instances built from equal strings compare equal and share a hash
   * code.
   */
  private data class ActionPremiumFragmentToHomeFragment(
    public val tagId: String = "",
    public val searchTextPush: String = "",
    public val deeplink: String = "",
    public val offerDetailScreen: String = "",
    public val screen: String = "",
    public val retailerId: String = "",
    public val retailerName: String = ""
  ) : NavDirections {
    public override val actionId: Int = R.id.action_premiumFragment_to_homeFragment

    /**
     * A new Bundle is built on every read, and all seven keys are always written, so the
     * destination never finds one of them missing.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("tagId", this.tagId)
        result.putString("searchTextPush", this.searchTextPush)
        result.putString("deeplink", this.deeplink)
        result.putString("offerDetailScreen", this.offerDetailScreen)
        result.putString("screen", this.screen)
        result.putString("retailerId", this.retailerId)
        result.putString("retailerName", this.retailerName)
        return result
      }
  }

  public companion object {
    public fun actionPremiumFragmentToPrivacyFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_premiumFragment_to_privacyFragment)

    public fun actionPremiumFragmentToTermConditionFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_premiumFragment_to_termConditionFragment)

    /**
     * The defaults let callers pass only what they need: with retailerId = "7" alone, the Bundle
     * holds "7" under retailerId and the other six keys keep their defaults.
     */
    public fun actionPremiumFragmentToHomeFragment(
      tagId: String = "",
      searchTextPush: String = "",
      deeplink: String = "",
      offerDetailScreen: String = "",
      screen: String = "",
      retailerId: String = "",
      retailerName: String = ""
    ): NavDirections = ActionPremiumFragmentToHomeFragment(tagId, searchTextPush, deeplink,
        offerDetailScreen, screen, retailerId, retailerName)

    public fun actionHomeFragmentToFeedbackFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_feedbackFragment)

    public fun actionHomeFragmentToProfileFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_profileFragment)

    public fun actionHomeFragmentToAboutUsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_aboutUsFragment)

    public fun actionHomeFragmentToSettingsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_settingsFragment)
  }
}
