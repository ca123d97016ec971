/*
 * Drives the stores screen: events sent to onTriggerEvent start interactor flows for stores and
 * banners, and each emission is merged into one LiveData of StoresState by copying its current
 * value. A startup coroutine reads the saved onboarding country after a short delay and keeps its
 * first language id, which is written into the state with every store list delivered afterward.
 * Messages from the flows or from error events go into the state's queue, and the screen removes
 * the head once it has shown it. Logout is passed on to the session manager.
 */
package main.ClicFlyer.presentation.stores

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import main.ClicFlyer.business.datasource.datastore.AppDataStore
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.models.HomeBanner
import main.ClicFlyer.business.domain.models.Store
import main.ClicFlyer.business.domain.util.DataState
import main.ClicFlyer.business.domain.util.StateMessage
import main.ClicFlyer.business.domain.util.UIComponentType
import main.ClicFlyer.business.domain.util.doesMessageAlreadyExistInQueue
import main.ClicFlyer.business.interactors.detail.GetStoreList
import main.ClicFlyer.business.interactors.main.GetHomeBanner
import main.ClicFlyer.business.interactors.main.GetHomeBannerFromCache
import main.ClicFlyer.presentation.session.SessionEvents
import main.ClicFlyer.presentation.session.SessionManager
import main.ClicFlyer.presentation.util.MethodsUtils

@HiltViewModel
class StoresViewModel
@Inject
constructor(
    private val getBannersCache: GetHomeBannerFromCache,
    private val getStores: GetStoreList,
    internal val appDataStoreManager: AppDataStore,
    private val getHomeBanner: GetHomeBanner,
    internal val sessionManager: SessionManager,
    @ApplicationContext private val context: Context
) : ViewModel() {
    private val TAG: String = "AppDebug"

    // Runs on the main dispatcher so the init block can assign state.value directly; the
    // interactor flows use viewModelScope instead.
    internal val storeScope = CoroutineScope(Dispatchers.Main)

    // Copies are shallow, so every StoresState shares the same queue object, which the message
    // methods mutate in place before reassigning.
    val state: MutableLiveData<StoresState> = MutableLiveData(StoresState())

    private var languageId:String?=null
    init {
        storeScope.launch {

            // languageId stays null until this read finishes. A store list delivered before then
            // is stored with a null selectedLanguage until this read updates it.
            delay(300)
            // Nothing changes when the stored value is null or empty, so languageId stays null.
            val networkSelectedObj = appDataStoreManager.readValue("ON_BOARDING_INFO")
            if (!networkSelectedObj.isNullOrEmpty()) {
                val networkSelected= MethodsUtils.stringToObject<Country>(networkSelectedObj)
                // Only the first language of the stored country is kept.
                languageId = (networkSelected.languages[0].id)
                state.value = state.value?.copy(selectedLanguage = languageId)
            }

        }


    }

    // Routes each event to its private handler; Error events only add their message to the queue.
    fun onTriggerEvent(event: StoresEvents) {
        when (event) {
            is StoresEvents.OnStoreList -> {
                onStoreList(event.retailerId, event.offerId, event.lat, event.long)
            }
            is StoresEvents.OnBanner -> {
                onBanner(event.retailerId, event.offerId)
            }
            is StoresEvents.OnLogout -> {
                onLogout()
            }
            is StoresEvents.OnRemoveHeadFromQueue -> {
                removeHeadFromQueue()
            }
            is StoresEvents.Error -> {
                appendToMessageQueue(event.stateMessage)
            }

        }

    }

    private fun onStoreList(retailerId: String, offerId: String, lat: String, long: String) {
        // The second argument is fixed at "0"; when the interactor returns null, nothing is
        // collected.
        val flow: Flow<DataState<List<Store>>>? =
            getStores.execute(retailerId, "0", offerId, lat, long)

        // Each emission first clears both flags, so isStoreApiCalled ends true only for an
        // emission that carries data, while an emission with only a message leaves it false.
        flow
            ?.onEach { dataState ->

                state.value = state.value?.copy(
                    isLoading = false,
                    isStoreApiCalled=false
                )

                // Each copy starts from the current state.
                dataState.data?.let { data ->

                  state.value =state.value?.copy(storeList=data,isStoreApiCalled=true,selectedLanguage=languageId)
                }

                // A message is queued even when the same emission also carried data.
                dataState.stateMessage?.let { stateMessage ->
                    appendToMessageQueue(stateMessage)

                }

            }
            ?.launchIn(viewModelScope)
    }

    private fun onBanner(retailerId: String, offerId: String) {
        val stateValues = state.value
        if (stateValues != null) {
            // The cached banner flow is used when there is one; only when the cache interactor
            // returns null are banners fetched by retailerId.
            val flow: Flow<DataState<List<HomeBanner>>>? = getBannersCache.execute()
            var sourceFlow = flow
            if (sourceFlow == null) {
                sourceFlow = getHomeBanner.execute(retailerId)
            }

           sourceFlow
                ?.onEach { dataState ->

                    state.value = state.value?.copy(
                        isLoading = false
                     )

                    // Banners are replaced whole, never merged, and isLoading is cleared on every
                    // emission even when it carries no data.
                    dataState.data?.let { data ->
                        state.value = state.value?.copy(banners = data)

                    }

                    dataState.stateMessage?.let { stateMessage ->
                        appendToMessageQueue(stateMessage)

                    }

                }
                ?.launchIn(viewModelScope)
        }
    }

    private fun removeHeadFromQueue() {
        val stateValues = state.value
        if (stateValues != null) {
            // If remove throws, the state is left untouched and nothing is published.
            try {
                val queue = stateValues.queue
                queue.remove()
                // Reassigning the copy publishes the already-mutated queue to observers.
                state.value = stateValues.copy(queue = queue)

            } catch (e: Exception) {
                // Nothing to remove from the queue
            }

        }
    }

    // Lets the screen set or clear the flag that onStoreList raises when a store list arrives.
    fun updateIsStoreApiCalled(isStoreApiCalled:Boolean){
        val stateValues = state.value
        if (stateValues != null) {
            state.value = stateValues.copy(isStoreApiCalled = isStoreApiCalled)
        }

    }

    private fun appendToMessageQueue(stateMessage: StateMessage) {
        val stateValues = state.value
        if (stateValues != null) {
            val queue = stateValues.queue
            // A message already in the queue, or one whose component type is None, is dropped
            // without changing the state.
            if (!doesMessageAlreadyExistInQueue(stateMessage,queue)) {
                if(stateMessage.response.uiComponentType !is UIComponentType.None){
                    queue.add(stateMessage)
                    state.value = stateValues.copy(queue = queue)
                }
            }
        }
    }


    // Logout is handled by the session manager; this view model's state is left as it is.
    fun onLogout() {
        sessionManager.onTriggerEvent(SessionEvents.Logout)

    }
}
