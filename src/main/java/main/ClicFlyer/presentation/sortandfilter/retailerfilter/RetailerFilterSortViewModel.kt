/*
 * Drives the retailer filter screen by turning RetailerSortEvents into new RetailerFilterState
 * values in the state LiveData. Fetch events collect GetRetailerFilterList's flow on
 * viewModelScope and publish loading and list results, while check events store the toggled flag
 * and position. At creation a main-dispatcher coroutine reads the stored onboarding country after
 * 300 ms and keeps its first city's id, and list results join that job before writing cityId.
 * Error and remove events push onto or pop from a message queue held inside the state.
 */
package main.ClicFlyer.presentation.sortandfilter.retailerfilter

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import main.ClicFlyer.business.datasource.datastore.AppDataStore
import main.ClicFlyer.business.datasource.network.main.response.FilterCategoryOrRetailersRequest
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.util.StateMessage
import main.ClicFlyer.business.domain.util.UIComponentType
import main.ClicFlyer.business.domain.util.doesMessageAlreadyExistInQueue
import main.ClicFlyer.business.interactors.main.GetRetailerFilterList
import main.ClicFlyer.presentation.session.SessionManager
import main.ClicFlyer.presentation.util.MethodsUtils

@HiltViewModel
class RetailerFilterSortViewModel @Inject constructor(
    private val getRetailerDetails: GetRetailerFilterList,
    internal val sessionManager: SessionManager,
    internal val appDataStoreManager: AppDataStore
) :
    ViewModel() {

    /**
     * Stays null until the init job reads an onboarding country, and stays null if none is stored.
     */
    private var cityId: String? = null
    private val TAG: String = "AppDebug"
    val state: MutableLiveData<RetailerFilterState> =
        MutableLiveData(RetailerFilterState())

    /**
     * Runs the init city lookup on the main dispatcher, apart from viewModelScope, which collects
     * the fetch flows.
     */
    internal val retailerFilterScope = CoroutineScope(Dispatchers.Main)

    /**
     * Kept so list results can join the city lookup before reading cityId.
     */
    private var cityIdJob: Job? = null

    init {
        // Read the city of the onboarding country after a short delay
        cityIdJob = retailerFilterScope.launch {
            // Until this coroutine finishes, cityId is null; results wait for it before storing cityId.
            delay(300)

            val onBoardingInfo = appDataStoreManager.readValue("ON_BOARDING_INFO")

            if (!onBoardingInfo.isNullOrEmpty()) {
                val country: Country =
                    MethodsUtils.stringToObject(onBoardingInfo)
                // Only the first city in the country's list is used.
                cityId = country.cities[0].id
            }
        }
    }

    /**
     * Both fetch events take the same path; only their request objects differ.
     */
    fun onTriggerEvent(event: RetailerSortEvents) {
        when (event) {
            is RetailerSortEvents.OnGetRetailerFilter -> onRetailerFilterDetail(
                event.request
            )
            is RetailerSortEvents.OnChecked -> {
                onChecked(event.checkStatus, event.position)
            }

            is RetailerSortEvents.OnGetRetailerFilterByCategory -> onRetailerFilterDetail(
                event.request
            )
            is RetailerSortEvents.Error -> {
                appendToMessageQueue(event.stateMessage)
            }
            is RetailerSortEvents.OnRemoveHeadFromQueue -> {
                removeHeadFromQueue()
            }
        }
    }

    private fun onRetailerFilterDetail(
        request: FilterCategoryOrRetailersRequest
    ) {
        // Each emission copies from the state captured here, with the isCategoryFilterChanged the
        // fragment set for this request, so a check made on the old list meanwhile is not applied
        // by its position to the new list.
        state.value?.let { state ->

            getRetailerDetails.execute(request).onEach { dataState ->
                this.state.value = state.copy(isLoading = dataState.isLoading, isGetRetailerApiCalled = false)

                // A data emission replaces the loading copy with one built again from the captured
                // state, so it keeps the captured isLoading rather than the emission's; join
                // suspends only this collector and returns at once if the lookup has already
                // ended.
                dataState.data?.let { data ->
                    cityIdJob?.join()
                    this.state.value = state.copy(retailerFilterList = data, cityId = cityId, isGetRetailerApiCalled = true)
                }

                dataState.stateMessage?.let { message ->
                    appendToMessageQueue(message)
                }
            }.launchIn(viewModelScope)
        }
    }

    /**
     * Pops the oldest message; on an empty queue the exception is swallowed and the state is left
     * as it was.
     */
    private fun removeHeadFromQueue() {
        state.value?.let { state ->
            try {
                val queue = state.queue
                queue.remove() // can throw exception if empty
                // The queue was changed in place, so the new copy mainly serves to notify LiveData
                // observers.
                this.state.value = state.copy(queue = queue)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * A message is queued only when doesMessageAlreadyExistInQueue reports it absent and its UI
     * type is not None.
     */
    private fun appendToMessageQueue(stateMessage: StateMessage) {
        state.value?.let { state ->
                val queue = state.queue
                if (!doesMessageAlreadyExistInQueue(
                        stateMessage = stateMessage,
                        queue = queue
                    )
                ) {
                    // Don't add duplicates
                    if (!(stateMessage.response.uiComponentType is UIComponentType.None)) {
                        queue.add(stateMessage)
                        this.state.value = state.copy(queue = queue)
                    }
                }
        }

    }

    /**
     * Records the toggle and clears isCategoryFilterChanged; if state.value is null, the safe call
     * stores null back.
     */
    private fun onChecked(checkStatus: Boolean, position: Int) {
        state.value.let { state ->
            this.state.value = state?.copy(checkedState = checkStatus, positon = position, isCategoryFilterChanged = false)
        }
    }

    /**
     * Sets the flag that list results set to true and that every fetch emission first resets to
     * false.
     */
    fun updateIsGetRetailerApiCalled(isGetRetailerApiCalled: Boolean){
        state.value.let { state ->
            this.state.value = state?.copy(isGetRetailerApiCalled = isGetRetailerApiCalled)
        }
    }
}
