/*
 * Declares each search action as its own event type, from loading and paging results to saving or
 * toggling offers, logout, errors and queue handling.
 */
package main.ClicFlyer.presentation.search

import main.ClicFlyer.business.domain.models.Suggestion
import main.ClicFlyer.business.domain.util.StateMessage

/**
 * Being sealed, a when over SearchEvents can cover every subtype without an else branch.
 */
sealed class SearchEvents{
    data class List(
        val suggestion: Suggestion,
        val searchText: String,
        val pageNumber: Int,
        val tagId: String,
        val retailerId: String,
    ): SearchEvents()

    data class Error(
        val stateMessage: StateMessage
    ): SearchEvents()

    data class OnAddOrRemoveOffer(
        val offerId: String,
        val action: String,
        val position: Int
    ): SearchEvents()

    /**
     * An object has one instance and carries no data, so all OnLogout events are equal.
     */
    object OnLogout: SearchEvents()

    data class OnSuggestionList(
        val searchText: String,
        val retailerId: String
    ): SearchEvents()

    data class OnSaveClicked(
        val position: Int
    ): SearchEvents()

    /**
     * Has the same fields as List, except suggestion.
     */
    data class OnNextPage(
        val searchText: String,
        val pageNumber: Int,
        val tagId: String,
        val retailerId: String,
    ): SearchEvents()

    data class SetIsLoginClick(
        val isLoginClick: Boolean
    ): SearchEvents()

    object OnRemoveHeadFromQueue: SearchEvents()
}
