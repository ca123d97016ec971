/*
 * Navigates the main fragment container's controller to the home destination through the
 * toSafeNavController wrapper.
 */
package main.ClicFlyer.presentation.main

import androidx.navigation.findNavController
import main.ClicFlyer.R
import main.ClicFlyer.presentation.util.toSafeNavController

fun MainActivity.navigateToHomeFragment() =
    findNavController(R.id.main_fragments_container)
        .toSafeNavController()
        .navigate(R.id.homeFragment)
