/*
 * Waits half a second, then pops the navigation back stack from the fragment's NavController.
 */
package main.ClicFlyer.presentation.detail.trending

import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.delay

suspend fun TrendingDetailFragment.popBackStackAfterDelay() {
    delay(500L)
    findNavController().popBackStack()
}
