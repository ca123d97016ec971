/*
 * Switches to the main dispatcher so a suspending caller can show the no-offer, no-suggestion
 * empty view.
 */
package main.ClicFlyer.presentation.search.fragments

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import main.ClicFlyer.presentation.util.AppEnum

internal suspend fun SearchFragment.showNoOfferViewOnMain() {
    withContext(Dispatchers.Main) {
        showNoOfferView(AppEnum.SearchEmptyViewType.NO_OFFER_NO_SUGGESTION)
    }
}
