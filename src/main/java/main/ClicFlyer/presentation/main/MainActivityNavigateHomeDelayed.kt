/*
 * Clears isHomeTabsLoaded, waits 400 ms in the calling coroutine, runs handleAddMob, then
 * navigates to homeFragment.
 */
package main.ClicFlyer.presentation.main

import kotlinx.coroutines.delay
import main.ClicFlyer.R
import main.ClicFlyer.presentation.util.SafeNavController

suspend fun MainActivity.navigateHomeDelayed(safeNavController: SafeNavController) {
    isHomeTabsLoaded = false
    delay(400)
    handleAddMob()
    safeNavController.navigate(R.id.homeFragment)
}
