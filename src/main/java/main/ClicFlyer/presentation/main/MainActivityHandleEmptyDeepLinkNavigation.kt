/*
 * Follows the same routing as handleDeepLinkNavigation, but forwards the uriData argument instead
 * of the activity's uri. A stored user id above zero opens the profile screen with the link. A
 * missing or non-positive id raises the login flag and opens the auth activity.
 */
package main.ClicFlyer.presentation.main

import android.os.Bundle
import androidx.navigation.findNavController
import main.ClicFlyer.R
import main.ClicFlyer.presentation.main.mvi.MainEvents

suspend fun MainActivity.handleEmptyDeepLinkNavigation(uriData: String?) {
        val userId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID")
        if (!isFinishing && !isDestroyed) {
            if (!userId.isNullOrEmpty() && userId.toInt() > 0) {
                val bundle = Bundle()
                // A null uriData is stored as a null "deeplink" entry rather than being left out.
                bundle.putString("deeplink", uriData)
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
