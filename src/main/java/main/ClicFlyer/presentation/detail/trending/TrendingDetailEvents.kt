/*
 * Defines the events the trending detail screen sends to its view model. Data classes carry
 * payloads, and objects are signals with no payload.
 */
package main.ClicFlyer.presentation.detail.trending

import main.ClicFlyer.business.domain.util.StateMessage

sealed class TrendingDetailEvents {

    /**
     * The action is a plain String rather than an enum, so any value compiles.
     */
    data class OnAddOrRemoveOffer(
        val offerId: String,
        val action: String
    ): TrendingDetailEvents()

    data class OnGetTrendDetail(
        val offerId: String
    ): TrendingDetailEvents()

    data class SetIsLoginClick(
        val isLoginClick: Boolean
    ): TrendingDetailEvents()

    object OnLogout: TrendingDetailEvents()

    data class Error(
        val stateMessage: StateMessage
    ): TrendingDetailEvents()

    object OnRemoveHeadFromQueue: TrendingDetailEvents()

}
