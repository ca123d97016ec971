/*
 * Holds one snapshot of the available-offer screen's state: loading flag, search results, facets,
 * paging counters, queued messages and toggle flags.
 */
package main.ClicFlyer.presentation.shopping.availableOffer

import main.ClicFlyer.business.domain.models.FacetData
import main.ClicFlyer.business.domain.models.SearchModel
import main.ClicFlyer.business.domain.models.Trending
import main.ClicFlyer.business.domain.util.Queue
import main.ClicFlyer.business.domain.util.StateMessage

/**
 * Defaults describe page 1 of 12 items with no results and position -1, outside any list index.
 * copy() is shallow, so copies share the same mutable lists and queue, and the var fields can
 * change without a copy.
 */
data class AvailableOfferState(
    val isLoading: Boolean = false,
    val combinedList: MutableList<SearchModel> = mutableListOf(),
    val searchOffersList: MutableList<Trending> = mutableListOf(),
    var facetData: FacetData? = null,
    val queue: Queue<StateMessage> = Queue(mutableListOf()),
    val selectedLanguage: String? = "",
    val pageNo: Int = 1,
    val pageSize: Int = 12,
    val totalItems: Int = 0,
    val message: String? = "",
    val code: Int? = 0,
    var isSearchApiCalled: Boolean = false,
    val isAddRemoveClicked: Boolean = false,
    val saveOfferMessage: String = "",
    var position: Int? = -1,
    val isBuyOnlineToggle: Boolean = false,
    var isAddItemsInShoppingListApiCalled: Boolean = false,
)
