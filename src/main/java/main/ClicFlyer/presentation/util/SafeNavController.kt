/*
 * Wraps a NavController held through a WeakReference and drops navigation calls that arrive within
 * 500 ms of the last accepted one, so a double tap cannot push the same destination twice.
 */
package main.ClicFlyer.presentation.util

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import java.lang.ref.WeakReference

class SafeNavController(
    private val navControllerRef: WeakReference<NavController>
) {

    /**
     * Time of the last accepted call; it starts at 0, so the first call always passes.
     */
    private var lastClickTime: Long = 0

    fun navigate(directions: NavDirections) {
        // For example, a call 300 ms after an accepted one is dropped and one 600 ms later passes.
        // The timestamp is stored before navigating, so a call the controller rejects, or one made
        // after the controller was collected, still starts a new window.
        if (System.currentTimeMillis() - lastClickTime > DOUBLE_CLICK_TIME_DELTA) {
            lastClickTime = System.currentTimeMillis()
            try {
                navControllerRef.get()?.navigate(directions)
            } catch (e: IllegalArgumentException) {
                // Ignore invalid navigation requests
            }
        }
    }

    fun navigate(@IdRes resId: Int) {
        if (System.currentTimeMillis() - lastClickTime > DOUBLE_CLICK_TIME_DELTA) {
            lastClickTime = System.currentTimeMillis()
            try {
                navControllerRef.get()?.navigate(resId)
            } catch (e: IllegalArgumentException) {
                // Ignore invalid navigation requests
            }
        }
    }

    fun navigate(@IdRes resId: Int, bundle: Bundle) {
        if (System.currentTimeMillis() - lastClickTime > DOUBLE_CLICK_TIME_DELTA) {
            lastClickTime = System.currentTimeMillis()
            try {
                navControllerRef.get()?.navigate(resId, bundle)
            } catch (e: IllegalArgumentException) {
                // Ignore invalid navigation requests
            }
        }
    }

    companion object {
        const val DOUBLE_CLICK_TIME_DELTA = 500L
    }

}
