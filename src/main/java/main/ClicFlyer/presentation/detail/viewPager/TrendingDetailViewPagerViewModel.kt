/*
 * Loads paged offer lists for a detail view pager and keeps them in one MutableLiveData state.
 * Public handle methods wrap their arguments in TrendingDetailViewPagerEvent values, and
 * onTriggerEvent sends each event to a private loader that runs an interactor flow in
 * viewModelScope. Loaders read retailer, category, sub-category and sort filters from
 * SessionManager state, keyed by fromScreen, and join them with joinToString's default
 * comma-and-space separator. On each emission a loader writes back the state snapshot taken when
 * the request started, with a new loading flag, then merges the items, where page 1 replaces the
 * lists and later pages append to them. Messages from each DataState go into the state's queue,
 * and the UI drains it with OnRemoveHeadFromQueue.
 */
package main.ClicFlyer.presentation.detail.viewPager

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import main.ClicFlyer.business.datasource.datastore.AppDataStore
import main.ClicFlyer.business.domain.models.SearchModel
import main.ClicFlyer.business.domain.models.Suggestion
import main.ClicFlyer.business.domain.models.SuggestionHeading
import main.ClicFlyer.business.domain.models.Trending
import main.ClicFlyer.business.domain.util.Constants
import main.ClicFlyer.business.domain.util.DataState
import main.ClicFlyer.business.domain.util.StateMessage
import main.ClicFlyer.business.domain.util.UIComponentType
import main.ClicFlyer.business.domain.util.doesMessageAlreadyExistInQueue
import main.ClicFlyer.business.interactors.main.GetBannerOffers
import main.ClicFlyer.business.interactors.main.GetSimilarOffers
import main.ClicFlyer.business.interactors.main.GetTrendingItems
import main.ClicFlyer.business.interactors.search.GetPopularOffers
import main.ClicFlyer.business.interactors.search.GetSearchOffers
import main.ClicFlyer.presentation.session.SessionEvents
import main.ClicFlyer.presentation.session.SessionManager
import main.ClicFlyer.presentation.util.AppEnum

/**
 * sessionManager and appDataStoreManager are internal rather than private, so code elsewhere in
 * the module can reach the injected instances through this ViewModel.
 */
@HiltViewModel
class TrendingDetailViewPagerViewModel @Inject constructor(
    private val getTrendingItems: GetTrendingItems,
    private val getSearchOffers: GetSearchOffers,
    private val getPopularOffers: GetPopularOffers,
    private val getBannerOffers: GetBannerOffers,
    internal val sessionManager: SessionManager,
    private val getSimilarOffer: GetSimilarOffers,
    internal val appDataStoreManager: AppDataStore,
) : ViewModel() {
    private val TAG: String = "AppDebug"
    /**
     * The merge helpers updateStateForGetItems and updateTrendingList launch in this
     * main-dispatcher scope. That scope is created here and is not viewModelScope. A launch is
     * dispatched rather than run inline, so the merge reads state only after the emission handler
     * that started it has written its own copy.
     */
    private val trendingDetailViewPagerScope = CoroutineScope(Dispatchers.Main)

    /**
     * Starts from a default TrendingDetailViewPagerState, and every later write is a copy(). The
     * list and queue fields can still be the same instances across copies, because the merge
     * helpers append to them in place.
     */
    val state: MutableLiveData<TrendingDetailViewPagerState> =
        MutableLiveData(TrendingDetailViewPagerState())

    /**
     * Every event subtype has a branch here. This is the only path from the public handle methods
     * and the UI to the private loaders.
     */
    fun onTriggerEvent(event: TrendingDetailViewPagerEvent) {
        when (event) {
            is TrendingDetailViewPagerEvent.OnNextPageCategory -> {
                onGetTrendingItems(
                    event.categoryId,
                    event.subCategoryId,
                    event.pageNo,
                    event.isBuyNowToggle,
                    event.fromScreen
                )
            }
            is TrendingDetailViewPagerEvent.OnNextPageSearch -> {
                // The state must already hold a selectedSuggestion, which updateTrendingList
                // stores after each search page. If it is null, the !! throws before any request
                // is made.
                onSearchOffers(
                    state.value?.selectedSuggestion!!,
                    event.searchText,
                    event.pageNumber,
                    event.tagId,
                    event.retailerId,
                    event.buyNowToggle,
                    event.fromScreen
                )
            }
            is TrendingDetailViewPagerEvent.OnNextPage -> {
                onGetItems(
                    event.retailerId,
                    event.categoryId,
                    event.pageNo,
                    event.isBuyNowToggle,
                    event.fromScreen
                )
            }
            is TrendingDetailViewPagerEvent.OnSimilarNextPage -> {
                onGetSimilarItems(
                    event.offerId,
                    event.pageNo,
                    event.isBuyNowToggle,
                    event.fromScreen
                )
            }
            is TrendingDetailViewPagerEvent.OnGetPopularOfferList -> {
                onGetPopularOfferList(
                    event.pageNo,
                    event.pageSize,
                    event.type,
                    event.linkId,
                    event.retailerId,
                    event.isBuyNowToggle,
                    event.fromScreen
                )
            }
            is TrendingDetailViewPagerEvent.OnBannerOfferList -> {
                onGetBannerItems(
                    event.searchText,
                    event.subCategoryId,
                    event.type,
                    event.pageNo,
                    event.isBuyNowToggle,
                    event.linkedId
                )

            }
            is TrendingDetailViewPagerEvent.OnRemoveHeadFromQueue -> {
                removeHeadFromQueue()
            }
            is TrendingDetailViewPagerEvent.Error -> {
                appendToMessageQueue(event.stateMessage)
            }
        }
    }



    /**
     * Overload for the retailer and category list. The search overload below takes a search text
     * instead.
     */
    fun handleOnNextPage(
        retailerId: String,
        categoryId: String,
        pageNo: Int,
        isBuyNowToggle: Boolean,
        fromScreen: String?) {
        onTriggerEvent(
            TrendingDetailViewPagerEvent.OnNextPage(
                retailerId,
                categoryId,
                pageNo,
                isBuyNowToggle,
                fromScreen
            )
        )
    }

    fun handleOnNextSimilarPage(offerId: String,
                                pageNo: Int,
                                isBuyNowToggle: Boolean,
                                fromScreen: String?) {
        onTriggerEvent(
            TrendingDetailViewPagerEvent.OnSimilarNextPage(
                offerId,
                pageNo,
                isBuyNowToggle,
                fromScreen
            )
        )
    }

    /**
     * Passes the explicit retailerId, not the session retailer filter, plus the session
     * sub-category and sort filters for fromScreen. When no filter is set for that screen, the
     * joined value is null.
     */
    private fun onGetItems(
        retailerId: String,
        categoryId: String,
        pageNo: Int,
        isBuyNowToggle: Boolean,
        fromScreen: String?
    ) {
        // Snapshot taken before the request. Each emission writes it back with isLoading false,
        // and the merge launched afterwards reads whatever state holds once it runs.
        val currentState = state.value ?: return

        getTrendingItems.execute(
            retailerId,
            categoryId,
            sessionManager.state.value?.subCategoriesFilteredValue?.get(fromScreen)?.joinToString(),
            pageNo.toString(),
            Constants.PAGE_SIZE,
            isBuyNowToggle,
            sessionManager.state.value?.sortFilteredValue?.get(fromScreen)?.joinToString(),
            "",
            null,
            ""
        ).onEach { dataState ->
            state.value = currentState.copy(
                isLoading = false,
            )
            dataState.data?.let {
                // Every Trending item carries the total count, so the first one is read. For
                // example, a page whose first item reports 40 sets totalItems to 40, and an empty
                // page sets it to 0.
                val totalItems = if (it.isNotEmpty()) it[0].totalItems else 0
                updateStateForGetItems(
                    pageNo,
                    totalItems,
                    it
                )
            }
            dataState.stateMessage?.let {
                appendToMessageQueue(it)
            }

        }.launchIn(viewModelScope)
    }

    /**
     * Unlike onGetItems, this uses the session retailer filter. Missing retailer and sort filters
     * become empty strings through orEmpty instead of null.
     */
    private fun onGetSimilarItems(
        offerId: String,
        pageNo: Int,
        isToggle: Boolean,
        fromScreen: String?
    ) {
        val currentState = state.value ?: return

        getSimilarOffer.execute(
            sessionManager.state.value?.retailerFilteredValue?.get(fromScreen)?.joinToString().orEmpty(),
            offerId,
            pageNo.toString(),
            Constants.PAGE_SIZE,
            isToggle,
            sessionManager.state.value?.sortFilteredValue?.get(fromScreen)?.joinToString().orEmpty()
        ).onEach { dataState ->
            state.value = currentState.copy(
                isLoading = false,
            )
            dataState.data?.let {
                val totalItems =  if (it.isNotEmpty()) it[0].totalItems else 0
                updateStateForGetItems(
                    pageNo,
                    totalItems,
                    it
                )
            }
            dataState.stateMessage?.let {
                appendToMessageQueue(it)
            }
        }.launchIn(viewModelScope)
    }


    /**
     * Page 1 starts a fresh list. Any other page appends to the list already held in state, in
     * place, and stores that same list again. For example, page 1 with 12 items gives 12 entries,
     * and page 2 with 12 more gives 24, with pageNo set to 2.
     */
    private fun updateStateForGetItems(pageNo: Int, totalItems: Int, trendingList: List<Trending>) {
        trendingDetailViewPagerScope.launch {
            val currentState = state.value ?: return@launch
            var updatedList = mutableListOf<Trending>()

            if (pageNo == 1) updatedList.addAll(trendingList)
            else {
                updatedList = currentState.trendingList
                updatedList.addAll(trendingList)
            }

            state.value = currentState.copy(
                pageNo = pageNo,
                totalItems = totalItems,
                trendingList = updatedList
            )

        }

    }

    /**
     * A message is queued only if doesMessageAlreadyExistInQueue reports no match and its UI
     * component type is not None. The queue is changed in place and then written back through
     * copy() so observers get a new state value.
     */
    private fun appendToMessageQueue(stateMessage: StateMessage) {
        state.value?.let { currentState ->
            val queue = currentState.queue

            if (!doesMessageAlreadyExistInQueue(
                    stateMessage = stateMessage,
                    queue = queue
                ) && stateMessage.response.uiComponentType !is UIComponentType.None
            ) {
                queue.add(stateMessage)
                state.value = currentState.copy(queue = queue)
            }
        }
    }


    /**
     * Drops the head message once the UI has shown it. If remove() throws, the exception is
     * swallowed and the state is not rewritten.
     */
    private fun removeHeadFromQueue() {
        state.value?.let { currentState ->
            try {
                val queue = currentState.queue
                queue.remove()
                state.value = currentState.copy(queue = queue)
            } catch (e: Exception) {
                // ignored: head could not be removed
            }

        }
    }

    /**
     * Builds the search request from session filters for fromScreen, falling back to the
     * suggestion's own ids or "0". isFiltered becomes "filter" when any of the sort, retailer,
     * category or sub-category session filters is non-empty, and it is sent as callingScreen.
     */
    private fun onSearchOffers(
        suggestion: Suggestion,
        searchText: String,
        pageNo: Int,
        tagId: String,
        retailerId: String,
        buyNowToggle: Boolean,
        fromScreen: String?
    ) {
        val currentState = state.value ?: return
        var isFiltered = ""
        var sortedId = "0"
        var subCategoryFilterId = "0"
        val retailerFilterId: String
        val categoryFilterId: String

        //check if sort filtered
        if (!sessionManager.state.value?.sortFilteredValue?.get(fromScreen).isNullOrEmpty()) {
            // The non-empty check above means the joined string is never null here. For example, a
            // sort filter of [3] gives "3".
            sortedId = sessionManager.state.value?.sortFilteredValue?.get(fromScreen)?.joinToString().toString()
            isFiltered = "filter"
        }

        //check retailer come from retailer filter
        if (!sessionManager.state.value?.retailerFilteredValue?.get(fromScreen).isNullOrEmpty()) {
            retailerFilterId =
                sessionManager.state.value?.retailerFilteredValue?.get(fromScreen)?.joinToString()
                    .toString()
            isFiltered = "filter"
        } else {
            // Retailer fallback order: the explicit retailerId if non-empty, then the suggestion's
            // linkId for RETAILERS or COUPONS suggestions, else "0". For those two types, linkId
            // must be non-null or the !! throws.
            retailerFilterId = if (retailerId.isNotEmpty()) retailerId
            else if (suggestion.type == AppEnum.SuggestionType.RETAILERS.type || suggestion.type == AppEnum.SuggestionType.COUPONS.type) {
                suggestion.linkId!!
            } else "0"
        }

        //check for categories filtered
        if (!sessionManager.state.value?.categoriesFilteredValue?.get(fromScreen).isNullOrEmpty()) {
            categoryFilterId =
                sessionManager.state.value?.categoriesFilteredValue?.get(fromScreen)?.joinToString()
                    .toString()
            isFiltered = "filter"
        } else categoryFilterId = "0"

        //if sub categories are filtered
        if (!sessionManager.state.value?.subCategoriesFilteredValue?.get(fromScreen).isNullOrEmpty()) {
            // toMutableList copies the session list, so adding the suggestion's sub-category does
            // not change the stored filter. For example, a filter of ["5","7"] with a suggestion
            // sub-category of "9" sends "5, 7, 9".
            val list =
                sessionManager.state.value?.subCategoriesFilteredValue?.get(fromScreen)?.toMutableList()
            if (suggestion.subCategoryId != null && suggestion.subCategoryId!!.isNotEmpty())
                // The suggestion's sub-category is appended to a copy of the session filter.
                list!!.add(suggestion.subCategoryId.toString())
            subCategoryFilterId = list?.joinToString().toString()
            isFiltered = "filter"
        } else {
            // With no session sub-category filter, a non-empty sub-category on the suggestion is
            // sent on its own. Otherwise the value stays "0".
            if (suggestion.subCategoryId != null && suggestion.subCategoryId!!.isNotEmpty())
                subCategoryFilterId = suggestion.subCategoryId!!
        }

        // The page size here is fixed at "12", not Constants.PAGE_SIZE. The suggestion's type and
        // linkId must both be non-null.
        getSearchOffers.execute(
            searchText = searchText,
            pageNo = pageNo.toString(),
            pageSize = "12",
            type = suggestion.type!!,
            linkId = suggestion.linkId!!,
            retailerId = retailerFilterId,
            categoryId = categoryFilterId,
            subcategoryId = subCategoryFilterId,
            tagId = tagId,
            sorting = sortedId,
            callingScreen = isFiltered,
            isBuyNowToggle = buyNowToggle
        ).onEach { dataState ->
            state.value = currentState.copy(
                isLoading = dataState.isLoading,
            )
            // Runs after the snapshot copy, so the page number survives even though that copy
            // restores the old pageNo.
            setPageNo(pageNo)
            dataState.data?.let {
                updateTrendingList(newTrendingList = it, pageNo, suggestion)
            }
            dataState.stateMessage?.let {
                appendToMessageQueue(it)
            }

        }.launchIn(viewModelScope)
    }

    private fun setPageNo(pageNo: Int) {
        val currentState = state.value ?: return
        state.value = currentState.copy(
            pageNo = pageNo
        )
    }

    /**
     * combinedList keeps every SearchModel in arrival order, including suggestions, headings and
     * offers. searchOffers keeps only the Trending items. On pages after the first, both lists
     * held in state are appended to in place.
     */
    private fun updateTrendingList(newTrendingList: List<SearchModel>, pageNo: Int, suggestion: Suggestion) {
        trendingDetailViewPagerScope.launch {
            val currentState = state.value ?: return@launch

            var combined = mutableListOf<SearchModel>()

            var trendingList = mutableListOf<Trending>()
            if (pageNo == 1) {
                combined.addAll(newTrendingList)
                trendingList.addAll(newTrendingList.filterIsInstance<Trending>())
            } else {
                trendingList = currentState.searchOffers
                combined = currentState.combinedList

                // Drops incoming Suggestion or SuggestionHeading entries whose id is already in
                // combinedList. Trending and any other types are always appended. For example, a
                // heading with id 2 that is already present is skipped, while its offers are still
                // added.
                combined.addAll(newTrendingList.filter { incoming ->
                    currentState.combinedList.none { item ->
                        when {
                            item is Suggestion && incoming is Suggestion -> item.id == incoming.id
                            item is SuggestionHeading && incoming is SuggestionHeading -> item.id == incoming.id
                            else -> false
                        }
                    }
                })

                trendingList.addAll(newTrendingList.filterIsInstance<Trending>())
            }


            // The total is taken only when the page starts with a Trending item. A page that
            // begins with a suggestion or heading sets totalItems to 0.
            val totalItems = if (newTrendingList.isNotEmpty()) {

                if (newTrendingList[0] is Trending) (newTrendingList[0] as Trending).totalItems
                else 0
            } else 0
            // Storing the suggestion lets the next OnNextPageSearch event reuse it, since that
            // event carries no suggestion of its own.
            state.value = currentState.copy(
                searchOffers = trendingList,
                totalItems = totalItems,
                combinedList = combined,
                selectedSuggestion = suggestion
            )
        }
    }

    /**
     * Overload for the search list. It does not take a suggestion because onTriggerEvent reads it
     * from state.
     */
    fun handleOnNextPage(
        searchText: String,
        pageNumber: Int,
        tagId: String,
        retailerId: String,
        buyNowToggle: Boolean,
        fromScreen: String?
    ) {
        onTriggerEvent(
            TrendingDetailViewPagerEvent.OnNextPageSearch(
                searchText,
                pageNumber,
                tagId,
                retailerId,
                buyNowToggle,
                fromScreen
            )
        )
    }

    fun handleOnNextPageCategory(
        categoryId: String, pageNo: Int,
        isBuyNowToggle: Boolean,
        fromScreen: String?
    ) {
        // Reuses the sub-category that onGetTrendingItems stored with the previous page, which is
        // an empty string when that request had none.
        val subCategoryId = state.value!!.subCategoryId
        onTriggerEvent(
            TrendingDetailViewPagerEvent.OnNextPageCategory(
                categoryId,
                subCategoryId,
                pageNo,
                isBuyNowToggle,
                fromScreen
            )
        )
    }

    /**
     * Category-based loader. It sends the session retailer and sort filters, a fixed page size of
     * "12", and null or empty values for brand, offer image type and store.
     */
    private fun onGetTrendingItems(
        categoryId: String,
        subCategoryId: String?,
        pageNo: Int,
        isBuyNowToggle: Boolean,
        fromScreen: String?
    ) {
        // The snapshot copy below also stores pageNo and the sub-category, turning a null
        // sub-category into "", so handleOnNextPageCategory can reuse it for the next page.
        val currentState = state.value ?: return
        getTrendingItems.execute(
            sessionManager.state.value?.retailerFilteredValue?.get(fromScreen)?.joinToString(),
            categoryId = categoryId,
            subcategoryId = subCategoryId,
            pageNo = pageNo.toString(),
            pageSize = "12",
            isBuyNowToggle = isBuyNowToggle,
            sorting = sessionManager.state.value?.sortFilteredValue?.get(fromScreen)?.joinToString(),
            brandId = null,
            offerImageTypeId = null,
            storeId = ""
        ).onEach { dataState ->
            state.value = currentState.copy(
                isLoading = dataState.isLoading,
                pageNo = pageNo,
                subCategoryId = subCategoryId.orEmpty()
            )
            dataState.data?.let {
                val totalItem = if (it.isNotEmpty()) it[0].totalItems else 0
                // Unlike updateStateForGetItems, this merge runs inline inside the emission
                // handler.
                updateStateValue(pageNo, totalItem, it)
            }

            dataState.stateMessage?.let {
                appendToMessageQueue(it)
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Same replace-or-append rule as updateStateForGetItems, but it runs synchronously and leaves
     * pageNo alone, because the caller's copy has already set it.
     */
    private fun updateStateValue(pageNo: Int, totalItems: Int, trendingList: List<Trending>) {
        val currentState = state.value ?: return
        var updatedList = mutableListOf<Trending>()

        if (pageNo == 1) updatedList.addAll(trendingList)
        else {
            updatedList = currentState.trendingList
            updatedList.addAll(trendingList)
        }
        state.value = currentState.copy(
            totalItems = totalItems,
            trendingList = updatedList
        )
    }

    fun handleGetBannerOfferItems(
        searchText: String,
        subCategoryId: String,
        type: String, pageNo: Int,
        isBuyNowToggle: Boolean,
        linkedId: String
    ) {
        onTriggerEvent(
            TrendingDetailViewPagerEvent.OnBannerOfferList(
                searchText,
                subCategoryId,
                type, pageNo,
                isBuyNowToggle,
                linkedId
            )
        )
    }

    /**
     * Banner offers ignore the session filters. Retailer and sorting are sent as "0", and tagId
     * and callingScreen as empty strings.
     */
    private fun onGetBannerItems(
        searchText: String,
        subCategoryId: String,
        type: String,
        pageNo: Int,
        isToggle: Boolean,
        linkedId: String
    ) {
        val currentState = state.value ?: return
        getBannerOffers.execute(
            searchText,
            retailerId = "0",
            subCategoryId = subCategoryId,
            pageNo = pageNo.toString(),
            pageSize = "12",
            isBuyNowToggle = isToggle,
            sorting = "0",
            tagId = "",
            callingScreen = "",
            type = type,
            linkId = linkedId
        ).onEach { dataState ->
            state.value = currentState.copy(
                isLoading = false,
            )
            dataState.data?.let {
                // An empty page keeps the previous total instead of resetting it. For example,
                // with totalItems at 30, an empty page 4 leaves it at 30.
                val currentTotalItems = state.value!!.totalItems
                updateStateForGetItems(
                    pageNo,
                    if (it.isNotEmpty()) it[0].totalItems else currentTotalItems,
                    it
                )
            }
            dataState.stateMessage?.let {
                appendToMessageQueue(it)
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Loads popular offers. A non-empty retailer is first added to the session retailer filter for
     * fromScreen, before the filters are read below.
     */
    private fun onGetPopularOfferList(
        pageNo: Int,
        pageSize: Int,
        type: String,
        linkId: String,
        retailer: String,
        isBuyNowToggle: Boolean,
        fromScreen: String?,
    ) {

        if (retailer.isNotEmpty())
            sessionManager.onTriggerEvent(
                SessionEvents.AddRemoveRetailerFilteredValue(
                    retailer, true, fromScreen
                )
            )

        // Joined session sub-category filter, or "0" when none is set for fromScreen.
        val subcategoryId =
            if (!sessionManager.state.value?.subCategoriesFilteredValue?.get(fromScreen).isNullOrEmpty()) {
                sessionManager.state.value?.subCategoriesFilteredValue?.get(fromScreen)
                    ?.joinToString().toString()
            } else {
                "0"
            }

        val currentState = state.value ?:  return
            // categoryId is sent empty and linkId is sent as itemId. A missing sort filter becomes
            // "".
            getPopularOffers.executePopular(
                pageNo = pageNo.toString(),
                pageSize = pageSize.toString(),
                type = type,
                categoryId = "",
                retailerId = sessionManager.state.value?.retailerFilteredValue?.get(fromScreen)?.joinToString(),
                subcategoryId = subcategoryId,
                isBuyNowToggle = isBuyNowToggle,
                itemId = linkId,
                sorting = sessionManager.state.value?.sortFilteredValue?.get(fromScreen)?.joinToString() ?:""
            ).onEach { dataState ->
                useApiResult(dataState, currentState, pageNo)
            }.launchIn(viewModelScope)

    }

    /**
     * The parameter named state is the snapshot taken before the request, so the LiveData is
     * reached as this.state. The order matters: write the loading flag, set pageNo, set the total
     * on page 1, then merge. updateTrendingListPopular reads the pageNo written by setPageNo.
     */
    private fun useApiResult(
        dataState: DataState<List<SearchModel>>,
        state: TrendingDetailViewPagerState,
        pageNo: Int
    ) {
        this.state.value = state.copy(
            isLoading = dataState.isLoading,
        )
        setPageNo(pageNo)
        dataState.data?.let {
            // The total is set only from the first page, so later pages keep the count reported
            // there.
            if (pageNo == 1) setTotalItems(it)
            updateTrendingListPopular(it)
        }

        dataState.stateMessage?.let {
            appendToMessageQueue(it)
        }
    }

    /**
     * Reads the total from the first item only when it is a Trending, otherwise 0. An empty list
     * also gives 0.
     */
    private fun setTotalItems(list: List<SearchModel>) {
        this.state.value?.let {
            this.state.value = it.copy(
                totalItems = if (list.isNotEmpty()) {
                    if (list[0] is Trending) (list[0] as Trending).totalItems
                    else 0
                } else 0
            )
        }
    }

    /**
     * Decides between replace and append from the pageNo already in state, not from a parameter.
     * It fills searchOffersList, which is kept separate from the searchOffers list that the search
     * path fills. On later pages it appends to both lists in place, and it runs inline.
     */
    private fun updateTrendingListPopular(newSearchOffersList: List<SearchModel>) {

        state.value?.let {
            var list = mutableListOf<SearchModel>()
            var searchOffersList = mutableListOf<Trending>()
            if (state.value?.pageNo == 1){
                list.addAll(newSearchOffersList)
                searchOffersList.addAll(newSearchOffersList.filterIsInstance<Trending>())
            }
            else {
                searchOffersList = it.searchOffersList
                list = it.combinedList

                // Suggestions and headings whose id already appears in combinedList are skipped.
                // Every Trending item is still appended to both lists.
                list.addAll(newSearchOffersList.filter { incoming ->
                    it.combinedList.none { item ->
                        when {
                            item is Suggestion && incoming is Suggestion -> item.id == incoming.id
                            item is SuggestionHeading && incoming is SuggestionHeading -> item.id == incoming.id
                            else -> false
                        }
                    }
                })

                searchOffersList.addAll(newSearchOffersList.filterIsInstance<Trending>())
            }

            this.state.value = it.copy(
                searchOffersList = searchOffersList,
                combinedList = list
            )
        }

    }
}
