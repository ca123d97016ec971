/*
 * Holds the search screen's state in one LiveData of SearchState and turns UI events into calls on
 * the suggestion, search and offer add/remove interactors. Public handle and set methods either
 * route through onTriggerEvent or copy one field into state. Interactor flows are collected in
 * viewModelScope, and each emission copies loading, results and messages into state. Searches read
 * filters that SessionManager keeps under the "fromSearch" key, so setFilteredId and
 * clearFilteredId change what the next search sends. Results pass through updateTrendingList,
 * which replaces the lists on page 1 and appends on later pages, and messages wait in a queue in
 * state until the UI removes them.
 */
package main.ClicFlyer.presentation.search

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import main.ClicFlyer.business.domain.models.CategoryItem
import main.ClicFlyer.business.domain.models.FacetData
import main.ClicFlyer.business.domain.models.RetailerItem
import main.ClicFlyer.business.domain.models.SearchModel
import main.ClicFlyer.business.domain.models.SubCategoryItem
import main.ClicFlyer.business.domain.models.Suggestion
import main.ClicFlyer.business.domain.models.SuggestionHeading
import main.ClicFlyer.business.domain.models.Trending
import main.ClicFlyer.business.domain.util.StateMessage
import main.ClicFlyer.business.domain.util.UIComponentType
import main.ClicFlyer.business.domain.util.doesMessageAlreadyExistInQueue
import main.ClicFlyer.business.interactors.main.AddOrRemoveOffer
import main.ClicFlyer.business.interactors.search.GetSearchOffers
import main.ClicFlyer.business.interactors.search.GetSuggestions
import main.ClicFlyer.presentation.session.SessionEvents
import main.ClicFlyer.presentation.session.SessionManager
import main.ClicFlyer.presentation.util.AppEnum
import main.ClicFlyer.presentation.util.FirebaseTrackEvent
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper

@HiltViewModel
class SearchViewModel
@Inject
constructor(
    private val getSuggestions: GetSuggestions,
    private val getSearchOffers: GetSearchOffers,
    val sessionManager: SessionManager,
    private val addOrRemoveOffer: AddOrRemoveOffer,
    private val application: Application
) : ViewModel() {

    // Hilt sets this field after the constructor runs, so init does not use it; only
    // handleSearchOffers reads it.
    @Inject
    lateinit var firebaseTrackEvent: FirebaseTrackEvent

    private var analytics : FirebaseAnalytics = FirebaseAnalytics.getInstance(application)

    // Starts with a default SearchState, so the state.value?.let guards used throughout run their
    // update unless null is later stored here.
    val state: MutableLiveData<SearchState> = MutableLiveData(SearchState())

    // Separate from viewModelScope and not cancelled by the framework, hence the cancel in
    // onCleared. Work launched here on Dispatchers.Main is dispatched, not run inline, so each
    // copy it makes reads state as it stands after the caller's current main-thread work has
    // finished.
    private val searchScope = CoroutineScope(Dispatchers.Main)

    // Keeps the latest suggestion collection so that a new query can cancel it, and results for
    // older text cannot overwrite newer ones.
    private var suggestionJob: Job? = null

    override fun onCleared() {
        searchScope.cancel()
        super.onCleared()
    }

    var retailerId = ""
    var retailerName = ""

    // The language is the id of the first onboarding language in the session, or else the current
    // locale from DefaultLocaleHelper. updateLanguage launches again, so selectedLanguage is
    // written two dispatches after construction.
    init {
        searchScope.launch {
            val language =
                sessionManager.state.value?.onBoardingInfo?.languages?.firstOrNull()?.id
                    ?: application.applicationContext.let {
                        DefaultLocaleHelper.getInstance(it).getCurrentLocale()
                    }
            updateLanguage(language)
        }
    }

    // Single entry point for UI events: each SearchEvents case maps to one private handler.
    fun onTriggerEvent(event: SearchEvents) {
        when (event) {

            is SearchEvents.Error -> {
                appendToMessageQueue(event.stateMessage)
            }

            is SearchEvents.OnRemoveHeadFromQueue -> {
                removeHeadFromQueue()
            }

            is SearchEvents.OnSuggestionList -> {
                onGetSuggestionList(event.searchText, event.retailerId)

            }
            is SearchEvents.List -> {
                onSearchOffers(
                    event.suggestion,
                    event.searchText,
                    event.pageNumber,
                    event.tagId,
                    event.retailerId
                )

            }
            is SearchEvents.OnNextPage -> {
                // Reuses the suggestion that updateTrendingList stored on an earlier search, so a
                // search must have produced results first; the !! throws when selectedSuggestion
                // is null.
                onSearchOffers(
                    state.value?.selectedSuggestion!!,
                    event.searchText,
                    event.pageNumber,
                    event.tagId,
                    event.retailerId
                )
            }
            is SearchEvents.SetIsLoginClick -> {
                setIsLoginClick(event.isLoginClick)
            }
            is SearchEvents.OnAddOrRemoveOffer -> {
                addOrRemoveOffer(
                    event.offerId,
                    event.action,
                    event.position
                )
            }

            is SearchEvents.OnSaveClicked -> updatePosition(position = event.position)
            is SearchEvents.OnLogout -> onLogout()

        }
    }

    // Builds one search request. Each id parameter starts as "0" and becomes a joinToString list
    // from the session filters under "fromSearch". For example, sorting values ["2","5"] are sent
    // as "2, 5". Any session filter that is present sets callingScreen to "filter"; otherwise
    // callingScreen stays empty.
    private fun onSearchOffers(
        suggestion: Suggestion,
        searchText: String,
        pageNo: Int,
        tagId: String,
        retailerId: String
    ) {
        state.value?.let { searchState ->

            var filterId = "0"
            var filterApplied = ""

            var retailerIds = "0"
            val fromSearch: List<String>? =
                sessionManager.state.value?.sortFilteredValue?.get("fromSearch")
            if (fromSearch.isNullOrEmpty()) {
                filterId = "0"
            } else {
                filterId = fromSearch.joinToString()
                filterApplied = "filter"
            }

            // Retailer precedence: with no session retailer filter, an explicit retailerId wins,
            // then the suggestion's linkId when the suggestion is a retailer or coupon, else "0".
            // With a session filter, an explicit retailerId still replaces the filter list, but
            // callingScreen is marked "filter" either way.
            val retailerIdsFilter: List<String>? =
                sessionManager.state.value?.retailerFilteredValue?.get("fromSearch")
            if (retailerIdsFilter.isNullOrEmpty()) {
                if (retailerId.isNotEmpty()){
                    retailerIds = retailerId
                } else if (suggestion.type == AppEnum.SuggestionType.RETAILERS.type ||
                    suggestion.type == AppEnum.SuggestionType.COUPONS.type)
                    retailerIds = suggestion.linkId!!
            } else {
                retailerIds = if (retailerId.isEmpty()) {
                    retailerIdsFilter.joinToString()
                } else {
                    retailerId
                }
                filterApplied = "filter"
            }

            var categoryId = "0"
            val categoriesFilter: List<String>? =
                sessionManager.state.value?.categoriesFilteredValue?.get("fromSearch")
            if (categoriesFilter.isNullOrEmpty()) {
                categoryId = "0"
            } else {
                categoryId = categoriesFilter.joinToString()
                filterApplied = "filter"
            }

            // The suggestion's own subCategoryId is appended to the session list. For example, a
            // filter of ["4","7"] and a suggestion with "9" send "4, 7, 9". With no session list,
            // the suggestion's id is sent alone and callingScreen is not marked.
            var subCategoryId = "0"
            val subCategories: MutableList<String>? =
                sessionManager.state.value?.subCategoriesFilteredValue?.get("fromSearch")?.toMutableList()
            if (subCategories.isNullOrEmpty()) {
                if (!suggestion.subCategoryId.isNullOrEmpty()) {
                    subCategoryId = suggestion.subCategoryId.toString()
                }
            } else {
                if (!suggestion.subCategoryId.isNullOrEmpty()) {
                    subCategories.add(suggestion.subCategoryId.toString())
                }
                subCategoryId = subCategories.joinToString()
                filterApplied = "filter"
            }

            // Page size is fixed at 12. suggestion.type, suggestion.linkId and
            // state.isBuyNowToggle must all be non-null here, or the !! throws before any request
            // is made.
            getSearchOffers.execute(
                searchText = searchText,
                pageNo = pageNo.toString(),
                pageSize = "12",
                type = suggestion.type!!,
                linkId = suggestion.linkId!!,
                retailerId = retailerIds,
                categoryId = categoryId,
                subcategoryId = subCategoryId,
                tagId = tagId,
                sorting = filterId,
                callingScreen = filterApplied,
                isBuyNowToggle = searchState.isBuyNowToggle!!
            ).onEach { dataState ->

                state.value = (state.value ?: searchState).copy(isLoading = dataState.isLoading)

                // Runs on every emission, including loading-only ones. Because it is launched on
                // searchScope, pageNo is written after this onEach block returns.
                setPageNo(pageNo)

                // Loading or error emissions carry no data, so they change only isLoading and the
                // message queue.
                val list: MutableList<SearchModel>? = dataState.data?.toMutableList()
                if (list != null) {

                    // A leading item of the CATEGORIES_AND_RETAILERS list type carries the facet
                    // data. It is moved into facetData and dropped, so the lists built next hold
                    // only suggestions, headings and offers.
                    if (list.isNotEmpty() && list[0].listType == AppEnum.SearchEmptyViewType.CATEGORIES_AND_RETAILERS.type) {
                        state.value = (state.value ?: searchState).copy(facetData = list[0] as FacetData)

                        list.removeAt(0)
                    }
                    updateTrendingList(list, pageNo, suggestion)
                }

                // Duplicate or None-type messages are filtered out in appendToMessageQueue.
                dataState.stateMessage?.let { stateMessage ->
                    appendToMessageQueue(stateMessage)
                }
            }.launchIn(viewModelScope)
        }
    }

    // Cancelling the previous job before starting keeps only the newest query's results. Each data
    // emission replaces the suggestions and marks isSuggestionsApiCalled true.
    private fun onGetSuggestionList(searchText: String, retailerId: String) {
        state.value?.let { searchState ->
            suggestionJob?.cancel()
            suggestionJob = getSuggestions.execute(searchText, retailerId).onEach { dataState ->
                dataState.data?.let { list ->
                    state.value = (state.value ?: searchState).copy(
                        isSuggestionsApiCalled = true,
                        suggestions = list
                    )
                }

                dataState.stateMessage?.let { stateMessage ->
                    appendToMessageQueue(stateMessage)
                }
            }.launchIn(viewModelScope)
        }
    }

    // Removes from the same queue instance held by state, then copies state so LiveData observers
    // are notified. Any exception from remove is caught, and state is then left as it was.
    private fun removeHeadFromQueue() {
        state.value?.let { searchState ->
            try {
                val queue = searchState.queue
                queue.remove()
                state.value = searchState.copy(queue = queue)
            } catch (e: Exception) {
            }
        }
    }

    // A message is added only when no equal one is already queued and its UI component type is not
    // None. The queue is changed in place and then stored in a copied state so observers see a new
    // value.
    private fun appendToMessageQueue(stateMessage: StateMessage) {
        state.value?.let { searchState ->
            val queue = searchState.queue
            if (!stateMessage.doesMessageAlreadyExistInQueue(queue = queue) && stateMessage.response.uiComponentType !is UIComponentType.None) {
                queue.add(stateMessage)
                state.value = searchState.copy(queue = queue)
            }
        }
    }

    fun handleSuggestions(searchText: String, retailerId: String) {
        onTriggerEvent(SearchEvents.OnSuggestionList(searchText, retailerId))
    }

    fun handleSearchOffers(
        suggestion: Suggestion,
        searchText: String,
        pageNo: Int,
        tagId: String,
        retailerId: String
    ) {


        // Logs the search text and suggestion id as an analytics event before every first-page or
        // fresh search, but not for OnNextPage.
        firebaseTrackEvent.saveFirebaseEvent(
            screen = "Search",
            activity = "SEARCH_FRAGMENT",
            searchText = searchText,
            suggestionId = suggestion.id
        )


        onTriggerEvent(SearchEvents.List(suggestion, searchText, pageNo, tagId, retailerId))

    }

    // Writes isSearchApiCalled despite the parameter name. It is launched on searchScope, so it
    // lands after the caller's current main-thread work and after updates queued earlier on that
    // scope.
    fun setIsTrendingApiCalled(isTrendingApiCalled: Boolean) {
        searchScope.launch {
            state.value?.let { searchState ->
                state.value = searchState.copy(isSearchApiCalled = isTrendingApiCalled)
            }
        }
    }

    // Launched like setIsTrendingApiCalled, so it takes effect after updates already queued on
    // searchScope.
    fun setIsSuggestionsApiCalled(isSuggestionsApiCalled: Boolean) {
        searchScope.launch {
            state.value?.let { searchState ->
                state.value = searchState.copy(isSuggestionsApiCalled = isSuggestionsApiCalled)
            }
        }
    }

    // Applied immediately; onSearchOffers reads this flag with !! for the next request.
    fun setIsBuyNowToggle(isBuyNowToggle: Boolean) {
        state.value?.let { searchState ->
            state.value = searchState.copy(isBuyNowToggle = isBuyNowToggle)
        }
    }

    fun setIsOfferListVisible(isOfferListVisible: Boolean) {
        state.value?.let { searchState ->
            state.value = searchState.copy(isOfferListVisible = isOfferListVisible)
        }
    }

    fun setIsOfferClick(isOfferClick: Boolean) {
        state.value?.let { searchState ->
            state.value = searchState.copy(isOfferClick = isOfferClick)
        }
    }

    fun setIsOfferTagClick(isOfferTagClick: Boolean) {
        state.value?.let { searchState ->
            state.value = searchState.copy(isOfferTagClick = isOfferTagClick)
        }
    }

    fun setIsHistoryClick(isHistoryClick: Boolean) {
        state.value?.let { searchState ->
            state.value = searchState.copy(isHistoryClick = isHistoryClick)
        }
    }

    fun setIsType(isType: Boolean) {
        state.value?.let { searchState ->
            state.value = searchState.copy(isType = isType)
        }
    }

    fun setIsFilterIconClick(isFilterIconClick: Boolean) {
        state.value?.let { searchState ->
            state.value = searchState.copy(isFilterIconClick = isFilterIconClick)
        }
    }

    // this function is to manage pagination
    private fun updateTrendingList(
        newTrendingList: List<SearchModel>,
        pageNo: Int,
        suggestion: Suggestion
    ) {
        // Launched, so it runs after the emission that produced the list has set isLoading and
        // queued setPageNo, and it copies the state as of that moment.
        searchScope.launch {
            state.value?.let { state ->
                var offerList: MutableList<Trending> = mutableListOf()
                var suggestionList = mutableListOf<SearchModel>()

                // Page 1 replaces both lists. combinedList receives every item, and searchOffers
                // receives only the Trending offers.
                if (pageNo == 1) {
                    suggestionList.addAll(newTrendingList)
                    offerList.addAll(newTrendingList.filterIsInstance<Trending>())
                } else {
                    // Later pages reuse the list instances from the current state and append to
                    // them, then store those same instances in the new copy.
                    offerList = state.searchOffers
                    suggestionList = state.combinedList

                    // skip suggestions and headings that are already shown
                    val filteredList = newTrendingList.filter { newItem ->
                        state.combinedList.none { existingItem ->
                            when {
                                // Suggestions and headings already in combinedList with the same
                                // id are dropped, while all other types are kept. For example, if
                                // Suggestion 3 is shown and the new page holds Suggestion 3 and
                                // offer A, only A is added.
                                existingItem is Suggestion && newItem is Suggestion -> existingItem.id == newItem.id
                                existingItem is SuggestionHeading && newItem is SuggestionHeading -> existingItem.id == newItem.id
                                else -> false
                            }
                        }
                    }

                    // Offers are appended to searchOffers without the id check applied to
                    // combinedList.
                    offerList.addAll(newTrendingList.filterIsInstance<Trending>())
                    suggestionList.addAll(filteredList)
                }

                // The total comes only from a first item that is Trending. A page that starts with
                // a heading or suggestion sets totalItems to 0.
                var offerCount = 0
                if (newTrendingList.isNotEmpty() && newTrendingList[0] is Trending)
                    offerCount = (newTrendingList[0] as Trending).totalItems

                // Qualified with this@SearchViewModel because the lambda parameter named state
                // shadows the LiveData.
                this@SearchViewModel.state.value = state.copy(
                    searchOffers = offerList,
                    combinedList = suggestionList,
                    totalItems = offerCount,
                    isSearchApiCalled = true,
                    selectedSuggestion = suggestion
                )
            }
        }
    }

    private fun setPageNo(pageNo: Int) {
        searchScope.launch {
            state.value?.let { state ->
                this@SearchViewModel.state.value = state.copy(pageNo = pageNo)
            }
        }
    }

    private fun updateLanguage(language: String) {
        searchScope.launch {
            state.value?.let { state ->
                this@SearchViewModel.state.value = state.copy(selectedLanguage = language)
            }
        }
    }

    // Clears both the id filters and the buy-now filter stored for "fromSearch", so the next
    // search sends the "0" defaults.
    fun clearFilteredId() {
        sessionManager.onTriggerEvent(SessionEvents.SetClearFilteredId("fromSearch"))
        sessionManager.onTriggerEvent(SessionEvents.RemoveBuyNowFilter("fromSearch"))
    }

    // Next-page loads go through OnNextPage, which takes its suggestion from state rather than
    // from the caller.
    fun handleOnNextPage(
        searchText: String,
        pageNumber: Int,
        tagId: String,
        retailerId: String
    ) {
        onTriggerEvent(
            SearchEvents.OnNextPage(
                searchText = searchText,
                pageNumber = pageNumber,
                tagId = tagId,
                retailerId = retailerId
            )
        )
    }

    // Stores retailer, category and subcategory ids as strings under "fromSearch"; onSearchOffers
    // reads them on the next request. Sorting values are not set here.
    fun setFilteredId(
        retailerItemsFilters: List<RetailerItem>,
        categoryItemsFilters: List<CategoryItem>,
        subCategoryItemsFilters: List<SubCategoryItem>
    ) {
        sessionManager.onTriggerEvent(
            SessionEvents.SetFilteredId(
                retailerItemsFilters.map { it.retailerID.toString() },
                categoryItemsFilters.map { it.categoryID.toString() },
                subCategoryItemsFilters.map { it.subCategoryID.toString() },
                "fromSearch"
            )
        )
    }

    // Login-click state lives in the session, not in SearchState.
    private fun setIsLoginClick(isLoginClick: Boolean) {
        sessionManager.onTriggerEvent(SessionEvents.IsDrawerLoginClick(isLoginClick))
    }



    // Recent searches are kept in the session, so they outlive this ViewModel.
    fun setRecentSearchList(recentSearch: String) {
        sessionManager.onTriggerEvent(SessionEvents.SetRecentSearchList(recentSearch))
    }

    // Every emission sets isLoading and position and resets isAddRemoveClicked to false. A data
    // emission then updates the session cart count, stores the returned message in saveState and
    // sets isAddRemoveClicked to true, so observers see false then true for each completed call.
    private fun addOrRemoveOffer(offerId: String, action: String, position: Int) {
        state.value?.let { searchState ->
            addOrRemoveOffer.execute(offerId, action)
                .onEach { dataState ->

                    state.value = (state.value ?: searchState).copy(
                        isLoading = dataState.isLoading,
                        position = position,
                        isAddRemoveClicked = false
                    )

                    if (dataState.data != null) {
                        sessionManager.onTriggerEvent(SessionEvents.SetCartItemCount(dataState.data.count))
                        state.value = (state.value ?: searchState).copy(
                            saveState = dataState.data.message,
                            position = position,
                            isAddRemoveClicked = true
                        )
                    }
                    dataState.stateMessage?.let { stateMessage ->
                        appendToMessageQueue(stateMessage)
                    }
                }.launchIn(viewModelScope)
        }
    }

    // Only records the position; it starts no request.
    private fun updatePosition(position: Int) {
        state.value?.let { searchState ->
            state.value = searchState.copy(position = position)
        }
    }

    // Lets the UI reset the flag after handling a completed add or remove.
    fun updateIsAddRemoveClicked(isAddRemoveClicked: Boolean) {
        state.value?.let { searchState ->
            state.value = searchState.copy(isAddRemoveClicked = isAddRemoveClicked)
        }
    }

    // Logout is handled entirely by SessionManager.
    fun onLogout() = sessionManager.onTriggerEvent(SessionEvents.Logout)

    // Clears isLoading directly. A later emission from a running flow can set it true again.
    fun removeProgressBar() {
        state.value?.let { searchState ->
            state.value = searchState.copy(
                isLoading = false
            )
        }
    }
}
