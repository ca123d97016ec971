/*
 * Switches to the main dispatcher before navigating home, because navigation must run on the UI
 * thread.
 */
package main.ClicFlyer.presentation.main

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MainActivity.navigateToHomeFragmentOnMain() =
    withContext(Dispatchers.Main) {
        navigateToHomeFragment()
    }
