/*
 * Runs the ad-container hide action on the main dispatcher, so background coroutines can call it.
 */
package main.ClicFlyer.presentation.main

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AdContainerHider(private val activity: MainActivity) {
    suspend operator fun invoke() {
        withContext(Dispatchers.Main) {
            AdContainerHideAction(activity).invoke()
        }
    }
}
