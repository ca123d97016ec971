/*
 * Navigates to the home fragment through the nav controller found at the main fragments container,
 * after converting it with toSafeNavController.
 */
package main.ClicFlyer.presentation.main

import androidx.navigation.findNavController
import main.ClicFlyer.R
import main.ClicFlyer.presentation.util.toSafeNavController

class NoInternetNavigateHome(private val activity: MainActivity) {
    operator fun invoke() {
        val navController = activity.findNavController(R.id.main_fragments_container).toSafeNavController()
        navController.navigate(R.id.homeFragment)
    }
}
