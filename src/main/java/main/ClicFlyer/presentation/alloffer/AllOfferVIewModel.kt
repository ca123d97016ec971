/*
 * Backs an offers list screen. Callers raise AllOfferEvents, either directly or through the handle
 * wrappers, and onTriggerEvent routes each event to a private loader. Each loader runs an
 * interactor flow and folds its emissions into the single AllOfferState held in the state
 * LiveData. Paged loaders pass their results to updateStateForGetItems, which starts a fresh list
 * on page 1 and appends on later pages. Messages from any flow go into a queue that the screen
 * drains with OnRemoveHeadFromQueue. Retailer, sub-category and sort filters are read from
 * SessionManager state keyed by the fromScreen string, and cart counts, login clicks and logout go
 * back to SessionManager as session events.
 */
package main.ClicFlyer.presentation.alloffer

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import main.ClicFlyer.business.datasource.datastore.AppDataStore
import main.ClicFlyer.business.domain.models.Trending
import main.ClicFlyer.business.domain.util.Constants
import main.ClicFlyer.business.domain.util.StateMessage
import main.ClicFlyer.business.domain.util.UIComponentType
import main.ClicFlyer.business.domain.util.doesMessageAlreadyExistInQueue
import main.ClicFlyer.business.interactors.main.AddOrRemoveOffer
import main.ClicFlyer.business.interactors.main.GetBannerOffers
import main.ClicFlyer.business.interactors.main.GetHomeBanner
import main.ClicFlyer.business.interactors.main.GetSharedOffers
import main.ClicFlyer.business.interactors.main.GetSimilarOffers
import main.ClicFlyer.business.interactors.main.GetTrendingItems
import main.ClicFlyer.presentation.session.SessionEvents
import main.ClicFlyer.presentation.session.SessionManager

/**
 * Hilt supplies the constructor arguments. Each interactor is called from exactly one loader:
 * getTrendingItems from onGetItems, getBannerOffers from onGetBannerItems, getSimilarOffer from
 * onGetSimilarItems, getSharedOffers from onGetSharedOffer, addOrRemoveOffer from the private
 * method of the same name, and getHomeBanner from onAllOfferBanner.
 */
@HiltViewModel
class AllOfferVIewModel
@Inject
constructor(
    private val getHomeBanner: GetHomeBanner,
    private val getTrendingItems: GetTrendingItems,
    internal val sessionManager: SessionManager,
    private val getSimilarOffer: GetSimilarOffers,
    internal val appDataStoreManager: AppDataStore,
    private val getSharedOffers: GetSharedOffers,
    private val getBannerOffers: GetBannerOffers,
    private val application: Application,
    private val addOrRemoveOffer: AddOrRemoveOffer
) : ViewModel() {

    private val TAG: String = "AppDebug"
    // Starts with a default AllOfferState, so the state.value?.let guards below find a value. Each
    // update assigns a copy, so observers receive one notification per write.
    val state: MutableLiveData<AllOfferState> = MutableLiveData(
        AllOfferState()
    )
    // Work launched here runs on the main thread, where assigning state.value is allowed. This
    // scope is cancelled in onCleared.
    private val allOffer = CoroutineScope(Dispatchers.Main)

    // viewModelScope is cancelled by the framework when the ViewModel is cleared. allOffer is a
    // plain scope, so it has to be cancelled here, otherwise its pending launches would still run
    // after the ViewModel is gone.
    override fun onCleared() {
        allOffer.cancel()
        super.onCleared()
    }

    // Waits 500 ms before loading the home banner. The wait runs in allOffer, so clearing the
    // ViewModel within that window cancels the request before it starts.
    fun launchApiCall() {
        allOffer.launch {
            delay(500)
            onTriggerEvent(AllOfferEvents.OnAllOfferBanner)
        }

    }

    // Single dispatcher for screen events. OnList and OnNextPage reach the same loader, as do
    // OnSimilarList and OnSimilarNextPage, so the two kinds of paging differ only by pageNo and by
    // how updateStateForGetItems treats it.
    fun onTriggerEvent(event: AllOfferEvents) {
        when (event) {
            is AllOfferEvents.OnList -> {
                onGetItems(
                    event.retailerId,
                    event.categoryId,
                    event.pageNo,
                    event.isBuyNowToggle,
                    event.storeId,
                    event.fromScreen,
                    event.offerImageTypeId
                )
            }
            is AllOfferEvents.OnBannerOfferList -> {
                onGetBannerItems(
                    event.searchText,
                    event.subCategoryId,
                    event.type,
                    event.pageNo,
                    event.isBuyNowToggle,
                    event.linkedId
                )
            }

            is AllOfferEvents.OnNextPage -> {
                onGetItems(
                    event.retailerId,
                    event.categoryId,
                    event.pageNo,
                    event.isBuyNowToggle,
                    event.storeId,
                    event.fromScreen,
                    event.offerImageTypeId
                )
            }

            is AllOfferEvents.OnSimilarList -> {
                onGetSimilarItems(event.offerId, event.pageNo, event.isBuyNowToggle, event.fromScreen)
            }

            is AllOfferEvents.OnSimilarNextPage -> {
                onGetSimilarItems(event.offerId, event.pageNo, event.isBuyNowToggle, event.fromScreen)
            }

            is AllOfferEvents.OnSharedOffer -> {
                onGetSharedOffer(event.token)
            }

            is AllOfferEvents.Error -> {
                appendToMessageQueue(event.stateMessage)
            }
            is AllOfferEvents.OnRemoveHeadFromQueue -> {
                removeHeadFromQueue()
            }

            is AllOfferEvents.OnAddOrRemoveOffer -> {
                addOrRemoveOffer(event.offerId, event.action, event.position)
            }
            is AllOfferEvents.OnSaveClicked -> {
                updatePosition(event.position)
            }

            is AllOfferEvents.SetIsLoginClick -> {
                setIsLoginClick(event.isLoginClick)
            }

            is AllOfferEvents.OnLogout -> {
                onLogout()
            }
            is AllOfferEvents.OnAllOfferBanner -> {
                onAllOfferBanner()
            }
        }
    }

    // Writes the toggle synchronously on the calling thread, so it must be called on the main
    // thread as the LiveData value setter requires. It does nothing if state holds null.
    fun updateToggleState(isBuyNowToggle: Boolean) {
        val currentState = state.value
        currentState?.let {
            state.value = it.copy(
                isBuyOnlineToggle = isBuyNowToggle
            )
        }
    }

    // Packs the arguments into OnList and routes them through onTriggerEvent, so the screen and
    // internal callers share one entry point.
    fun handleGetItems(
        retailerId: String,
        categoryId: String,
        pageNo: Int,
        isBuyNowToggle: Boolean,
        storeId: String,
        fromScreen : String?,
        offerImageTypeId: Int,
    )
    {
        onTriggerEvent(
            AllOfferEvents.OnList(
                retailerId,
                categoryId,
                pageNo,
                isBuyNowToggle,
                storeId,
                fromScreen,
                offerImageTypeId
            )
        )
    }

    // Passes banner-list arguments unchanged through OnBannerOfferList to onGetBannerItems.
    fun handleGetBannerOfferItems(
        searchText: String,
        subCategoryId: String,
        type: String,
        pageNo: Int,
        isBuyNowToggle: Boolean,
        linkedId: String,
    )
    {
        onTriggerEvent(
            AllOfferEvents.OnBannerOfferList(
                searchText,
                subCategoryId,
                type,
                pageNo,
                isBuyNowToggle,
                linkedId
            )
        )
    }

    // Takes the same arguments as handleGetItems. The caller must pass the next page number, since
    // nothing here increments it.
    fun handleOnNextPage(
        retailerId: String,
        categoryId: String,
        pageNo: Int,
        isBuyNowToggle: Boolean,
        storeId: String,
        fromScreen : String?,
        offerImageTypeId: Int,
    ) {
        onTriggerEvent(
            AllOfferEvents.OnNextPage(
                retailerId,
                categoryId,
                pageNo,
                isBuyNowToggle,
                storeId,
                fromScreen,
                offerImageTypeId
            )
        )
    }

    // Wraps the first page request for similar offers. Results reach the screen only through
    // state, never as a return value.
    fun handleGetSimilarItems(offerId: String, pageNo: Int, isBuyNowToggle: Boolean, fromScreen: String?) {
        onTriggerEvent(
            AllOfferEvents.OnSimilarList(
                offerId,
                pageNo,
                isBuyNowToggle,
                fromScreen
            )
        )
    }
    // Nothing here advances the page, so the caller supplies pageNo for the next page of similar
    // offers.
    fun handleOnNextSimilarPage(offerId: String, pageNo: Int, isBuyNowToggle: Boolean, fromScreen: String?) {
        onTriggerEvent(
            AllOfferEvents.OnSimilarNextPage(
                offerId,
                pageNo,
                isBuyNowToggle,
                fromScreen)
        )
    }

    // Resolves filter values from SessionManager before calling GetTrendingItems. Each list of ids
    // is flattened with joinToString and its default separator, so ["3","7"] becomes "3, 7". A
    // missing session state or key yields null, which is passed on as it is.
    private fun onGetItems(
        retailerId: String,
        categoryId: String,
        pageNo: Int,
        isBuyNowToggle: Boolean,
        storeId: String,
        fromScreen : String?,
        offerImageTypeId: Int,
    ) {
        state.value?.let { state ->
            val retailer =
            if (fromScreen == "CALLING_SCREEN_TENDING_VIEW_ALL")
            {
                // Only the trending view-all screen takes its retailers from the session filter.
                // Every other screen uses the retailerId argument unchanged.
                val sessionManagerState = sessionManager.state.value
                sessionManagerState?.retailerFilteredValue?.get(fromScreen)?.joinToString()
            }
            else
            {
                retailerId
            }
            // The near-by screen reads the sub-category filter stored under the retailer view-all
            // key. Every other screen looks up its own fromScreen key.
            val subCategoryId= if(fromScreen == "CALLING_SCREEN_NEAR_BY")
            {
                val sessionManagerState = sessionManager.state.value
                sessionManagerState?.subCategoriesFilteredValue?.get("CALLING_SCREEN_RETAILER_VIEW_ALL")?.joinToString()
            }
            else
            {
                val sessionManagerState = sessionManager.state.value
                sessionManagerState?.subCategoriesFilteredValue?.get(fromScreen)?.joinToString()
            }
            val sessionManagerState = sessionManager.state.value
            // Sort ids follow the same per-screen key and are null when no sort is stored for this
            // screen.
            val sortId = sessionManagerState?.sortFilteredValue?.get(fromScreen)?.joinToString()
            // The page number and image type id are converted to strings for the call, and
            // categoryId comes from the argument rather than from the session.
            getTrendingItems.execute(
                retailer,
                categoryId,
                subCategoryId,
                pageNo.toString(),
                Constants.PAGE_SIZE,
                isBuyNowToggle,
                sortId,
                "",
                offerImageTypeId.toString(),
                storeId
            )
                .onEach { dataState ->
                    this.state.value = state.copy(
                        isLoading = false,
                        isTrendingApiCalled = false
                    )
                    // totalItems is read from the first item only, so an empty page reports 0. For
                    // example, a page of 20 items whose first item carries 57 sets totalItems to
                    // 57.
                    dataState.data?.let { items ->
                        val totalItem = if (items.isNotEmpty()) {
                            items[0].totalItems
                        } else {
                            0
                        }
                        updateStateForGetItems(
                            pageNo,
                            totalItem,
                            items
                        )
                    }
                    // Messages are handled separately from data, so one emission can both merge a
                    // page and queue a message.
                    dataState.stateMessage?.let { stateMessage ->
                        appendToMessageQueue(stateMessage)
                    }
                }
                .launchIn(viewModelScope)
        }
    }

    // Loads banner-linked offers through GetBannerOffers. The fixed "0" and empty-string arguments
    // are sent as they stand, and the results feed the same paging merge as the other lists.
    private fun onGetBannerItems(
        searchText: String,
        subCategoryId: String,
        type: String,
        pageNo: Int,
        isToggle: Boolean,
        linkedId: String,
    ) {
        state.value?.let { state ->
            getBannerOffers.execute(
                searchText,
                "0",
                subCategoryId,
                pageNo.toString(),
                Constants.PAGE_SIZE,
                isToggle,
                "0",
                "",
                "",
                type,
                linkedId
            )
                .onEach { dataState ->
                    this.state.value = state.copy(
                        isLoading = false,
                        isTrendingApiCalled = false
                    )
                    dataState.data?.let { items ->
                        val totalItem = if (items.isNotEmpty()) {
                            items[0].totalItems
                        } else {
                            // Unlike the other loaders, an empty page here keeps the current
                            // totalItems instead of resetting it to 0. For example, with 45
                            // already recorded, an empty page 3 leaves 45.
                            this.state.value!!.totalItems
                        }
                        updateStateForGetItems(
                            pageNo,
                            totalItem,
                            items
                        )
                    }
                    dataState.stateMessage?.let { stateMessage ->
                        appendToMessageQueue(stateMessage)
                    }
                }
                .launchIn(viewModelScope)
        }
    }

    // Retailer and sort ids come from the session filter stored for fromScreen. orEmpty turns a
    // missing filter into an empty string, whereas onGetItems passes null.
    private fun onGetSimilarItems(offerId : String, pageNo:Int, isBuyNowToggle: Boolean, fromScreen: String?)
    {
        state.value?.let { state ->
            val sessionManagerState = sessionManager.state.value
            val retailerId = sessionManagerState?.retailerFilteredValue?.get(fromScreen)?.joinToString()
            val sortId = sessionManagerState?.sortFilteredValue?.get(fromScreen)?.joinToString()
            getSimilarOffer.execute(retailerId.orEmpty(),
                offerId,
                pageNo.toString(),
                Constants.PAGE_SIZE,
                isBuyNowToggle,
                sortId.orEmpty())
                .onEach { dataState ->
                    this.state.value = state.copy(
                        isLoading = false,
                        isTrendingApiCalled = false
                    )
                    dataState.data?.let { items ->
                        val totalItem = if (items.isNotEmpty()) {
                            items[0].totalItems
                        } else {
                            0
                        }
                        updateStateForGetItems(
                            pageNo,
                            totalItem,
                            items
                        )
                    }
                    dataState.stateMessage?.let { stateMessage ->
                        appendToMessageQueue(stateMessage)
                    }
                }
                .launchIn(viewModelScope)
        }

    }

    // A shared-link token takes no page argument, so the merge uses the pageNo held in state when
    // the call started. If that value is 1, the shared offers replace the list.
    private fun onGetSharedOffer(secureToken: String) {
        state.value?.let { state ->
            getSharedOffers.execute(secureToken)
                .onEach { dataState ->
                    this.state.value = state.copy(
                        isLoading = false,
                        isTrendingApiCalled = false
                    )
                    dataState.data?.let { items ->
                        val totalItem = if (items.isNotEmpty()) {
                            items[0].totalItems
                        } else {
                            0
                        }
                        updateStateForGetItems(
                            state.pageNo,
                            totalItem,
                            items
                        )
                    }
                    dataState.stateMessage?.let { stateMessage ->
                        appendToMessageQueue(stateMessage)
                    }
                }
                .launchIn(viewModelScope)
        }
    }

    // Runs in allOffer, so the merge is queued on the main dispatcher rather than done inside the
    // collecting coroutine. It reads state at that moment instead of the loader's snapshot.
    private fun updateStateForGetItems(
        pageNo: Int,
        totalItems: Int,
        trendingList: List<Trending>
    ) {
        allOffer.launch {
            state.value?.let { state ->
                // The first page starts a new list, later pages are appended to the current one
                var list: MutableList<Trending> = ArrayList()
                // Page 1 with 20 items gives a list of 20, and a following page 2 with 20 more
                // gives 40. Loaders set isTrendingApiCalled false on each emission, and this merge
                // sets it back to true.
                if (pageNo == 1) {
                    list.addAll(trendingList)
                } else {
                    list = state.trendingList
                    list.addAll(trendingList)
                }
                this@AllOfferVIewModel.state.value = state.copy(
                    pageNo = (pageNo),
                    totalItems = (totalItems),
                    trendingList = (list),
                    isTrendingApiCalled = (true)
                )
            }
        }
    }

    // Goes through allOffer like updateStateForGetItems, so the write is queued on the main
    // dispatcher.
    fun setIsTrendingApiCalled(isTrendingApiCalled: Boolean) {
        allOffer.launch {
            state.value?.let { state ->
                this@AllOfferVIewModel.state.value = state.copy(
                    isTrendingApiCalled = (isTrendingApiCalled)
                )
            }
        }
    }

    // Clears only isLoading and keeps the list, the queue and the other flags.
    fun removeProgressBar() {
        state.value?.let { state ->
            this@AllOfferVIewModel.state.value = state.copy(
                isLoading = false
            )
        }
    }

    // Drops the head of the queue once the screen asks for it. If the removal throws, the
    // exception is swallowed and state is not reassigned.
    private fun removeHeadFromQueue() {
        state.value?.let { state ->
            try {
                val queue = state.queue
                queue.remove()
                state.copy(
                    queue = queue
                ).also {
                    this@AllOfferVIewModel.state.value = it
                }
            } catch (e: Exception) {

            }
        }
    }

    // Skips the message if doesMessageAlreadyExistInQueue reports it present or if its UI
    // component type is None. In either case state is not reassigned and no observer is notified.
    private fun appendToMessageQueue(stateMessage: StateMessage) {
        state.value?.let { state ->
            val queue = state.queue
            if (!stateMessage.doesMessageAlreadyExistInQueue(queue = queue)) {
                if (!(stateMessage.response.uiComponentType is UIComponentType.None)) {
                    queue.add(stateMessage)
                    state.copy(
                        queue = queue
                    ).also {
                        this@AllOfferVIewModel.state.value = it
                    }
                }
            }
        }
    }

    // Sends two session events for this screen's key: one clears the filter ids, the other removes
    // the buy-now filter.
    fun clearFilteredId(fromScreen: String?) {
        sessionManager.onTriggerEvent(SessionEvents.SetClearFilteredId(fromScreen))
        sessionManager.onTriggerEvent(SessionEvents.RemoveBuyNowFilter(fromScreen))
    }

    // Every emission first records the loading flag and the tapped position, with
    // isAddRemoveClicked false. When data arrives, saveState takes the returned message and
    // isAddRemoveClicked becomes true. Both copies start from the latest state and fall back to
    // the call-time snapshot only if state is null.
    private fun addOrRemoveOffer(offerId: String, action: String, position: Int) {
        state.value?.let { state ->
            addOrRemoveOffer.execute(
                offerId,
                action
            )
                .onEach { dataState ->
                    (this@AllOfferVIewModel.state.value ?: state).copy(
                        isLoading = dataState.isLoading,
                        position = position,
                        isAddRemoveClicked = false
                    ).also {
                        this@AllOfferVIewModel.state.value = it
                    }
                    // The new cart count is sent to SessionManager before this state is updated.
                    dataState.data?.let { data ->
                        sessionManager.onTriggerEvent(
                            SessionEvents.SetCartItemCount(data.count)
                        )
                        // This copy is made from the state just written.
                        (this@AllOfferVIewModel.state.value ?: state).copy(
                            saveState = data.message,
                            isAddRemoveClicked = true,
                            position = position
                        ).also {
                            this@AllOfferVIewModel.state.value = it
                        }
                    }
                    dataState.stateMessage?.let { stateMessage ->
                        appendToMessageQueue(stateMessage)
                    }
                }
                .launchIn(viewModelScope)
        }
    }

    // Records the acted-on row without calling any interactor.
    private fun updatePosition(position: Int) {
        state.value?.let { state ->
            state.copy(
                position = position
            ).also {
                this@AllOfferVIewModel.state.value = it
            }
        }
    }

    // Forwards the drawer login click to SessionManager and does not change this state.
    private fun setIsLoginClick(isLoginClick: Boolean) {
        sessionManager.onTriggerEvent(SessionEvents.IsDrawerLoginClick(isLoginClick))
    }

    // Logout is handled entirely by SessionManager and leaves this ViewModel's state untouched.
    fun onLogout() {
        sessionManager.onTriggerEvent(SessionEvents.Logout)
    }

    // Written synchronously on the calling thread, unlike setIsTrendingApiCalled.
    fun updateIsAddRemoveClicked(isAddRemoveClicked: Boolean) {
        state.value?.let { state ->
            this@AllOfferVIewModel.state.value = state.copy(
                isAddRemoveClicked = (isAddRemoveClicked)
            )
        }
    }

    // Set synchronously. onAllOfferBanner also overwrites this flag on every emission.
    fun updateBannerDisplayed(isBannerDisplayed: Boolean){
        state.value?.let { state ->
            this.state.value = state.copy(
                isBannerDisplayed = (isBannerDisplayed)
            )
        }

    }

    // Requests the home banner with the argument "0". Each emission sets isLoading from the
    // emission and hides the banner. An emission that carries data then shows the banner with the
    // new images, so after a successful load the banner is visible. Writes start from the latest
    // state, not the snapshot taken at call time.
    private fun onAllOfferBanner() {
        state.value?.let { state ->
            getHomeBanner.execute("0")
                .onEach { dataState ->

                    this.state.value = (this.state.value ?: state).copy(
                        isLoading = (dataState.isLoading),
                        isBannerDisplayed = (false)
                    )


                    dataState.data?.let { bannerImage ->

                        this.state.value = (this.state.value ?: state).copy(
                            isBannerDisplayed = (true),
                            banners = (bannerImage)
                        )
                    }
                    dataState.stateMessage?.let { stateMessage ->
                        appendToMessageQueue(stateMessage)

                    }
                }
                .launchIn(viewModelScope)

        }
    }
}
