/*
 * Switches the screen to offer results: it rebuilds the three filters, shows the lists and the
 * filter and cart controls, and hides the empty layout.
 */
package main.ClicFlyer.presentation.search.fragments

private fun SearchFragment.showOfferView() {
    _binding?.let { binding ->
        setUpAllRetailerFilter()
        setUpAllCategoryFilter()
        setUpAllSubCategoryFilter()
        binding.clFilters?.visible
        binding.rvRetailerList.visible
        binding.rvCategoryList.visible
        binding.rvSubCategoryList.visible
        binding.trendingGrid.visible
        val toggleCount =
            viewModel.state.value?.searchOffers?.getOrNull(0)?.buyToggleCount
        // The toggle row shows only when the first offer reports a non-zero buyToggleCount. No
        // offers or a null count hides it.
        if (toggleCount != null && toggleCount != 0) binding.rlToggle.visible else binding.rlToggle.gone
        showHideRedDotOnFilter()
        binding.clFilterIcon.visible
        binding.cartRl.visible
        binding.includedLayoutEmpty.root.gone
        hideToggleView()
    }
}
