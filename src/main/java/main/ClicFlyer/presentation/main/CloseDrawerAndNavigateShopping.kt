package main.ClicFlyer.presentation.main

import kotlinx.coroutines.delay
import main.ClicFlyer.R
import main.ClicFlyer.presentation.util.SafeNavController

/**
 * Shopping-tile entry point: close the navigation drawer and route to ShoppingHomeFragment
 * after a light 400 ms debounce.
 */
internal suspend fun MainActivity.closeDrawerAndNavigateShopping(
    safeNavController: SafeNavController
) {
    delay(400)
    // The drawer is closed only after the 400 ms delay finishes, and before navigation starts.
    binding.drawerLayout.close()
    safeNavController.navigate(R.id.action_homeFragment_to_shoppingHomeFragment)
}
