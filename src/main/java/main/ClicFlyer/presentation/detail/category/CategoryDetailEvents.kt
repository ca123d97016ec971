/*
 * Lists every event the category detail screen can dispatch as a sealed class, so a `when` over it
 * can be checked for exhaustiveness at compile time. Data classes carry their inputs, and objects
 * stand for events with no parameters.
 */
package main.ClicFlyer.presentation.detail.category

import main.ClicFlyer.business.domain.util.StateMessage

sealed class CategoryDetailEvents {
    data class OnSubCategory(val categoryId: String) : CategoryDetailEvents()
    object OnCategoryDetail : CategoryDetailEvents()
    data class OnTrendingList(val categoryId: String, val subCategoryId: String, val pageNo: Int, val isBuyNowToggle: Boolean) : CategoryDetailEvents()

    /**
     * OnNextPage has the same fields as OnTrendingList, so only the type tells a follow-up page
     * apart from the first load.
     */
    data class OnNextPage(val categoryId: String, val subCategoryId: String, val pageNo: Int, val isBuyNowToggle: Boolean) : CategoryDetailEvents()
    data class OnAddOrRemoveOffer(val offerId: String, val action : String, val position: Int) : CategoryDetailEvents()
    data class SetIsLoginClick(val isLoginClick: Boolean) : CategoryDetailEvents()
    data class OnSaveClicked(val position: Int) : CategoryDetailEvents()
    object OnLogout : CategoryDetailEvents()

    object OnRemoveHeadFromQueue : CategoryDetailEvents()
    data class Error(val stateMessage: StateMessage) : CategoryDetailEvents()
}
