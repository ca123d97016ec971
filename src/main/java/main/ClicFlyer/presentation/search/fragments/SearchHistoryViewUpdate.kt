/*
 * Posts a UI update that, while the query text is empty, shows either the recent searches or a
 * no-history view, and hides suggestions and offers.
 */
package main.ClicFlyer.presentation.search.fragments

private fun SearchFragment.updateSearchHistoryView() {
    if (_binding != null) {
        binding.searchView.post(Runnable {
            // This is checked when the posted Runnable runs, not when this method is called.
            if (searchText.isEmpty()) {
                binding.progressBar.gone
                val notEmpty = sessionManager.state.value?.recentSearch?.isNotEmpty()
                // A null recent-search list takes the no-history branch.
                if (notEmpty != null && notEmpty) {
                    getRecentSearchList()
                    setupRecentSearchRV()
                    mRecentSearchAdapter!!.apply {
                        updateLanguage(languageId)
                        submitList(recentSearchList)
                    }
                    showSearchHistoryView()
                    hideSuggestionView()
                    hideOfferView()
                } else {
                    showNoSearchHistoryView()
                    hideSuggestionView()
                    hideOfferView()
                }
            }
        })
    }
}
