/*
 * Runs a near-by stores screen. It keeps one NearByState in LiveData, and most handlers either
 * copy that state with new fields or start a use-case flow whose emissions are copied back into
 * it. Store pages from GetRetailerStores are merged with stores cached in StoreDao, filtered by
 * retailer ids, offer and distance, and de-duplicated before being published. A store request
 * reads lat/long from the current state, so coordinates must be set through
 * handleGetRetailerStories or updateLatLong first. The last store request is kept so it can be
 * replayed from page one, and messages wait in a queue in the state until the screen removes them.
 */
package main.ClicFlyer.presentation.nearBy

import dagger.hilt.android.lifecycle.HiltViewModel
import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import dagger.hilt.android.qualifiers.ApplicationContext
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import javax.inject.Inject
import kotlin.math.ceil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import main.ClicFlyer.business.datasource.cache.store.StoreDao
import main.ClicFlyer.business.datasource.cache.store.toStore
import main.ClicFlyer.business.datasource.cache.store.toStoreEntity
import main.ClicFlyer.business.datasource.datastore.AppDataStore
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.models.RetailerStore
import main.ClicFlyer.business.domain.models.RetailerStoreList
import main.ClicFlyer.business.domain.models.Store
import main.ClicFlyer.business.domain.util.StateMessage
import main.ClicFlyer.business.domain.util.UIComponentType
import main.ClicFlyer.business.domain.util.doesMessageAlreadyExistInQueue
import main.ClicFlyer.business.interactors.main.AddOrRemoveStore
import main.ClicFlyer.business.interactors.main.GetChooseRetailerStore
import main.ClicFlyer.business.interactors.main.GetRetailerStores
import main.ClicFlyer.presentation.session.SessionEvents
import main.ClicFlyer.presentation.session.SessionManager
import main.ClicFlyer.presentation.util.DataStoreKeys
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.NearByUtils
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper

@HiltViewModel
class NearByViewModel
/**
 * Hilt injects these dependencies. cache is the local store table: updateStateValue reads it for
 * merging, and addOrRemoveStore writes to it when a favourite changes.
 */
@Inject constructor(
    val sessionManager: SessionManager,
    val appDataStoreManager: AppDataStore,
    val application: Application,
    val getRetailerStore: GetRetailerStores,
    private val cache : StoreDao,
    private var getChooseRetailerStore: GetChooseRetailerStore,
    private val addOrRemoveStore : AddOrRemoveStore,
    @ApplicationContext private val context: Context
): ViewModel(){

    private val TAG = "AppDebug"
    // Starts from a default NearByState. Each update assigns a copy rather than changing fields in
    // place, so observers see a new value every time.
    private val _state = MutableLiveData<NearByState>(
        NearByState()
    )
    // Scope on the main dispatcher, used only by init to resolve languageId.
    private val nearByScope = CoroutineScope(Dispatchers.Main)
    // Resolved in init. It is written to state as "en" when still null, and it decides which
    // retailer name field onStoreSearch matches.
    private var languageId: String? = null
    var retailerCount = 0
    var selectedId: String = ""
    var defaultKmValue = 5
    var isFilteredApplied = false
    // Last GetRetailerStores event. It is null until the first store request, and while it is null
    // refreshWithNewRadius and GetUserData do nothing.
    private var lastStoresEvent: NearByEvents.GetRetailerStores? = null

    init {
        nearByScope.launch {
            // Takes the first onboarding language id from the session. An empty language list or a
            // null id falls back to the locale helper's current locale.
            languageId = if(sessionManager.state.value?.onBoardingInfo?.languages!=null && sessionManager.state.value?.onBoardingInfo?.languages?.size!! >0 ){
                 sessionManager.state.value?.onBoardingInfo?.languages?.firstOrNull()?.id ?: DefaultLocaleHelper.getInstance(context).currentLocale
            }else{
                DefaultLocaleHelper.getInstance(context).currentLocale
            }
            var cityId: String? = null
            // The stored onboarding JSON is parsed as a Country. Its first language is used only
            // if the steps above left languageId null or empty.
            val onBoardInfo = appDataStoreManager.readValue("ON_BOARDING_INFO")
            if (!onBoardInfo.isNullOrEmpty()) {
                val storedCountry = Gson().fromJson(onBoardInfo, Country::class.java)
                if(languageId.isNullOrEmpty()){
                    if (storedCountry?.languages.isNullOrEmpty().not()){
                        languageId = storedCountry?.languages?.firstOrNull()?.id
                    }
                }
                if (storedCountry?.cities.isNullOrEmpty().not()){
                    cityId = storedCountry?.cities?.firstOrNull()?.id
                }

            }
        }

    }
    // Returns the mutable LiveData itself, so callers can both observe it and assign to it.
    fun getState(): MutableLiveData<NearByState> = _state
    // Stores the coordinates before dispatching, because getRetailerStores reads lat/long from
    // state rather than from its arguments. pageSize defaults to "12".
    fun handleGetRetailerStories(selectId: String, pageNo: String, isNearBy: Boolean, latitude: Double = 0.0, longitude: Double = 0.0,storeId:String,offerId: Int,pageSize:String = "12") {
        getState().value?.let {
            getState().value = it.copy(lat = latitude, long = longitude)
        }
        onTriggerEvent(NearByEvents.GetRetailerStores(selectId, pageSize, pageNo, isNearBy, storeId,offerId))
    }
    /**
     * Reloads the first page of the last store request; the radius is read from DataStoreKeys.
     */
    fun refreshWithNewRadius() {
        // copy keeps the retailer ids, storeId and offerId and changes only the page.
        lastStoresEvent?.let { onTriggerEvent(it.copy(pageNo = "1")) }
    }

    /**
     * Drops the result of the last favourite tap, so a returning screen does not act on it again.
     */
    fun clearClickableInView() {
        getState().value?.let { getState().value = it.copy(isAddRemoveClicked = false, position = -1) }
    }

    fun handleGetChooseRetailer(isNearBy: Boolean){
        // The range is always "5" from this entry point.
        onTriggerEvent(NearByEvents.GetChooseRetailerStores(isNearBy, range = "5"))
    }

    fun onTriggerEvent(event: NearByEvents){
        when(event){
            is NearByEvents.GetRetailerStores ->{
                // Recorded before the request so it can be replayed later. pageNo must be a
                // numeric string, because toInt() throws on anything else.
                lastStoresEvent = event
                getRetailerStores(event.retailerId,event.pageSize, event.pageNo.toInt(), event.isNearby,event.storeId,event.offerId)
            }
            is NearByEvents.Error ->{
                appendToMessageQueue(event.stateMessage)
            }
            is NearByEvents.OnRemoveHeadFromQueue->{
                removeHeadFromQueue()
            }
            is NearByEvents.GetChooseRetailerStores->{
                getChooseRetailerStores(event.isNearby, event.range)
            }
            is NearByEvents.OnAddOrRemoveStore->{
                addOrRemoveStore(event.storeId, event.action, event.position)
            }
            is NearByEvents.SetIsLoginClick->{
                setIsLoginClick(event.isLoginClick)
                // Forwards the flag to the session and also mirrors it in this screen's state.
                getState().value = getState().value?.copy(isLoginClick = event.isLoginClick)
            }
            is NearByEvents.GetUserData ->{
                // Replays the last store request from page 1. It uses the event's storeId when one
                // is given and keeps the previous one otherwise.
                lastStoresEvent?.let { onTriggerEvent(it.copy(pageNo = "1", storeId = event.storeId ?: it.storeId)) }
            }

            is NearByEvents.OnStoreSearch ->{
                onStoreSearch(event.query)
            }

        }
    }

    // Every emission copies from the state snapshot `it` taken when the request started, so fields
    // changed elsewhere in the meantime are overwritten. The radius is SELECTED_RADIUS only after
    // the user changed the distance; otherwise it is "10000".
    private fun getRetailerStores(retailerId:String,pageSize:String, pageNo: Int, filterKey: Boolean,storeId: String,offerId: Int) {
        getState().value?.let { it ->

            getRetailerStore.execute(retailerId,it.lat.toString(),it.long.toString(),pageSize, pageNo,filterKey,if(DataStoreKeys.isUserChangedDistance)DataStoreKeys.SELECTED_RADIUS
            else "10000" ,storeId,offerId).onEach { dataState ->
                getState().value = it.copy(isLoading = false, isRetailerStoreApiCalled = false, pageNo = pageNo)
                dataState.data?.let { retailerStore->
                    val total = retailerStore.TotalStoreCount ?: 0
                    if (pageNo == 1) {
                        // storeId is a URL-encoded comma list. For example "12%2C%2034" decodes to
                        // "12, 34" and splits and trims into ["12","34"].
                        val storeIds = URLDecoder.decode(storeId, StandardCharsets.UTF_8.toString()).split(",").map { it.trim() }

                        // An empty storeId keeps every coordinate. Otherwise
                        // originalStateCoordinates holds only the matching stores, while
                        // retailerStoresCoordinates always holds the full response list.
                        val list = if (storeId.isEmpty()) retailerStore?.retailerStoresCoordinates
                        else  retailerStore?.retailerStoresCoordinates?.filter { store ->
                            storeIds.contains(store.id.toString())
                        }


                        // When the response has no coordinates, the state is left unchanged.
                        getState().value = list?.toMutableList()?.let { coordinates ->
                            it.copy(originalStateCoordinates = coordinates, retailerStoresCoordinates = retailerStore.retailerStoresCoordinates!!)
                        } ?: getState().value
                        // These run on page 1 before updateStateValue below reads
                        // NearByUtils.withIn5Km, so that read comes after these calls.
                        NearByUtils.setCheckKmValue(retailerStore)
                        NearByUtils.setCheckDistance(retailerStore)
                    }
                    // The response must carry cityCoordinate lat and long, because both are
                    // force-unwrapped here.
                    updateStateValue(retailerId ,offerId,it.lat, it.long, retailerStore, pageNo,total,retailerStore.cityCoordinate?.lat!!,retailerStore.cityCoordinate?.long!!,if(DataStoreKeys.isUserChangedDistance)DataStoreKeys.SELECTED_RADIUS
                    else "10000",NearByUtils.withIn5Km)
                }
                // A message can arrive with or without data, and it is queued either way.
                dataState.stateMessage?.let { appendToMessageQueue(it) }
            }.launchIn(viewModelScope)
        }
    }

    // Removes an item from the same queue instance and then publishes a copy. Removing from an
    // empty queue throws, and that exception is swallowed, so an empty queue is a no-op.
    private fun removeHeadFromQueue() {
        getState().value?.let { it  ->
            try {
                val queue = it.queue
                queue.remove() // can throw exception if empty
                getState().value = it.copy(queue = queue)
            }catch (e: Exception){}
        }
    }
    // Skips duplicates already in the queue and messages of type UIComponentType.None, which are
    // never shown.
    private fun appendToMessageQueue(stateMessage: StateMessage) {
        getState().value?.let { it ->
            val queue = it.queue
            if (!doesMessageAlreadyExistInQueue(stateMessage, queue)) {
                if (stateMessage.response.uiComponentType !is UIComponentType.None) {
                    queue.add(stateMessage)
                    getState().value = it.copy(queue = queue)
                }
            }
        }
    }
    fun updateRetailerStoreApiCalled(isRetailerStoreApiCalled: Boolean) {
        getState().value?.let { it ->
            getState().value = it.copy(isRetailerStoreApiCalled = isRetailerStoreApiCalled)
        }
    }
    // With location permission, the request uses the current lat/long. Without it, the request
    // uses cityLat/cityLong, which updateStateValue takes from the last store response.
    private fun getChooseRetailerStores(isNearBy: Boolean, range: String) {
        getState().value?.let { it  ->
            getChooseRetailerStore.execute(if(MethodsUtils.isLocationPermissionGranted(application.applicationContext)){it.lat.toString()}else{it.cityLat.toString()},if(MethodsUtils.isLocationPermissionGranted(application.applicationContext)){it.long.toString()}else{it.cityLong.toString()},isNearBy,range).onEach { dataState ->
                getState().value = it.copy(isLoading = false, isChooseRetailerApiCalled = false)
                // A data emission sets isChooseRetailerApiCalled to true. The screen resets it
                // through updateChooseRetailerStoreApiCalled.
                dataState?.data?.let { data ->
                    getState().value = it.copy(isChooseRetailerApiCalled = true, retailerList = data,
                        languageId = languageId ?: "en")
                }

                dataState?.stateMessage?.let { appendToMessageQueue(it) }
            }.launchIn(viewModelScope)

        }

    }
    // A blank query restores the full retailerList. Otherwise the match is a case-insensitive
    // substring, e.g. "mart" matches "SuperMart". It checks the English name when languageId is
    // "en" and the local name otherwise, and a null name never matches.
    private fun onStoreSearch(query: String) {
        viewModelScope.launch {
            var filterStoreList: List<RetailerStoreList>? = null
            if (query.isNotBlank()){
                filterStoreList  = getState().value?.retailerList?.filter { model ->
                    if (languageId == "en") {
                        model.retailerNameEn?.contains(query, ignoreCase = true) == true
                    } else {
                        model.retailerNameLocal?.contains(query, ignoreCase = true) == true
                    }
                }
            }else{
                filterStoreList = getState().value?.retailerList
            }
            getState().value?.let{
                // isSearched tells the screen to show searchList. updateIsSearched clears it.
                getState().value = it.copy(searchList = filterStoreList?.toMutableList(), isSearched = true)
            }
        }

    }

    fun updateChooseRetailerStoreApiCalled(isChooseRetailerStoreApiCalled: Boolean) {
        getState().value?.let { it ->
            getState().value = it.copy(isChooseRetailerApiCalled = isChooseRetailerStoreApiCalled)
        }
    }
    fun updateIsSearched(isSearched: Boolean) {
        getState().value?.let { it ->
            getState().value = it.copy(isSearched = isSearched)
        }
    }

    // Merges cached favourite stores with the fetched page and publishes the result as list and
    // orginialList. totalItems and the city coordinates are published alongside it.
    private fun updateStateValue(retailerId: String, offerId: Int,currentLocLat: Double, currentLocLong: Double, retailerStore: RetailerStore?, pageNo: Int, totalItems: Int, cityLat: Double, cityLong: Double,range: String,within5Km: Boolean) {

        getState().value?.let {

            viewModelScope.launch {
                // Each cached store's distance is recomputed from the current location by dividing
                // the metre value by 1000. Every cached store must have a non-null lat and
                // longitude.
                val list = cache.getAllStores()
                // distance from the current location in km
                list.forEach {
                    it.distance = MethodsUtils?.distanceInMeter( currentLocLat, currentLocLong, it.lat!!, it.longitude!!)?.div(1000)?.toDouble()
                }
                val storeIds = URLDecoder.decode(retailerId, StandardCharsets.UTF_8.toString()).split(",").map { it.trim() }

                // An empty range falls back to 5. The caller's default "10000" therefore makes
                // kmValue 10000.
                val kmValue = if(range.isNotEmpty())range.toDouble() else 5
                // cached stores of the first onboarding city only
                var storeList = list.map { it.toStore() }.filter { sessionManager.state.value?.onBoardingInfo?.cities?.firstOrNull()?.id?.toString() == it.cityId.toString() }
                // When an offer is selected, cached stores are kept only if their id also appears
                // in the fetched page.
                if(offerId !=0){
                    storeList = storeList.filter { store ->
                        val storeRetailerList = retailerStore?.data?.map { it.id }?.toSet() ?: emptySet()
                        storeRetailerList.contains(store.id)
                    }
                }


                val updatedList: MutableList<Store> = mutableListOf()
                var list2: List<Store>
                if (pageNo==1){
                    // In the within-5-km case, cached stores are first narrowed to the requested
                    // retailer ids. An empty range skips any distance check. Otherwise both cached
                    // and fetched stores must have a non-null distance no greater than range.
                    if (within5Km){
                        val nearPlacesList = if(retailerId.isNotEmpty()){
                            storeList.filter { storeIds.contains(it.retailerId) }
                        }else{
                            storeList
                        }

                        if (range.isEmpty()){
                            updatedList.addAll(nearPlacesList)
                            updatedList.addAll(retailerStore?.data ?: mutableListOf())
                        }else{
                            list2 =  nearPlacesList.filter {  it.distance!! <= range.toDouble()  }
                            updatedList.addAll(list2)
                            list2 = retailerStore?.data?.filter { it.distance!! <= range.toDouble() } ?: mutableListOf<Store>()
                            updatedList.addAll(list2)
                        }
                    }else{
                        // Fetched stores with a null distance count as 0 and are kept. Cached
                        // stores compare their rounded-up distance: 4.2 km becomes 5 and passes a
                        // limit of 5, while 5.1 km becomes 6 and is dropped. The retailer-id
                        // filter applies only to cached stores.
                        list2 = retailerStore?.data?.filter { (it.distance ?: 0.0) <= kmValue.toDouble() } ?: mutableListOf<Store>()
                        var list1 = storeList.filter {
                            ceil(it.distance ?: 0.0) <= kmValue.toDouble()
                        }
                        if (retailerId.isNotEmpty()){
                            list1 = list1.filter { storeIds.contains(it.retailerId) }
                        }

                        updatedList.addAll(list1 + list2)
                    }

                }else{
                    // Later pages append to the list already shown. In the within-5-km case, the
                    // new stores are added with no distance check.
                    updatedList.addAll(it.list)
                    if (within5Km){
                        updatedList.addAll(retailerStore?.data?: mutableListOf())

                    }else{
                        list2 = retailerStore?.data?.filter { ceil(it.distance ?: 0.0 ) <= kmValue.toDouble() } ?: mutableListOf<Store>()
                        updatedList.addAll(list2)
                    }
                }

                // distinctBy keeps the first store with each id. On page 1 cached stores were
                // added first, so they win over fetched duplicates; on later pages the existing
                // entries win.
                val distinctList = updatedList.distinctBy { it.id }.toMutableList()
                // favList holds every cached store, not only those that passed the filters above.
                getState().value = it.copy(
                    isRetailerStoreApiCalled = true,
                    retailerStores = retailerStore ?: it.retailerStores,
                    totalItems =  totalItems,
                    list = distinctList,
                    languageId = languageId ?: "en",
                    cityLat = cityLat,
                    cityLong = cityLong,
                    favList = list.map { it.toStore() }.toMutableList(),
                    orginialList = distinctList.toMutableList()
                )
            }
        }

    }

    // position must be a valid index into the list, and storeId must be numeric. A null data
    // emission stops after clearing loading, so the cache is untouched and isAddRemoveClicked
    // stays false.
    private fun addOrRemoveStore(storeId: String, action: String, position: Int) {
        getState().value?.let { it  ->
            addOrRemoveStore.execute(storeId, action).onEach { dataState ->
                getState().value = it.copy(isLoading = false, isAddRemoveClicked = false, position = position)
                val data = dataState.data
                if (data==null){
                    return@onEach
                }
                // "Add Store" inserts the row at position into the cache and marks it as a
                // favourite. Any other action deletes the row by id.
                if (action != "Add Store"){
                    if (storeId.isNotEmpty()){
                        cache.deleteById(storeId.toInt())
                    }
                }else{
                    if (storeId.isNotEmpty()){
                        cache.insertAndReplace(it.list[position].toStoreEntity())
                        cache.updateFavouriteStatus(storeId.toInt(), true)
                    }
                }

                // isAddRemoveClicked stays true until clearClickableInView or
                // updateIsAddRemoveClicked resets it.
                getState().value = it.copy(messageLocal = data.messageLocal, isAddRemoveClicked = true, saveState = data.message, position = position)
            }.launchIn(viewModelScope)
        }
    }

    fun updateIsAddRemoveClicked(isAddRemoveClicked: Boolean) {
        getState().value?.let { it ->
            getState().value = it.copy(isAddRemoveClicked = isAddRemoveClicked)
        }
    }

    private fun setIsLoginClick(isLoginClick: Boolean) {
        sessionManager.onTriggerEvent(SessionEvents.IsDrawerLoginClick(isLoginClick))
    }
    fun removeProgressBar() {
        getState().value?.let { it ->
            getState().value = it.copy(isLoading = false)
        }
    }

    fun updateLatLong(latitude: Double, longitude: Double) {
        getState().value?.let { it  ->
            getState().value = it.copy(lat = latitude, long = longitude)
            // The second copy reads the value assigned just above, so both the request coordinates
            // and currentLocation end up set.
            getState().value = getState().value?.copy(currentLocationLat = latitude, currentLocationLong = longitude)
        }
    }

    // Sets the shown list and the filtered list to the same instance and marks a filter as
    // applied.
    fun updateFilteredList(list: MutableList<Store>) {
        getState().value?.let { it ->
            getState().value = it.copy(list = list, filteredApply = true, filteredList = list)
        }
    }

    // Makes the same update as updateFilteredList.
    fun updateStoreList(list: MutableList<Store>){
        getState().value?.let { it ->
            getState().value = it.copy(list = list, filteredApply = true, filteredList = list)
        }
    }

    fun updateIsFilteredApply(isFilteredApply: Boolean) {
        getState().value?.let { it ->
            getState().value = it.copy(filteredApply = isFilteredApply)

        }
    }


}

/** The screen reads the state as a property. */
val NearByViewModel.state: MutableLiveData<NearByState> get() = getState()
