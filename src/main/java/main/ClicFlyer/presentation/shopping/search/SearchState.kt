/*
 * Snapshot of the search screen held in SearchViewModel's LiveData and replaced by a copy on each
 * change; the message queue object is mutated in place and shared across those copies.
 */
package main.ClicFlyer.presentation.shopping.search

import main.ClicFlyer.business.domain.models.Suggestion
import main.ClicFlyer.business.domain.models.shopping.PopularItems
import main.ClicFlyer.business.domain.util.Queue
import main.ClicFlyer.business.domain.util.StateMessage

data class SearchState(
    val isLoading: Boolean = false,
    val popularItemsList: List<PopularItems> = ArrayList(),
    val suggestions: List<Suggestion> = ArrayList(),
    val queue: Queue<StateMessage> = Queue(mutableListOf()),
    val selectedLanguage: String? = "",
    var isSuggestionsApiCalled: Boolean = false
)
