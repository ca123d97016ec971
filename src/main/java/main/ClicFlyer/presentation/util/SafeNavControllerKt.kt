/*
 * Adds an extension that wraps a NavController in a weakly referencing SafeNavController.
 */
@file:JvmName("SafeNavControllerKt")

package main.ClicFlyer.presentation.util

import androidx.navigation.NavController
import java.lang.ref.WeakReference

fun NavController.toSafeNavController(): SafeNavController {
    return SafeNavController(WeakReference(this))
}
