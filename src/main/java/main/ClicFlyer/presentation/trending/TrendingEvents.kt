/*
 * Declares the closed set of events the trending screen can emit; because the class is sealed, a
 * when over these cases can be exhaustive without an else branch.
 */
package main.ClicFlyer.presentation.trending

import main.ClicFlyer.business.domain.util.StateMessage

sealed class TrendingEvents {

    data class OnAddOrRemoveOffer
        (
        val offerId: String,
        val action: String,
        val position: Int
    ) : TrendingEvents()


    /**
     * Page number and size are carried as strings rather than numbers, unlike the Int positions in
     * the other events.
     */
    data class OnTrendingList(
        val retailerId: String,
        val categoryId: String,
        val subcategoryId: String,
        val pageNo: String,
        val pageSize: String,
        val isBuyNowToggle: Boolean
    ) : TrendingEvents()

    object OnTrendingBanner : TrendingEvents()

    data class OnSaveClicked(
        val position: Int
    ) : TrendingEvents()

    data class Error
        (
        val stateMessage: StateMessage
    ) : TrendingEvents()

    object OnRetry : TrendingEvents()

    object OnRemoveHeadFromQueue : TrendingEvents()

    data class SetIsLoginClick(val isLoginClick: Boolean) : TrendingEvents()

    object OnLogout : TrendingEvents()


}
