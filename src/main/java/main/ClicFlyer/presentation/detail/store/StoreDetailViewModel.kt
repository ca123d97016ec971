/*
 * Backs the store detail screen with one LiveData state object. It loads store details and adds or
 * removes a store through two interactors, and it mirrors the result of a successful add or remove
 * into the local store cache. All screen actions enter through onTriggerEvent. Errors and
 * interactor messages go to a shared message queue that the UI drains one head at a time. An init
 * job reads the saved onboarding info and ids, and the detail load waits for that job before it
 * publishes the list.
 */
package main.ClicFlyer.presentation.detail.store

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import main.ClicFlyer.business.datasource.cache.store.StoreDao
import main.ClicFlyer.business.datasource.cache.store.toStoreEntity
import main.ClicFlyer.business.datasource.datastore.AppDataStore
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.util.StateMessage
import main.ClicFlyer.business.domain.util.UIComponentType
import main.ClicFlyer.business.domain.util.doesMessageAlreadyExistInQueue
import main.ClicFlyer.business.interactors.detail.GetStoreDetails
import main.ClicFlyer.business.interactors.main.AddOrRemoveStore
import main.ClicFlyer.presentation.session.SessionEvents
import main.ClicFlyer.presentation.session.SessionManager
import main.ClicFlyer.presentation.util.MethodsUtils

@HiltViewModel
class StoreDetailViewModel
@Inject
constructor(
    private val getStoreDetails: GetStoreDetails,
    internal val appDataStoreManager: AppDataStore,
    internal val sessionManager: SessionManager,
    private val cache: StoreDao,
    @ApplicationContext private val context: Context,
    private val addOrRemoveStore: AddOrRemoveStore,
) : ViewModel() {

    // Set only by the init job: cityId and languageId come from the first city and first language
    // of the saved onboarding Country, and stay null when no onboarding info is stored.
    private var cityId: String? = null
    private var languageId: String? = null
    private var userId: String? = null
    private var uniqueId: String? = null

    private val TAG = "AppDebug"

    val state: MutableLiveData<StoreDetailState> = MutableLiveData(StoreDetailState())

    // Kept apart from viewModelScope so that the init job can be joined, and cancelled in
    // onCleared.
    internal val storeScope = CoroutineScope(Dispatchers.Main)

    private var languageJob: Job? = null

    init {
        // The Job is kept so that onGetStoreDetail can join it before it reads languageId.
        languageJob = storeScope.launch {
            // short delay before reading the stored values
            delay(300)
            appDataStoreManager.readValue("ON_BOARDING_INFO").let { onBoardingInfo ->
                if (!onBoardingInfo.isNullOrEmpty()) {
                    // This requires the stored Country to have at least one city and one language,
                    // because index 0 is read with no size check.
                    val onBoardingDetail =
                        MethodsUtils.stringToObject<Country>(onBoardingInfo)
                    cityId = onBoardingDetail.cities[0].id
                    languageId = onBoardingDetail.languages[0].id
                }
            }

            uniqueId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID")
            userId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID")
        }
    }

    // This is the single entry point from the UI, and each event type maps to one private handler.
    fun onTriggerEvent(event: StoreDetailEvents) {
        when (event) {
            is StoreDetailEvents.Error -> {
                appendToMessageQueue(event.stateMessage)
            }
            is StoreDetailEvents.OnGetStoreDetail -> {
                onGetStoreDetail(event.storeId, event.latitude, event.longitude)
            }
            is StoreDetailEvents.OnRemoveHeadFromQueue -> {
                removeHeadFromQueue()
            }
            is StoreDetailEvents.OnLogout -> {
                onLogout()
            }
            is StoreDetailEvents.OnAddOrRemoveStore -> {
                addOrRemoveStore(event.storeId, event.action)
            }
            is StoreDetailEvents.SetIsLoginClick -> {
                setIsLoginClick(event.isLoginClick)
            }
        }
    }

    // stateVal is captured once per call, so every emission of this flow copies from that snapshot
    // and not from the latest state.
    private fun onGetStoreDetail(storeId: String, latitude: String, longitude: String) {
        val stateVal = state.value
        getStoreDetails.execute(
            storeId,
            latitude,
            longitude,
        ).onEach { dataState ->
            state.value = stateVal?.copy(isLoading = dataState.isLoading, isStoreApiCalled = false)

            // The list waits for init to read the onboarding info; without one, languageId stays
            // null and toString() yields the text "null".
            dataState.data?.let { items ->
                languageJob?.join()
                // When the join returns, the init job has finished, so languageId holds either the
                // onboarding language id or null.
                state.value = stateVal?.copy(
                    storeList = items,
                    selectedLanguage = languageId.toString(),
                    isStoreApiCalled = true
                )
            }

            // Messages are filtered and deduplicated in appendToMessageQueue, not here.
            dataState.stateMessage?.let { stateMessage ->
                appendToMessageQueue(stateMessage)
            }
        }.launchIn(viewModelScope)
    }

    // The UI calls this after it has shown the current head message. An empty queue leaves the
    // state unchanged.
    private fun removeHeadFromQueue() {
        state.value?.let { stateVal ->
            try {
                val queue = stateVal.queue
                queue.remove() // can throw exception if empty
                state.value = stateVal.copy(queue = queue)
            } catch (e: Exception) {
                // nothing to remove, queue is empty
            }
        }
    }

    // A message is queued only when it is not already in the queue and its UI component type is
    // not None. For example, the same error emitted twice is queued once.
    private fun appendToMessageQueue(stateMessage: StateMessage) {
        state.value?.let { stateVal ->
            val queue = stateVal.queue
            if (!doesMessageAlreadyExistInQueue(
                    stateMessage = stateMessage,
                    queue = queue,
                )
            ) {
                if (stateMessage.response.uiComponentType !is UIComponentType.None) {
                    queue.add(stateMessage)
                    state.value = stateVal.copy(queue = queue)
                }
            }
        }
    }

    fun onLogout() {
        sessionManager.onTriggerEvent(SessionEvents.Logout)
    }

    // Writes to the cache run inside the flow, and each state copy starts from the snapshot taken
    // here.
    private fun addOrRemoveStore(storeId: String, action: String) {
        // The cache writes below run only when the request returns data.
        state.value?.let { stateVal ->
            addOrRemoveStore.execute(
                storeId,
                action,
            ).onEach { dataState ->
                state.value = stateVal.copy(
                    isLoading = false,
                    isAddRemoveClicked = false)
                if (dataState.data != null) {
                // Only the exact action string "Add Store" takes the insert path. Every other
                // action deletes the cached row. storeId must parse as an Int, because toInt
                // throws on any other text.
                if (action != "Add Store") {
                    if ((storeId ?: "").isNotEmpty()) {
                        cache.deleteById(storeId.toInt())
                    }
                } else {
                    if ((storeId ?: "").isNotEmpty()) {
                        // This relies on onGetStoreDetail having already filled storeList, since
                        // the !! throws when it is null.
                        val entity = stateVal.storeList!!.toStoreEntity()
                        cache.insertAndReplace(entity)
                        cache.updateFavouriteStatus(storeId.toInt(), true)
                    }
                }
                }

                // This copy also starts from stateVal, so the isLoading and isAddRemoveClicked
                // values written just above are replaced, with isAddRemoveClicked now true.
                dataState.data?.let { res ->
                    state.value = stateVal.copy(
                        isAddRemoveClicked = true,
                        saveState = res.message)

                }

                dataState.stateMessage?.let { stateMessage ->
                    appendToMessageQueue(stateMessage)
                }
            }.launchIn(viewModelScope)
        }
    }

    private fun setIsLoginClick(isLoginClick: Boolean) {
        sessionManager.onTriggerEvent(SessionEvents.IsDrawerLoginClick(isLoginClick))
    }

    // Lets the UI reset the add or remove flag once it has reacted to saveState.
    fun updateIsAddRemoveClicked(isAddRemoveClicked: Boolean) {
        state.value?.let { stateVal ->
            state.value = stateVal.copy(isAddRemoveClicked = isAddRemoveClicked)
        }
    }

    // Lets the UI clear isStoreApiCalled after it has consumed a loaded list.
    fun updateStoreApiCalled(isStoreApiCalled: Boolean) {
        state.value?.let { stateVal ->
            state.value = stateVal.copy(isStoreApiCalled = isStoreApiCalled)
        }
    }

    // The framework clears viewModelScope on its own, but storeScope must be cancelled here.
    override fun onCleared() {
        storeScope.cancel()
        super.onCleared()
    }
}
