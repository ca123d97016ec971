/*
 * Bundles what the search screen shows into one value: suggestions and offer results, paging
 * counters, click and toggle flags, and a queue of pending state messages.
 */
package main.ClicFlyer.presentation.search

import main.ClicFlyer.business.domain.models.FacetData
import main.ClicFlyer.business.domain.models.SearchModel
import main.ClicFlyer.business.domain.models.Suggestion
import main.ClicFlyer.business.domain.models.Trending
import main.ClicFlyer.business.domain.util.Queue
import main.ClicFlyer.business.domain.util.StateMessage

/**
 * Default arguments are evaluated for each construction, so every new state gets its own empty
 * lists and queue. copy() shares the list and queue instances with the original, and the var
 * fields can change in place without creating a new state. pageNo starts at 1 and position at -1.
 */
data class SearchState(
    val isLoading: Boolean = false,
    val suggestions: List<Suggestion> = ArrayList(),
    var searchOffers: MutableList<Trending> = ArrayList(),
    var facetData: FacetData? = null,
    var combinedList: MutableList<SearchModel> = ArrayList(),
    val recentSearchList: List<Suggestion> = ArrayList(),
    val queue: Queue<StateMessage> = Queue(mutableListOf()),
    val selectedLanguage: String? = "",
    val searchSuggestionList: List<SearchModel> = ArrayList(),
    var pageNo: Int = 1,
    var totalItems: Int = 0,
    var isSearchApiCalled: Boolean = false,
    var isSuggestionsApiCalled: Boolean = false,
    var selectedSuggestion: Suggestion = Suggestion(""),
    val saveState: String = "",
    val position: Int = -1,
    var isBuyNowToggle: Boolean? = false,
    var isOfferListVisible: Boolean? = false,
    var isOfferClick: Boolean? = false,
    var isHistoryClick: Boolean? = false,
    var isType: Boolean? = false,
    var isFilterIconClick: Boolean? = false,
    var isOfferTagClick: Boolean? = false,
    val isAddRemoveClicked: Boolean = false,
)
