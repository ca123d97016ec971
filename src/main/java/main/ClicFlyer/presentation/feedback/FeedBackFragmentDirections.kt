/*
 * Builds navigation directions for actions that take no arguments. Each factory in the companion
 * object wraps one action resource id in ActionOnlyNavDirections, so navigating with the result
 * passes no argument bundle.
 */
package main.ClicFlyer.presentation.feedback

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import main.ClicFlyer.R

/**
 * The private constructor leaves the companion's factories as the only way to use this class.
 */
class FeedBackFragmentDirections private constructor() {
  companion object {
    fun actionHomeFragmentToShoppingHomeFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_shoppingHomeFragment)

    fun actionHomeFragmentToProfileFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_profileFragment)

    fun actionHomeFragmentToAboutUsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_aboutUsFragment)

    fun actionHomeFragmentToSettingsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_settingsFragment)

    fun actionHomeFragmentToPremiumFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_premiumFragment)

    fun actionHomeFragmentToFeedbackFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_homeFragment_to_feedbackFragment)
  }
}
