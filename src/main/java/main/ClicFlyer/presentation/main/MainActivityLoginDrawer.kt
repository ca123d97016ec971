/*
 * Toggles the drawer between a logged-out state (login only) and a logged-in state (profile and
 * logout).
 */
package main.ClicFlyer.presentation.main

import android.view.View

/**
 * Update the login drawer visibility based on the auth user ID.
 */
internal fun MainActivity.updateLoginDrawer(authUserIdDataStore: String?) {
    binding.apply {
        // Null, empty, "0" or "-5" count as logged out and "42" as logged in; a non-numeric string
        // makes toInt throw.
        if (authUserIdDataStore.isNullOrEmpty() || authUserIdDataStore.toInt() <= 0) {
            loginDrawerLabel.visibility = View.VISIBLE
            profileDrawerLabel.visibility = View.GONE
            logoutDrawerLabel.visibility = View.GONE
        } else {
            loginDrawerLabel.visibility = View.GONE
            profileDrawerLabel.visibility = View.VISIBLE
            logoutDrawerLabel.visibility = View.VISIBLE
        }
    }
}
