/*
 * Holds the state for a paged list of offers and turns screen events into use case calls for
 * search results, popular offers, cart additions and saving or removing an offer. Each use case
 * returns a flow of DataState, and each emission is merged into the LiveData state by copying a
 * snapshot taken when the call started; messages go into a queue that the screen shows and then
 * clears. The search and popular lists read retailer, category, sub-category and sort filters from
 * the session state under the "fromAvailableOffer" key, which setFilteredId and clearFilteredId
 * write. Results go through useApiResult, which sets the page number, the total and the combined
 * list.
 */
package main.ClicFlyer.presentation.shopping.availableOffer

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import main.ClicFlyer.business.domain.models.CategoryItem
import main.ClicFlyer.business.domain.models.FacetData
import main.ClicFlyer.business.domain.models.RetailerItem
import main.ClicFlyer.business.domain.models.SearchModel
import main.ClicFlyer.business.domain.models.SubCategoryItem
import main.ClicFlyer.business.domain.models.Suggestion
import main.ClicFlyer.business.domain.models.SuggestionHeading
import main.ClicFlyer.business.domain.models.Trending
import main.ClicFlyer.business.domain.util.DataState
import main.ClicFlyer.business.domain.util.StateMessage
import main.ClicFlyer.business.domain.util.doesMessageAlreadyExistInQueue
import main.ClicFlyer.business.domain.util.UIComponentType
import main.ClicFlyer.business.interactors.main.AddOrRemoveOffer
import main.ClicFlyer.business.interactors.search.GetPopularOffers
import main.ClicFlyer.business.interactors.search.GetSearchOffers
import main.ClicFlyer.business.interactors.shopping.GetAddItemsInCart
import main.ClicFlyer.presentation.session.SessionEvents
import main.ClicFlyer.presentation.session.SessionManager
import main.ClicFlyer.presentation.util.AppEnum
import main.ClicFlyer.presentation.util.DataStoreKeys
import main.ClicFlyer.presentation.util.FirebaseTrackEvent

/**
 * Hilt injects the four use cases and the session manager; firebaseTrackEvent is field-injected
 * after construction, so it cannot be used in the constructor.
 */
@HiltViewModel
class AvailableOfferViewModel @Inject constructor(
    private val getSearchOffer: GetSearchOffers,

    private val getPopularOffers: GetPopularOffers,

    private val getAddItemsInCart: GetAddItemsInCart,

    private val addOrRemoveOffer: AddOrRemoveOffer,

    internal val sessionManager: SessionManager,

    ) : ViewModel() {
    /**
     * A main-thread scope separate from viewModelScope; onCleared cancels it, so coroutines
     * launched here stop with the ViewModel.
     */
    val mainScope = CoroutineScope(Dispatchers.Main)

    /**
     * Each update replaces the value with a copy, so observers receive a new object; the message
     * queue inside it is mutated in place and carried into each copy.
     */
    val state: MutableLiveData<AvailableOfferState> = MutableLiveData(AvailableOfferState())

    private var url = DataStoreKeys.LIVE_SEARCH_API_END_POINT
    private var authToken = "YOUR_AUTH_TOKEN"

    @Inject
    lateinit var firebaseTrackEvent: FirebaseTrackEvent

    /**
     * Routes each event to one private handler; only Error and OnRemoveHeadFromQueue act on the
     * message queue directly.
     */
    fun onTriggerEvent(event: AvailableOfferEvents) {
        when (event) {
            is AvailableOfferEvents.OnGetSearchOfferList -> {
                onGetSearchOfferList(
                    event.subCategoryId,
                    event.searchText,
                    event.pageNo,
                    event.pageSize,
                    event.type,
                    event.linkId,
                    event.retailerId,
                    event.tagId,
                    event.callingScreen,
                    event.isBuyNowToggle
                )
            }
            is AvailableOfferEvents.OnGetPopularOfferList -> {
                onGetPopularOfferList(
                    event.pageNo,
                    event.pageSize,
                    event.type,
                    event.linkId,
                    event.retailerId,
                    event.isBuyNowToggle
                )
            }

            is AvailableOfferEvents.OnAddItemsInCart -> {
                onAddItemsInCart(
                    event.itemIds, event.searchQuery
                )
            }
            is AvailableOfferEvents.OnAddOrRemoveOffer -> {
                addOrRemoveOffer(event.offerId, event.action, event.position)
            }
            is AvailableOfferEvents.Error -> {
                appendToMessageQueue(event.stateMessage)
            }

            is AvailableOfferEvents.OnRemoveHeadFromQueue -> {
                removeHeadFromQueue()
            }
            is AvailableOfferEvents.OnLogout -> {
                onLogout()
            }
        }
    }


    private fun addOrRemoveOffer(
        offerId: String,
        action: String,
        position: Int
    ) {
        // The state is read once, before collection starts, and every emission copies this
        // snapshot, so fields changed elsewhere in the meantime return to their snapshot values.
        val currentState = state.value ?: return
        addOrRemoveOffer.execute(
            offerId, action
        ).onEach { dataState ->
            state.value = currentState.copy(
                isLoading = dataState.isLoading,
                position = position,
                isAddRemoveClicked = false
            )
            // A successful result pushes the returned cart count into the session and sets
            // isAddRemoveClicked with position so the screen can find the affected row; this copy
            // does not set isLoading, so it keeps the snapshot's value.
            dataState.data?.let { data ->
                sessionManager.onTriggerEvent(SessionEvents.SetCartItemCount(data.count))

                state.value = currentState.copy(
                    isAddRemoveClicked = true,
                    position = position,
                    saveOfferMessage = data.message
                )
            }
            dataState.stateMessage?.let {
                appendToMessageQueue(it)
            }
        }.launchIn(viewModelScope)
    }

    private fun onAddItemsInCart(
        itemIds: String,
        searchQuery: String
    ) {
        // The first copy clears isAddItemsInShoppingListApiCalled on each emission, and only a
        // result with data sets it back to true, so the screen reacts once per successful
        // response.
        val currentState = state.value ?: return
        getAddItemsInCart.execute(
            itemIds = itemIds,
            searchQuery = searchQuery
        ).onEach { dataState ->
            state.value = currentState.copy(
                isLoading = dataState.isLoading,
                isAddItemsInShoppingListApiCalled = false
            )
            // The session is told to refresh the offer lists before the message and code are
            // stored.
            dataState.data?.let { data ->
                sessionManager.onTriggerEvent(SessionEvents.UpdateOfferLists(true))
                state.value = currentState.copy(
                    message = data.message,
                    code = data.code,
                    isAddItemsInShoppingListApiCalled = true

                )
            }
            dataState.stateMessage?.let {
                appendToMessageQueue(it)
            }

        }.launchIn(viewModelScope)
    }


    private fun onGetSearchOfferList(
        subCategoryId: String,
        searchText: String,
        pageNo: Int,
        pageSize: Int,
        type: String,
        linkId: String,
        retailer: String,
        tagId: String,
        callingScreen: String,
        isBuyNowToggle: Boolean
    ) {

        // Local copy, because the parameter is kept unchanged for the check below.
        var subcategoryId = subCategoryId
        // A retailer passed with the event is added to the session's retailer filter before that
        // filter is read for the request.
        if (retailer.isNotEmpty()) {
            sessionManager.onTriggerEvent(
                SessionEvents.AddRemoveRetailerFilteredValue(
                    retailer,
                    true,
                    "fromAvailableOffer"
                )
            )

        }

        val currentState = state.value ?: return
        val filteredSubCategoryID =
            sessionManager.state.value?.subCategoriesFilteredValue?.get("fromAvailableOffer")?.toMutableList()
        // Filters chosen on the filter screen take precedence. The incoming id is added to a copy
        // of the list held in session state, and the joined result is sent. For example, ["3","7"] plus

        // "12" gives "3, 7, 12", using joinToString's ", " separator.
        if (!filteredSubCategoryID.isNullOrEmpty()) {
            if (subCategoryId.isNotEmpty()) {
                filteredSubCategoryID.add(subCategoryId)
            }
            subcategoryId = filteredSubCategoryID.joinToString()

        } else {
            // With no filter and no incoming id, "0" is sent as the sub-category.
            if (subCategoryId.isEmpty()) {
                subcategoryId = "0"
            }
        }
        // Session filters that are missing give null for retailer and category and an empty string
        // for sorting; each list is joined with ", ".
        getSearchOffer.execute(
            searchText = searchText,
            pageNo = pageNo.toString(),
            pageSize = pageSize.toString(),
            type = type,
            linkId = linkId,
            retailerId = sessionManager.state.value?.retailerFilteredValue?.get(
                "fromAvailableOffer"
            )?.joinToString(),
            categoryId = sessionManager.state.value?.categoriesFilteredValue?.get(
                "fromAvailableOffer"
            )?.joinToString(),
            subcategoryId = subcategoryId,
            tagId = tagId,
            sorting = sessionManager.state.value?.sortFilteredValue?.get("fromAvailableOffer")
                ?.joinToString() ?: "",

            callingScreen = callingScreen,
            isBuyNowToggle = isBuyNowToggle
        ).onEach { dataState ->
            useApiResult(dataState, currentState, pageNo)
        }.launchIn(viewModelScope)

    }

    /**
     * Shared by the search and popular requests; pageNo decides whether the result replaces the
     * list or is appended to it.
     */
    private fun useApiResult(
        dataState: DataState<List<SearchModel>>,
        currentState: AvailableOfferState,
        pageNo: Int
    ) {
        state.value = currentState.copy(
            isLoading = dataState.isLoading,
            isSearchApiCalled = false

        )

        // setPageNo and updateTrendingList both launch on mainScope and run in launch order, so
        // the page number is stored before updateTrendingList reads it.
        setPageNo(pageNo)

        dataState.data?.let { resultData ->


            if (resultData.isNotEmpty() && resultData[0].listType == AppEnum.SearchEmptyViewType.CATEGORIES_AND_RETAILERS.type) {
                // When the first element is the facet entry for categories and retailers, it is
                // stored as facetData and removed from the list in place, so the total and the
                // offer list see only the items after it.
                state.value = currentState.copy(
                    facetData = resultData[0] as FacetData

                )
                (resultData as ArrayList<SearchModel>).removeAt(0)
            }

            // The total is taken only from the first page; later pages leave it unchanged.
            if (pageNo == 1) setTotalItems(resultData)

            updateTrendingList(resultData)
        }
        dataState.stateMessage?.let {
            appendToMessageQueue(it)
        }
    }

    private fun setTotalItems(list: List<SearchModel>) {
        // The total item count comes from the first item when that item is a Trending, and is 0
        // for an empty list or any other first item.
        val totalItems: Int = if (list.isNotEmpty() && list[0] is Trending) {
            (list[0] as Trending).totalItems
        } else {
            0
        }

        // The state is read again here rather than using the snapshot, so the facetData set just
        // before is kept.
        val currentState = state.value
        currentState?.let {
            state.value = currentState.copy(
                totalItems = totalItems
            )
        }
    }

    /**
     * The retailer handling matches onGetSearchOfferList, but no sub-category comes with this
     * event.
     */
    private fun onGetPopularOfferList(
        pageNo: Int,
        pageSize: Int,
        type: String,
        linkId: String,
        retailer: String,
        isBuyNowToggle: Boolean
    ) {
        if (retailer.isNotEmpty()) {
            sessionManager.onTriggerEvent(
                SessionEvents.AddRemoveRetailerFilteredValue(
                    retailer, true, "fromAvailableOffer"
                )
            )

        }
        val currentState = state.value ?: return
        val filteredSubCategoryID =
            sessionManager.state.value?.subCategoriesFilteredValue?.get("fromAvailableOffer")
        // The joined sub-category filter, or "0" when none is set, is sent as categoryId, while
        // subcategoryId is always an empty string and linkId is sent as itemId.
        val subcategoriesId =
            if (!filteredSubCategoryID.isNullOrEmpty()) filteredSubCategoryID.joinToString() else "0"

        getPopularOffers.executePopular(
            pageNo = pageNo.toString(),
            pageSize = pageSize.toString(),
            type = type,
            subcategoryId = "",
            retailerId = sessionManager.state.value?.retailerFilteredValue?.get(
                "fromAvailableOffer"
            )?.joinToString(),
            categoryId = subcategoriesId,
            sorting = sessionManager.state.value?.sortFilteredValue?.get("fromAvailableOffer")
                ?.joinToString() ?: "",
            itemId = linkId,
            isBuyNowToggle = isBuyNowToggle
        ).onEach { dataState ->
            useApiResult(dataState, currentState, pageNo)
        }.launchIn(viewModelScope)
    }

    /**
     * Launched on mainScope, so the flag is written after updates already queued there.
     */
    fun setIsTrendingApiCalled(isTrendingApiCalled: Boolean) {
        mainScope.launch {
            val currentState = state.value ?: return@launch
            state.value = currentState.copy(
                isSearchApiCalled = isTrendingApiCalled
            )
        }
    }

    /**
     * Page 1 replaces both lists with the new result; any later page appends to the lists already
     * in state.
     */
    private fun updateTrendingList(newSearchOffersList: List<SearchModel>) {
        mainScope.launch {
            val currentState = state.value ?: return@launch
            var list: MutableList<SearchModel> = ArrayList()
            var trendingList: MutableList<Trending> = ArrayList()
            // This reads the live state, whose page number setPageNo has already written.
            if (state.value?.pageNo == 1) {
                list.addAll(newSearchOffersList)
                trendingList.addAll(newSearchOffersList.filterIsInstance<Trending>())
            } else {
                // These are the lists held in the current state, so the additions below also
                // change them in place.
                trendingList = currentState.searchOffersList
                list = currentState.combinedList
                // skip suggestions and headings that are already in the combined list
                val newItems = newSearchOffersList.filter { newItem ->
                    !currentState.combinedList.any { existing ->
                        when {
                            // Only suggestions and headings are matched by id. For example, if the
                            // combined list holds Suggestion 5 and the new page has Suggestion 5
                            // and two Trending items, only the two Trending items are appended.
                            existing is Suggestion && newItem is Suggestion -> existing.id == newItem.id
                            existing is SuggestionHeading && newItem is SuggestionHeading -> existing.id == newItem.id
                            else -> false
                        }
                    }
                }
                // Trending items are appended to the trending list without any duplicate check.
                trendingList.addAll(newSearchOffersList.filterIsInstance<Trending>())
                list.addAll(newItems)
            }
            state.value = currentState.copy(
                isSearchApiCalled = true,
                searchOffersList = trendingList,
                combinedList = list
            )
        }
    }

    private fun setPageNo(pageNo: Int) {
        mainScope.launch {
            val currentState = state.value ?: return@launch
            state.value = currentState.copy(
                pageNo = pageNo
            )
        }
    }

    /**
     * With an empty queue, remove throws, the exception is caught and the state stays unchanged.
     */
    private fun removeHeadFromQueue() {
        try {
            state.value?.let { state ->
                val queue = state.queue
                queue.remove() // can throw exception if empty
                this.state.value = state.copy(queue = queue)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * A message is added only if an equal one is not already queued and its UI component type is
     * not None; otherwise the state is left as it is.
     */
    private fun appendToMessageQueue(stateMessage: StateMessage) {
        state.value?.let { state ->
            val queue = state.queue
            if (!doesMessageAlreadyExistInQueue(stateMessage = stateMessage, queue = queue)) {
                if (stateMessage.response.uiComponentType !is UIComponentType.None) {
                    queue.add(stateMessage)
                    this.state.value = state.copy(queue = queue)
                }
            }
        }
    }

    /**
     * Clears the stored filter ids and the buy-now filter for this screen's key through two
     * separate session events.
     */
    fun clearFilteredId() {
        sessionManager.onTriggerEvent(SessionEvents.SetClearFilteredId("fromAvailableOffer"))
        sessionManager.onTriggerEvent(SessionEvents.RemoveBuyNowFilter("fromAvailableOffer"))
    }

    /**
     * Each id is turned into its string form, and all three lists are sent together in one session
     * event under this screen's key.
     */
    fun setFilteredId(
        retailerItemsFilters: List<RetailerItem>,
        categoryItemsFilters: List<CategoryItem>,
        subCategoryItemsFilters: List<SubCategoryItem>
    ) {
        val retailerId = ArrayList<String>()
        retailerItemsFilters.forEach { it ->
            retailerId.add(it.retailerID.toString())
        }
        val catId = ArrayList<String>()
        categoryItemsFilters.forEach { it ->
            catId.add(it.categoryID.toString())
        }
        val subCatID = ArrayList<String>()
        subCategoryItemsFilters.forEach { it ->
            subCatID.add(it.subCategoryID.toString())
        }
        sessionManager.onTriggerEvent(
            SessionEvents.SetFilteredId(retailerId, catId, subCatID, "fromAvailableOffer")
        )

    }

    fun updateToggleState(isBuyNowToggle: Boolean) {
        val currentState = state.value ?: return
        state.value = currentState.copy(
            isBuyOnlineToggle = isBuyNowToggle
        )
    }

    fun onLogout() {
        sessionManager.onTriggerEvent(SessionEvents.Logout)
    }

    /**
     * Besides setting the flag, this always asks the session to refresh the offer lists, even when
     * state is null.
     */
    fun setAddItemsInShoppingListApiCalled(isAddItemsInShoppingListApiCalled: Boolean) {
        state.value?.let { currentState ->
            state.value = currentState.copy(
                isAddItemsInShoppingListApiCalled = isAddItemsInShoppingListApiCalled
            )
        }
        sessionManager.onTriggerEvent(SessionEvents.UpdateOfferLists(true))
    }

    fun updateIsAddRemoveClicked(isAddRemoveClicked: Boolean) {
        val currentState = state.value ?: return
        state.value = currentState.copy(
            isAddRemoveClicked = isAddRemoveClicked
        )
    }

    /**
     * Clears only the loading flag and leaves the lists and messages as they are.
     */
    fun removeProgressBar() {
        val currentState = state.value ?: return
        state.value = currentState.copy(
            isLoading = false
        )
    }

    override fun onCleared() {
        // Cancelled first, so no queued state update from mainScope runs after the ViewModel is
        // cleared.
        mainScope.cancel()
        super.onCleared()
    }

}
