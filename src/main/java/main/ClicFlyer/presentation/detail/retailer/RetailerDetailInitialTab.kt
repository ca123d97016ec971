/*
 * Selects the tab matching the localized AllOffers label in both the tab bar and the pager.
 */
package main.ClicFlyer.presentation.detail.retailer

import kotlinx.coroutines.delay
import main.ClicFlyer.presentation.BaseApplication

private suspend fun RetailerDetailFragment.selectInitialTab() {
    delay(100)
    // After the 100 ms delay, a null adapter ends this without selecting anything.
    val adapter = adapter ?: return
    val position = BaseApplication.app?.getLocalStringValue("AllOffers", requireContext())!!.let { allOffers ->
        getTabPosition(allOffers, adapter)
    }
    position.let {
        binding.tabLayout.getTabAt(it)?.select()
        // Moves the pager without animation.
        binding.pager.setCurrentItem(it, /*smoothScroll = */false)
    }
}
