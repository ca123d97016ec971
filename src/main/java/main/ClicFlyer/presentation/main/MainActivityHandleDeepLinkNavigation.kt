/*
 * Routes a pending deep link based on the stored previous auth user id. A positive id sends the
 * activity's uri to the profile screen, and any other value sets the login-click flag and opens
 * the auth activity. Nothing happens once the activity is finishing or destroyed.
 */
package main.ClicFlyer.presentation.main

import android.os.Bundle
import androidx.navigation.findNavController
import main.ClicFlyer.R
import main.ClicFlyer.presentation.main.mvi.MainEvents

suspend fun MainActivity.handleDeepLinkNavigation() {
        val userId =
            appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID")

        if (!isFinishing && !isDestroyed) {
            if (!userId.isNullOrEmpty() && userId.toInt() > 0) {
                val bundle = Bundle()
                bundle.putString("deeplink", uri)
                // Popping back to homeFragment (non-inclusive) means the home-to-profile action
                // starts from home, and the profile screen reads the link under the "deeplink"
                // key.
                findNavController(R.id.main_fragments_container).popBackStack(
                    R.id.homeFragment,
                    false
                )
                findNavController(R.id.main_fragments_container).navigate(
                    R.id.action_homeFragment_to_profileFragment,
                    bundle
                )
            } else {
                //user need to login first
                viewModel.onTriggerEvent(MainEvents.SetIsLoginClick(true))
                navAuthActivity("main - login -")

            }
        }
}
