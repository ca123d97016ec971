/*
 * Builds argument-free navigation directions for the Navigation component. Each factory wraps one
 * action id in ActionOnlyNavDirections for a caller to pass to NavController.navigate.
 */
package main.ClicFlyer.presentation.profile

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import main.ClicFlyer.R

/**
 * The private constructor leaves the companion functions as the only way in.
 */
class ProfileFragmentDirections private constructor() {
    companion object {
        /**
         * Navigating with an action id that the current destination does not define throws at
         * runtime, and most of these ids are named from the home fragment.
         */
        fun actionHomeFragmentToShoppingHomeFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_homeFragment_to_shoppingHomeFragment)
        fun actionProfileFragmentToChangePasswordFragment(): NavDirections =
			ActionOnlyNavDirections(R.id.action_profileFragment_to_changePasswordFragment)

        fun actionHomeFragmentToFeedbackFragment(): NavDirections =
			ActionOnlyNavDirections(R.id.action_homeFragment_to_feedbackFragment)

        fun actionHomeFragmentToProfileFragment(): NavDirections =
			ActionOnlyNavDirections(R.id.action_homeFragment_to_profileFragment)

        fun actionHomeFragmentToAboutUsFragment(): NavDirections =
			ActionOnlyNavDirections(R.id.action_homeFragment_to_aboutUsFragment)

        fun actionHomeFragmentToSettingsFragment(): NavDirections =
			ActionOnlyNavDirections(R.id.action_homeFragment_to_settingsFragment)

        fun actionHomeFragmentToPremiumFragment(): NavDirections =
			ActionOnlyNavDirections(R.id.action_homeFragment_to_premiumFragment)
    }
}
