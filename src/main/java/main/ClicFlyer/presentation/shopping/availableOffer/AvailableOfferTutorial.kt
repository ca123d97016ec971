/*
 * Shows the offer-list tutorial over the toggle view. On the main thread it reads the toggle's
 * size and window position and passes them to the host activity's tutorial overlay. Nothing
 * happens once the view binding has been cleared.
 */
package main.ClicFlyer.presentation.shopping.availableOffer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import main.ClicFlyer.presentation.main.MainActivity

internal suspend fun AvailableOfferFragment.showOfferTutorial() {
    withContext(Dispatchers.Main) {
        if (_binding != null) {
            val tutorialViewWidth = binding.rlToggle.width
            val tutorialViewHeight = binding.rlToggle.height
            // Filled by getLocationInWindow with x at index 0 and y at index 1.
            val xy = IntArray(2)
            // position of the toggle in window coordinates
            binding.rlToggle.getLocationInWindow(xy)
            val tutorialViewXPos = xy[0]
            val tutorialViewYPos = xy[1]
            (requireActivity() as MainActivity).showTutorial(
                "SHOPPINGLIST OFFER LIST PAGE",
                startMargin = tutorialViewXPos,
                topMargin = tutorialViewYPos,
                toggleWidth = tutorialViewWidth,
                toggleHeight = tutorialViewHeight
            )
        }
    }
}
