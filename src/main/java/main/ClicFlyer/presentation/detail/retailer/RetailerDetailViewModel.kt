/*
 * Backs a screen that lists a retailer's stores. It keeps one RetailerDetailState in LiveData and
 * updates it by copying the current value and assigning the copy back. UI events come in through
 * onTriggerEvent. Store pages are loaded with GetRetailerStores, favourites are toggled with
 * AddOrRemoveStore and mirrored into the StoreDao cache, and the loaded list can be filtered by
 * name. Messages from either flow join a de-duplicated queue that the UI drains one head at a
 * time. Separate LiveData fields carry map and UI flags, which resetData clears.
 */
package main.ClicFlyer.presentation.detail.retailer

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson

import dagger.hilt.android.qualifiers.ApplicationContext

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import main.ClicFlyer.business.datasource.cache.store.StoreDao
import main.ClicFlyer.business.datasource.cache.store.toStoreEntity
import main.ClicFlyer.business.datasource.datastore.AppDataStore
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.models.FavouriteData
import main.ClicFlyer.business.domain.models.Store
import main.ClicFlyer.business.domain.util.StateMessage
import main.ClicFlyer.business.domain.util.UIComponentType
import main.ClicFlyer.business.domain.util.doesMessageAlreadyExistInQueue
import main.ClicFlyer.business.interactors.main.AddOrRemoveStore
import main.ClicFlyer.business.interactors.main.GetRetailerStores
import main.ClicFlyer.presentation.session.SessionEvents
import main.ClicFlyer.presentation.session.SessionManager
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper

/**
 * Hilt builds this ViewModel and injects the data store, session manager, store cache, both
 * interactors and the application context.
 */
@HiltViewModel
class RetailerDetailViewModel @Inject
constructor(private val appDataStoreManager: AppDataStore, val sessionManager: SessionManager,
            private val cache: StoreDao,
            private val getRetailerStore: GetRetailerStores,private val addOrRemoveStore: AddOrRemoveStore,
            @ApplicationContext private val context: Context) : ViewModel() {
    private val TAG: String = "AppDebug"

    // Stays null until the init coroutine sets it. It decides which store name onStoreSearch
    // matches against and is copied into state when stores arrive.
    private var languageId: String? = null
    private var nearBy: Boolean = false
    // Runs on the main dispatcher, so the state writes in init happen on the main thread as
    // LiveData.value requires.
    private val retailerDetailScope = CoroutineScope(Dispatchers.Main)
    // Public counter that only resetData changes here; it sets it back to 0.
    var storeCount: Int = 0
    private var filterApplied: Boolean = false
    private var fromPush: Boolean = false

    fun isNearBy() = nearBy
    fun setNearBy(isNearBy: Boolean) { nearBy = isNearBy }
    fun setFilterApplied(isFilterApplied: Boolean) { filterApplied = isFilterApplied }
    fun isFromPush() = fromPush
    fun setFromPush(isFromPush: Boolean) { fromPush = isFromPush }

    // Public and mutable: every writer must copy the current value rather than build a fresh
    // state, or fields set elsewhere are lost.
    val state: MutableLiveData<RetailerDetailState> =
        MutableLiveData(RetailerDetailState())



    private val _kmCount = MutableLiveData<String>()
    val kmCount: LiveData<String> = _kmCount

    private val _latLang = MutableLiveData<LatLng>()
    val latLang: LiveData<LatLng> = _latLang

    // Starts as an empty string, so an observer gets a value as soon as it subscribes.
    private val _storeId = MutableLiveData<String>().apply {
        value = ""
    }
    val storeId: LiveData<String> = _storeId

    private val _isFavClicked = MutableLiveData<FavouriteData>()
    val isFavClicked: LiveData<FavouriteData> = _isFavClicked

    private val _isGestureDetected = MutableLiveData<Boolean>()
    val isGesture: LiveData<Boolean> = _isGestureDetected

    private val _viewMoreReset = MutableLiveData<Boolean>()
    // Exposes the same object as _viewMoreReset, typed as MutableLiveData, so code outside can
    // also write the flag.
    val isViewMore: MutableLiveData<Boolean> = _viewMoreReset

    // Swaps in a default state only when a state is already present.
    fun clearState() {
        state.value?.apply {
            state.value = RetailerDetailState()
        }
    }

    // Routes each UI event to its private handler. The coordinates are turned into Double here
    // before the store request.
    fun onTriggerEvent(event: RetailerDetailEvents) {

        when (event) {
            is RetailerDetailEvents.OnLogout -> {
                onLogout()
            }
            is RetailerDetailEvents.GetRetailerStores -> {
                getRetailerStores(
                    event.retailerId,
                    event.pageSize,
                    event.pageNo,
                    event.isNearby,
                    event.range,
                    event.latitude.toDouble(),
                    event.longitude.toDouble(),
                    event.offerId,
                )
            }
            is RetailerDetailEvents.OnRemoveHeadFromQueue -> {
                removeHeadFromQueue()
            }
            is RetailerDetailEvents.Error -> {
                // Error events go straight into the message queue, under the same duplicate and
                // None-type filter as flow messages.
                appendToMessageQueue(event.stateMessage)

            }


            is RetailerDetailEvents.OnAddOrRemoveStore -> {
                addOrRemoveStore(event.storeId,event.action,event.position)
            }

            is RetailerDetailEvents.SetIsLoginClick -> {
                setIsLoginClick(event.isLoginClick)
            }
        }
    }

    fun setKmCount(radius: String) {
        _kmCount.value = radius
    }

    fun updateLatLang(latLng: LatLng) {
        _latLang.value = latLng
    }

    fun isGesturesDetected(isGestures: Boolean) {
        _isGestureDetected.value = isGestures
    }
    fun onViewMoreReset(viewMoreReset: Boolean) {
        _viewMoreReset.value = viewMoreReset
    }

    fun updateStoreId(storeId: String) {
        _storeId.value = storeId
    }

    // A null id is stored as an empty string.
    private fun onUpdateUniqueId(uniqueId: String?) {
        state.value?.let { state ->
            this.state.value = state.copy(uniqueId = uniqueId.orEmpty())
        }
    }

    private fun onUpdateLanguageId(languageId: String) {
        state.value?.let { state ->
            this.state.value = state.copy(languageId = languageId)
        }
    }

    fun setFavClicked(data: FavouriteData) {
        _isFavClicked.value = data
    }

    // The queue is changed in place, so the copy is assigned back to make LiveData notify
    // observers. Nothing happens when the queue is empty.
    private fun removeHeadFromQueue() {
        state.value?.let { state ->
            try {
                val queue = state.queue
                if (queue.isNotEmpty()) {
                    queue.remove()
                    this.state.value = state.copy(queue = queue)
                }
            } catch (e: Exception) {

            }
        }
    }

    // A message is added only if it is not already queued and its UI component type is not None,
    // so silent messages never reach the UI.
    private fun appendToMessageQueue(stateMessage: StateMessage) {
        state.value?.let { state ->
            val queue = state.queue
            if (!doesMessageAlreadyExistInQueue(stateMessage, queue)) {
                if (stateMessage?.response?.uiComponentType !is UIComponentType.None) {
                    (queue).add(stateMessage)
                    this.state.value = state.copy(queue = queue)

                }
            }
        }
    }

    // If state is null, null is assigned back and nothing changes. It has the same effect as
    // updateSelectedTabPosition.
    fun manageTabPosition(position: Int) {
        var retailerDetailState: RetailerDetailState? = this.state.value
        retailerDetailState?.let { state ->
            retailerDetailState = this.state.value!!.copy(tabPosition = position)
        }
        this.state.value = retailerDetailState
    }

    fun isFilterClicked(isFilterClicked: Boolean) {
        var retailerDetailState: RetailerDetailState? = this.state.value
        retailerDetailState?.let { state ->
            retailerDetailState = this.state.value!!.copy(isFilterClicked = isFilterClicked)
        }
        this.state.value = retailerDetailState
    }

    fun updateSelectedTabPosition(tabPosition: Int) {
        var retailerDetailState: RetailerDetailState? = this.state.value
        retailerDetailState?.let { state ->
            retailerDetailState =
                this.state.value!!.copy(tabPosition = tabPosition)
        }
        this.state.value = retailerDetailState
    }

    // Sends both clearing events to the session manager with the same calling-screen key.
    fun clearFilteredId() {
        sessionManager.onTriggerEvent(SessionEvents.SetClearFilteredId("CALLING_SCREEN_RETAILER_VIEW_ALL"))
        sessionManager.onTriggerEvent(SessionEvents.RemoveBuyNowFilter("CALLING_SCREEN_RETAILER_VIEW_ALL"))
    }

    fun onLogout() {
        sessionManager.onTriggerEvent(SessionEvents.Logout)
    }

    // Clears only the loading flag and leaves the rest of the state as it is.
    fun removeProgressBar() {
        state.value?.let { state ->
            this.state.value =
                state.copy(
                    isLoading = false
                )
        }
    }

    // pageNo is parsed with toInt, so non-numeric text throws before any request. The coordinates
    // go back to the interactor as strings and storeId is always empty. The flow is collected in
    // viewModelScope, so clearing the ViewModel stops it. Each emission first sets
    // isRetailerStoreApiCalled to false, and only an emission that carries data sets it to true.
    private fun getRetailerStores(
        retailerId: String?,
        pageSize: String,
        pageNo: String,
        isNearBy: Boolean,
        range: String?,
        latitude: Double,
        longitude: Double,
        offerId: Int
    ) {

        // Each emission is copied from the current state, so fields changed elsewhere while the
        // flow runs are kept.
        state.value?.let { state ->
            getRetailerStore.execute(
                retailerId = retailerId,
                latitude = latitude.toString(),
                longitude = longitude.toString(),
                pageSize = pageSize,
                pageNo = pageNo.toInt(),
                isNearby = isNearBy,
                range = range,
                storeId = "",
                offerId = offerId)
                .onEach { dataState ->
                    this.state.value = (this.state.value ?: state).copy(
                        isLoading = dataState.isLoading,
                        isRetailerStoreApiCalled = false
                    )
                    // This copy starts from the current state, including the loading update just
                    // above.
                    dataState.data?.let {
                        // If the init coroutine has not yet set languageId, an empty string is
                        // stored.
                        this.state.value = (this.state.value ?: state).copy(
                            languageId = languageId ?: "",
                            retailerStores = it,
                            isRetailerStoreApiCalled = true
                        )
                    }

                    // The message goes through the same de-duplicating queue as Error events.
                    dataState.stateMessage?.let {
                        appendToMessageQueue(it)
                    }

                }.launchIn(viewModelScope)
        }
    }

    // Passes the login-click flag to the session manager without touching this state.
    private fun setIsLoginClick(isLoginClick: Boolean) {
        sessionManager.onTriggerEvent(SessionEvents.IsDrawerLoginClick(isLoginClick))
    }

    // Works out the language id in order: the session's first onboarding language, then the
    // current locale, then the first language of the stored country JSON if still empty. For
    // example, with no session languages and a locale of "ar", languageId becomes "ar" and the
    // JSON language is not used.
    init {
        // This scope is separate from viewModelScope and is cancelled in onCleared.
        retailerDetailScope.launch {
            // When the list is non-empty but the first entry's id is null, the current locale is
            // used.
            languageId = if (sessionManager.state.value?.onBoardingInfo?.languages != null && sessionManager.state.value?.onBoardingInfo?.languages?.isNotEmpty() == true) {
                sessionManager.state.value?.onBoardingInfo?.languages?.firstOrNull()?.id
                    ?: DefaultLocaleHelper.getInstance(context).currentLocale

            } else {
                DefaultLocaleHelper.getInstance(context).currentLocale
            }
            var cityId: String? = null
            // The stored value is country JSON read with Gson; an empty string skips parsing.
            val onBoardingInfo: String? = appDataStoreManager.readValue("ON_BOARDING_INFO")
            onBoardingInfo?.let { string ->

                if (string.isNotEmpty()) {
                    val country = Gson().fromJson(string, Country::class.java)
                    if (languageId.isNullOrEmpty() && !country?.languages.isNullOrEmpty()) {
                        languageId = country.languages?.firstOrNull()?.id
                    }
                    if (!country?.cities.isNullOrEmpty()) {
                        cityId = country.cities?.firstOrNull()?.id
                    }
                }
            }
            // When no language was found, an empty string is stored.
            onUpdateLanguageId(languageId ?: "")

            // An empty stored id falls back to the account's id, a missing one to the device id
            var authId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID")
            onUpdateUniqueId(
                authId?.ifEmpty { sessionManager.state.value?.account?.uniqueId?.toString() ?: MethodsUtils.getUniqueId(context) }
                    ?: MethodsUtils.getUniqueId(context)
            )
        }

    }

    // Cancels the private scope so a still-running init coroutine stops with the ViewModel.
    override fun onCleared() {
        retailerDetailScope.cancel()
        super.onCleared()
    }

    // Uses the state captured at call time for the list lookup and messageLocal, not the state at
    // emission time. position must be a valid index into the list shown, and storeId must be
    // numeric when not empty.
    private fun addOrRemoveStore(storeId: String, action: String, position: Int) {
        state.value?.let { state ->
            addOrRemoveStore.execute(storeId = storeId, action = action)
                .onEach { dataState ->

                    this.state.value = (this.state.value ?: state).copy(
                        isLoading = false,
                        isAddRemoveClicked = false,
                        position = position
                    )

                    // The cache is written only once the response data arrives.
                    // Any action other than "Add Store" counts as a removal.
                    if (dataState.data != null && action == "Add Store"){
                        // For example, with action "Add Store", no search results and position 2,
                        // the store at retailerStores.data[2] is cached and its favourite flag is
                        // set to true.
                        if (storeId.isNotEmpty()){
                            if (state.searchedList.isNullOrEmpty()) {
                                // Without search results the position refers to the full loaded
                                // list.
                                cache.insertAndReplace(state.retailerStores.data!![position].toStoreEntity())
                            } else {
                                // With search results the position refers to the filtered list the
                                // user sees.
                                cache.insertAndReplace(state.searchedList!![position].toStoreEntity())
                            }
                            // Marks the cached row as a favourite after insertAndReplace has
                            // written it.
                            cache.updateFavouriteStatus(storeId.toInt(), true)
                        }
                    }else if (dataState.data != null && storeId.isNotEmpty()){
                        // Any other action with a response removes the store's cached row by its
                        // numeric id.
                        cache.deleteById(storeId.toInt())
                    }

                    // isAddRemoveClicked becomes true only when the response has data, and the
                    // response message is kept as saveState.
                    dataState.data?.let {
                        this.state.value = (this.state.value ?: state).copy(
                            isAddRemoveClicked = true,
                            messageLocal = state.messageLocal,
                            saveState = it.message,
                            position = position
                        )
                    }

                    // Messages from this flow join the same queue as all others.
                    dataState.stateMessage?.let {
                        appendToMessageQueue(it)
                    }

                }.launchIn(viewModelScope)
        }
    }

    // Lets the UI set the add/remove flag back after handling it.
    fun updateIsAddRemoveClicked(isAddRemoveClicked: Boolean) {
        state.value?.let { state ->
            this.state.value = state.copy(isAddRemoveClicked = isAddRemoveClicked)
        }
    }

    // Lets the UI set the loaded flag back after handling a page.
    fun updateRetailerStoreApiCalled(isRetailerStoreApiCalled: Boolean) {

        state.value?.let { state ->
            this.state.value = state.copy(isRetailerStoreApiCalled = isRetailerStoreApiCalled)
        }
    }

    // A blank query keeps the full loaded list, and isSearched is set to true either way. The
    // store name is matched ignoring case: the English name when languageId is "en", otherwise the
    // local name, and a null name never matches. For example, with query "mall" and languageId
    // "ar", only stores whose local name contains "mall" remain. If no stores have loaded,
    // searchedList becomes null.
    fun onStoreSearch(query: String) {
        var filteredList: List<Store>? = state.value?.retailerStores?.data
        if (query.isNotBlank()) {
            filteredList =
                filteredList?.filter {
                    if (languageId == "en") {
                        it.nameEn?.contains(query, ignoreCase = true) == true
                    } else {
                        it.nameLocal?.contains(query, ignoreCase = true) == true
                    }
                }
        }
        state.value?.let {
            state.value = it.copy(searchedList = filteredList?.toMutableList(), isSearched = true)
        }
    }
    // Lets the UI clear or set the searched flag independently of the list.
    fun updateIsSearched(isSearched: Boolean) {
        state.value?.let { state ->
            this.state.value = state.copy(isSearched = isSearched)
        }
    }

    // Stores the coordinates in state, separate from the latLang LiveData.
    fun updateValue(latitude: Double, longitude: Double) {
        state.value?.let { state ->
            this.state.value = state.copy(lat = latitude, long = longitude)
        }
    }

    // Resets the counter, radius text, filter flag, store id, gesture flag and view-more flag.
    // RetailerDetailState is left unchanged.
    fun resetData() {
        storeCount = 0
        setKmCount("")
        filterApplied = false
        updateStoreId("")
        isGesturesDetected(false)
        updateStoreId("")
        onViewMoreReset(false)
    }
}
