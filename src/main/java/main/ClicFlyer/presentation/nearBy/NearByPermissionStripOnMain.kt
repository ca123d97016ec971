/*
 * Runs setUpPermissionStripUI on the main dispatcher, so callers may suspend from any thread.
 */
package main.ClicFlyer.presentation.nearBy

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun NearByFragment.updatePermissionStripOnMain() {
    withContext(Dispatchers.Main) {
        setUpPermissionStripUI()
    }
}
