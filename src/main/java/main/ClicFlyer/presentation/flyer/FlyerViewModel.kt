/*
 * Holds the flyer screen's UI state in one LiveData and fills it from three use-case flows: cached
 * banners, the flyer list and the stores of a flyer. Events enter through onTriggerEvent. Once
 * cached banners arrive, the banner load schedules the flyer list through handleGetFlyerList on a
 * main-thread scope, after a delay. Each emission writes a copy of the state that sets isLoading
 * and an ...ApiCalled flag, which stays true until the screen resets it through the update
 * methods. Messages from every flow join one queue, which the screen consumes head first.
 */
package main.ClicFlyer.presentation.flyer

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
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
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.util.StateMessage
import main.ClicFlyer.business.domain.util.UIComponentType
import main.ClicFlyer.business.domain.util.doesMessageAlreadyExistInQueue
import main.ClicFlyer.business.interactors.detail.GetFlyerList
import main.ClicFlyer.business.interactors.main.GetFlyerStore
import main.ClicFlyer.business.interactors.main.GetHomeBanner
import main.ClicFlyer.business.interactors.main.GetHomeBannerFromCache
import main.ClicFlyer.presentation.session.SessionEvents
import main.ClicFlyer.presentation.session.SessionManager
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper

@HiltViewModel

class FlyerViewModel @Inject constructor(
    private val getBannersCache: GetHomeBannerFromCache,
    private val getItems: GetFlyerList,
    internal val appDataStoreManager: AppDataStore,
    private val getHomeBanner: GetHomeBanner,
    private val application: Application,
    internal val sessionManager: SessionManager,
    private val getFlyerStore: GetFlyerStore
) : ViewModel() {

    private val TAG = "AppDebug"
    /**
     * Jobs here run on the main thread and are separate from viewModelScope; the scope is
     * cancelled in onCleared.
     */
    private val flyerScope = CoroutineScope(Dispatchers.Main)
    /**
     * Starts from a default FlyerState, and each method that writes state returns or skips when
     * the value is null.
     */
    val state: MutableLiveData<FlyerState> = MutableLiveData(FlyerState())
    /**
     * Written by the init coroutine and read only when flyer data arrives.
     */
    private var languageId: String? = null
    init {
        // Language comes from the session's onboarding info, else the device locale,
        // else the onboarding info stored in the data store.
        flyerScope.launch {
            val sessionState = sessionManager.state.value
            // A missing session or an empty language list gives the device locale; otherwise the
            // first language id is used, or the locale if that id is null.
            if (sessionState == null || sessionState.onBoardingInfo?.languages.isNullOrEmpty()) {
                languageId = DefaultLocaleHelper.getInstance(application.applicationContext).currentLocale
            }else {
                languageId = sessionManager.state.value?.onBoardingInfo?.languages?.firstOrNull()?.id
                    ?: DefaultLocaleHelper.getInstance(application.applicationContext).currentLocale
            }
            // The data store is read only if both earlier sources gave null or an empty string; a
            // stored Country without languages leaves languageId null.
            if (languageId.isNullOrEmpty()){
                val onBoardingJson = appDataStoreManager.readValue("ON_BOARDING_INFO")
                if(!onBoardingJson.isNullOrEmpty()) {
                    val country = Gson().fromJson(onBoardingJson, Country::class.java)
                    languageId = country?.languages?.firstOrNull()?.id
                }
            }
        }
    }

    /**
     * GetFlyerStores always passes "0.0" for both latitude and longitude.
     */
    fun onTriggerEvent(event: FlyerEvents){
        when(event){
            is FlyerEvents.OnBanner -> {
                onBanner(event.retailerId, event.storeId)
            }
            is FlyerEvents.OnFlyerList -> {
                onFlyerList(event.retailerId, event.callingScreen, event.storeId)
            }
            is FlyerEvents.Error -> {
                appendToMessageQueue(event.stateMessage)
            }
            is FlyerEvents.OnRemoveHeadFromQueue ->{
                removeHeadFromQueue()
            }
            is FlyerEvents.OnLogout ->{
                onLogout()
            }
            is FlyerEvents.GetFlyerStores ->{
                getFlyerStores(event.flyerId, "0.0", "0.0")
            }
        }
    }

    private fun onFlyerList(retailerId: String, callingScreen: String, storeId: String){
        // Every emission copies from the latest state, so state changes made after the call
        // (queue, banners) are kept.
        val currentState = state.value ?: return
        getItems.execute(retailerId, callingScreen, storeId).onEach { dataState ->
            state.value = (state.value ?: currentState).copy(isLoading = dataState.isLoading, isFlyerApiCalled = false)
            dataState.data?.let {
                // This copy keeps the isLoading set just above.
                // languageId is whatever the init coroutine has set so far and may still be null.
                state.value = (state.value ?: currentState).copy(flyerList = it, isFlyerApiCalled = true, selectedLanguage = languageId)
            }
            // The message is queued after the data copy, so the state it writes still holds the
            // new flyer list.
            dataState.stateMessage?.let {
                appendToMessageQueue(it)
            }
        }.launchIn(viewModelScope)
    }

    private fun onBanner(retailerId: String, storeId: String = "") {
        // Unlike onFlyerList, every emission copies this call-time snapshot, so fields written
        // between the call and an emission, such as flyerList, go back to their snapshot values.
        val currentState = state.value ?: return
        getBannersCache.execute().onEach { dataState ->
            state.value = currentState.copy(isLoading = dataState.isLoading, isBannerApiCalled = false)
            dataState.data?.let {
                state.value = currentState.copy(banners = it, isBannerApiCalled = true)
                // Each data-bearing emission schedules its own flyer list load, so a flow that
                // emits data twice starts two loads.
                handleGetFlyerList(retailerId, storeId)
            }
            dataState.stateMessage?.let {
                appendToMessageQueue(it)
            }
        }.launchIn(viewModelScope)
    }

    /**
     * The queue is changed in place, then a fresh state copy is set so that observers get a new
     * value; on an empty queue the exception is caught and nothing changes.
     */
    private fun removeHeadFromQueue(){
        state.value?.let { state ->
            try{
                val queue = state.queue
                queue.remove() // can throw exception if empty
                this.state.value = state.copy(queue = queue)
            }catch (e: Exception){
            }
        }
    }

    private fun appendToMessageQueue(stateMessage: StateMessage){
        state.value?.let { state ->
            val queue = state.queue
            // Messages that doesMessageAlreadyExistInQueue reports as present are skipped, and
            // messages whose component type is None are never queued, so they are dropped.
            if(!doesMessageAlreadyExistInQueue(stateMessage = stateMessage, queue = queue)){
                if(stateMessage.response.uiComponentType !is UIComponentType.None){
                    // add to queue
                    queue.add(stateMessage)
                    this.state.value = state.copy(queue = queue)
                }
            }
        }
    }

    /**
     * Changes only this flag, so the screen can clear it after it has read the flyer list.
     */
    fun updateFlyerApiCalledState(isFlyerApiCalled: Boolean) {
        state.value?.let { currentState ->
            state.value = currentState.copy(isFlyerApiCalled = isFlyerApiCalled)
        }
    }

    fun updateBannerApiCalledState(isBannerApiCalled: Boolean) {
        state.value?.let { currentState ->
            state.value = currentState.copy(isBannerApiCalled = isBannerApiCalled)
        }
    }

    /**
     * Runs on flyerScope, so cancelling the scope in onCleared drops a pending event; for example,
     * banners load 200 ms after this call, and the flyer list 300 ms after the banner data
     * arrives.
     */
    fun handleBannerList(retailerId: String, storeId: String){
        flyerScope.launch {
            delay(200)
            onTriggerEvent(FlyerEvents.OnBanner(retailerId, storeId))
        }
    }

    fun handleGetFlyerList(retailerId: String, storeId: String = ""){
        flyerScope.launch {
            delay(300)
            onTriggerEvent(FlyerEvents.OnFlyerList(retailerId, "getFlyers", storeId))
        }
    }

    /**
     * Logout is handled by SessionManager; this state is left unchanged.
     */
    fun onLogout(){
        sessionManager.onTriggerEvent(SessionEvents.Logout)
    }

    private fun getFlyerStores(flyerId: String, latitude: String, longitude: String){
        val currentState = state.value ?: return
        // The use case takes latitude, then longitude, then flyerId, and every emission copies the
        // call-time snapshot, as onBanner does.
        getFlyerStore.execute(latitude, longitude, flyerId).onEach { dataState ->
            state.value = currentState.copy(isLoading = dataState.isLoading, isFlyerStoreApiCalled = false)
            dataState.data?.let {
                state.value = currentState.copy(flyerStores = it, isFlyerStoreApiCalled = true)
            }
            dataState.stateMessage?.let {
                appendToMessageQueue(it)
            }
        }.launchIn(viewModelScope)
    }

    fun updateFlyerStoreApiCalled(isFlyerStoreApiCalled: Boolean) {
        state.value?.let { currentState ->
            state.value = currentState.copy(isFlyerStoreApiCalled = isFlyerStoreApiCalled)
        }
    }

    /**
     * Cancelling flyerScope stops the init coroutine and any delayed event still waiting; flows
     * launched in viewModelScope are cancelled by ViewModel itself.
     */
    override fun onCleared() {
        flyerScope.cancel()
        super.onCleared()
    }
}
