/*
 * Serializes fragment navigation behind a mutex and an in-progress flag, copies any bundle so its
 * offerImageTypeId is an Int, and then re-enables the triggering view.
 */
package main.ClicFlyer.presentation.main

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

suspend fun navigateWithDelay(
    navigationMutex: Mutex,
    isNavigationInProgress: AtomicBoolean,
    fragment: Fragment,
    @IdRes destinationId: Int,
    bundle: Bundle?,
    view: View?
) {
    navigationMutex.withLock {
        // Only the caller that flips the flag from false to true navigates; nothing here sets it
        // back to false.
        if (isNavigationInProgress.compareAndSet(false, true)) {
            val navController = fragment.findNavController()
            // Ids that aren't actions of the current destination are ignored.
            if (navController.currentDestination?.getAction(destinationId) != null) {
                try {
                    val safeBundle = bundle?.let {
                        // Working on a copy leaves the caller's bundle untouched; a missing value
                        // or a String "3" is replaced by the Int 1.
                        Bundle(it).apply {
                            // Ensure offerImageTypeId is present as an Int
                            if (it["offerImageTypeId"] !is Int) {
                                putInt("offerImageTypeId", 1)  // Set a default value if it's invalid
                            }
                        }
                    }

                    if (safeBundle != null) {
                        navController.navigate(destinationId, safeBundle)
                    } else {
                        navController.navigate(destinationId) // Navigate without a bundle when none was given
                    }
                } catch (e: IllegalArgumentException) {
                    Log.e("NavigationError", "Navigation bundle contains invalid argument", e)
                }
            }
        }
    }
    // Runs after the lock is released, whether or not navigation happened.
    view?.isEnabled = true
}
