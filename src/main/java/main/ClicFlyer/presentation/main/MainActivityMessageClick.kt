/*
 * Sends a message click to the profile screen with the share link when the stored previous user ID
 * is positive, and otherwise to the auth activity.
 */
package main.ClicFlyer.presentation.main

import android.os.Bundle
import androidx.navigation.findNavController
import main.ClicFlyer.R
import main.ClicFlyer.presentation.main.mvi.MainEvents

/**
 * Handle the message click event based on the auth user ID.
 */
suspend fun MainActivity.handleMessageClick(shareLink: String?) {
    val authUserIdDataStore = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID")
    // readValue suspends, so the activity may have closed in the meantime; navigation is skipped
    // in that case.
    if (!isFinishing && !isDestroyed) {
        // toIntOrNull maps text like "abc" to 0, which is treated as logged out.
        if (authUserIdDataStore != null && (authUserIdDataStore.toIntOrNull() ?: 0) > 0) {
            val bundle = Bundle().apply {
                putString("deeplink", shareLink)
            }
            findNavController(R.id.main_fragments_container).popBackStack(R.id.homeFragment, false)
            findNavController(R.id.main_fragments_container).navigate(
                R.id.action_homeFragment_to_profileFragment, bundle
            )
        } else {
            viewModel.onTriggerEvent(MainEvents.SetIsLoginClick(true))
            navAuthActivity("main - login -")
        }
    }
}
