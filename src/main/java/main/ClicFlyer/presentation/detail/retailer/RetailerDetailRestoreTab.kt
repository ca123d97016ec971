/*
 * Restores the retailer screen: sets the name, updates the activity toolbar, then returns the
 * pager and tab bar to the stored tab.
 */
package main.ClicFlyer.presentation.detail.retailer

import main.ClicFlyer.presentation.main.MainActivity

private fun RetailerDetailFragment.restoreSelectedTab() {
    setRetailerName()
    (requireActivity() as MainActivity).showHideToolbar(
        false,
        "",
        "RetailerDetailFragment"
    )
    // Throws if the state or tabPosition is null.
    binding.pager.currentItem = viewModel.state.value!!.tabPosition!!
    if (!viewFlyer)
        viewModel.state.value?.tabPosition?.let { tabPosition ->
            binding.tabLayout.getTabAt(viewModel.state.value?.tabPosition ?: 0)
                ?.select()
        }
}
