/*
 * Every action the search screen sends to SearchViewModel, whose exhaustive when expression maps
 * each subtype to one handler.
 */
package main.ClicFlyer.presentation.shopping.search

import main.ClicFlyer.business.domain.util.StateMessage

sealed class SearchEvents {
    object OnGetPopularItemsList : SearchEvents()
    data class OnSuggestionList(
        val searchText: String
    ) : SearchEvents()

    data class Error(val stateMessage: StateMessage) : SearchEvents()
    object OnRemoveHeadFromQueue : SearchEvents()
    object OnLogout : SearchEvents()
    data class SetIsLoginClick(val isLoginClick: Boolean) : SearchEvents()
}
