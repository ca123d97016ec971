/*
 * Switches to the main thread, measures the width, height and window position of the rlToggle
 * view, and passes them to MainActivity.showTutorial. Nothing happens once the view binding has
 * been cleared to null.
 */
package main.ClicFlyer.presentation.alloffer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import main.ClicFlyer.presentation.main.MainActivity

internal suspend fun AllOfferFragment.showHideToggleCountOnMain() {
    withContext(Dispatchers.Main) {
        if (_binding != null) {
            val w = binding.rlToggle.width
            val h = binding.rlToggle.height
            val location = IntArray(2)
            binding.rlToggle.getLocationInWindow(location)
            val x = location[0]
            val y = location[1]
            (requireActivity() as MainActivity).showTutorial(callScreen(), false, x, y, w, h)
        }
    }
}
