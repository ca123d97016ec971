/*
 * Marks home tabs as not loaded on the caller's thread, then navigates home on the main
 * dispatcher.
 */
package main.ClicFlyer.presentation.main

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NoInternetHomeTabsReset(private val activity: MainActivity) {
    suspend operator fun invoke() {
        activity.isHomeTabsLoaded = false
        withContext(Dispatchers.Main) {
            NoInternetNavigateHome(activity).invoke()
        }
    }
}
