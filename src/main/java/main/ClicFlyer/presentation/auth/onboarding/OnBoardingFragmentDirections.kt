/*
 * Provides the argument-free navigation action from the onboarding fragment to the settings
 * fragment as NavDirections.
 */
package main.ClicFlyer.presentation.auth.onboarding

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import main.ClicFlyer.R

class OnBoardingFragmentDirections private constructor() {
    companion object {
        fun actionOnBoardingFragment2ToSettingsFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_onBoardingFragment2_to_settingsFragment)
    }
}
