/*
 * Builds navigation directions for actions that pass no arguments. Each factory wraps one action
 * id from the generated R class in an ActionOnlyNavDirections, which a NavController can navigate
 * with. Five of the six ids are actions starting from the home fragment.
 */
package main.ClicFlyer.presentation.main.settings

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import main.ClicFlyer.R

/**
 * The private constructor leaves the companion object as the only way to use this type.
 */
class SettingsFragmentDirections private constructor() {
    companion object {
        fun actionHomeFragmentToSettingsFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_homeFragment_to_settingsFragment)

        fun actionHomeFragmentToAboutUsFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_homeFragment_to_aboutUsFragment)

        fun actionHomeFragmentToFeedbackFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_homeFragment_to_feedbackFragment)

        fun actionHomeFragmentToProfileFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_homeFragment_to_profileFragment)

        fun actionHomeFragmentToPremiumFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_homeFragment_to_premiumFragment)

        /**
         * This is the one action here that starts from the settings fragment.
         */
        fun actionSettingsFragmentToOnBoardingFragment2(): NavDirections =
            ActionOnlyNavDirections(R.id.action_settingsFragment_to_onBoardingFragment2)
    }
}
