/*
 * Lays out the empty-results screen for a search. It picks the message and decides which filter
 * sections stay visible from three inputs: the empty-view type, the selected retailer and whether
 * the combined list is empty. It reads view model fields and state but changes only views. It does
 * nothing once the binding is null.
 */
package main.ClicFlyer.presentation.search.fragments

import main.ClicFlyer.R
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.util.AppEnum

private fun SearchFragment.showNoOfferView(it: AppEnum.SearchEmptyViewType) {
    _binding?.let { binding ->
        if (it == AppEnum.SearchEmptyViewType.NO_OFFER_NO_SUGGESTION && viewModel.retailerId.isEmpty()) {
            binding.includedLayoutEmpty.tvSearchDifferent.gone
            binding.includeAllRetailer.clRetailerSearch.gone
            binding.includeAllCategory.clCategorySearch.gone
            binding.includeAllSubCategory.clSubCategorySearch.gone
            binding.clFilters?.gone
            binding.rvRetailerList.gone
            binding.rvCategoryList.gone
            binding.rvSubCategoryList.gone
            binding.trendingGrid.gone
            binding.includedLayoutEmpty.tvNoResult.text = null
            binding.includedLayoutEmpty.tvNoResult.text =
                BaseApplication.app?.getLocalStringValue("noResultToShow", requireContext())
        } else {
            // A specific retailer counts as selected when its name is non-empty and differs from
            // the localized all-retailers label. Only then is the retailer named in the message.
            if (viewModel.retailerName != context?.getString(R.string.retailers_all) &&
                viewModel.retailerName.isNotEmpty()
            ) {
                val stringForm = BaseApplication.app?.getLocalStringValue(
                    "noResultToShowError",
                    requireContext()
                ).toString()
                // The localized template is filled with the retailer name first and the
                // all-retailers label second, then passed to setSpannable.
                val stringResult = java.lang.String.format(
                    stringForm,
                    viewModel.retailerName,
                    BaseApplication.app?.getLocalStringValue(
                        "retailers_all",
                        requireContext()
                    )
                )
                setSpannable(binding.includedLayoutEmpty.tvNoResult, stringResult)
            } else {
                binding.includedLayoutEmpty.tvNoResult.text = null
                binding.includedLayoutEmpty.tvNoResult.text =
                    BaseApplication.app?.getLocalStringValue("noResultToShow", requireContext())
            }
            val combinedList = viewModel.state.value?.combinedList
            // A null combined list falls through to the visible branch. Only a non-null empty list
            // hides the filter sections, the lists and tvSearchDifferent.
            if (combinedList != null && combinedList.isEmpty()) {
                binding.includeAllRetailer.clRetailerSearch.gone
                binding.includeAllCategory.clCategorySearch.gone
                binding.includeAllSubCategory.clSubCategorySearch.gone
                binding.clFilters?.gone
                binding.rvRetailerList.gone
                binding.rvCategoryList.gone
                binding.rvSubCategoryList.gone
                binding.trendingGrid.gone
                binding.includedLayoutEmpty.tvSearchDifferent.gone
            } else {
                binding.clFilters?.visible
                binding.rvRetailerList.visible
                binding.rvCategoryList.visible
                binding.rvSubCategoryList.visible
                binding.trendingGrid.visible
                binding.includedLayoutEmpty.tvSearchDifferent.visible
            }
        }
        // These run on every path, so clFilters ends up visible even when a branch above hid it.
        binding.rlToggle.gone
        binding.clFilterIcon.gone
        binding.cartRl.gone
        binding.clFilters?.visible
        binding.includedLayoutEmpty.root.visible
    }

}
