package main.ClicFlyer.presentation.main

import kotlinx.coroutines.delay
import main.ClicFlyer.R
import main.ClicFlyer.presentation.util.SafeNavController

/** Navigates to SettingsFragment from the home nav drawer with a light debounce. */
internal suspend fun navigateToSettings(
    safeNavController: SafeNavController
) {
    // The delay is cancellable, so cancelling the caller's scope skips the navigation.
    delay(400)
    safeNavController.navigate(R.id.action_homeFragment_to_settingsFragment)
}
