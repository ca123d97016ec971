/*
 * Keeps the flyer detail screen's state in one LiveData and changes it through events sent to
 * onTriggerEvent. Loading pages and updating customer settings each collect an interactor flow in
 * viewModelScope, copying loading flags, results and messages into a new state on every emission.
 * Messages wait in a queue inside the state: appendToMessageQueue drops duplicates and None-type
 * messages, and the screen removes the head with OnRemoveHeadFromQueue. Data saver and logout go
 * to SessionManager, and a separate main-thread scope for pager updates is cancelled in onCleared.
 */
package main.ClicFlyer.presentation.detail.flyer

import android.app.Application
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
import main.ClicFlyer.business.datasource.datastore.AppDataStore
import main.ClicFlyer.business.domain.models.FlyerPage
import main.ClicFlyer.business.domain.models.FlyerPageImageMappingCords
import main.ClicFlyer.business.domain.util.StateMessage
import main.ClicFlyer.business.domain.util.UIComponentType
import main.ClicFlyer.business.domain.util.doesMessageAlreadyExistInQueue
import main.ClicFlyer.business.interactors.detail.GetFlyerDetailPages
import main.ClicFlyer.business.interactors.main.GetUpdateCustomerSettings
import main.ClicFlyer.presentation.session.SessionEvents
import main.ClicFlyer.presentation.session.SessionManager

@HiltViewModel
class FlyerDetailViewModel
@Inject
constructor(
    private val getFlyerDetailPages: GetFlyerDetailPages,
    internal val appDataStoreManager: AppDataStore,
    internal val sessionManager: SessionManager,
    private val getUpdateCustomerSettings: GetUpdateCustomerSettings,
    private val application: Application
):ViewModel(){

    private val TAG: String = "AppDebug"
    var flyerImageMapping: ArrayList<Int?> = arrayListOf()
    // Runs on the main thread so state.value can be set directly; unlike viewModelScope it is not
    // cancelled by ViewModel itself, hence the cancel in onCleared.
    private val flyerDetailScope = CoroutineScope(Dispatchers.Main)

    val state: MutableLiveData<FlyerDetailState> = MutableLiveData(FlyerDetailState())

    var flyerPagesData : List<FlyerPage> = arrayListOf()

    // Only resets when a state exists; the fresh default also empties the message queue and drops
    // loaded pages.
    fun clearState(){
        state.value?.let {
            state.value = FlyerDetailState()
        }
    }

    // Each event maps to exactly one handler; Error only queues its message and changes nothing
    // else.
    fun onTriggerEvent(event: FlyerDetailEvents){
        when(event){
            is FlyerDetailEvents.Error -> {
                appendToMessageQueue(event.stateMessage)
            }
            is FlyerDetailEvents.OnGetFlyerDetailPages -> {
                onGetFlyerDetailPages(event.flyerId)
            }

            is FlyerDetailEvents.OnRemoveHeadFromQueue -> {
                removeHeadFromQueue()
            }
            is FlyerDetailEvents.GetUpdateCustomerSettings->{
                onGetUpdateCustomerSettings(event.isDataSaverMode, event.isReset)
            }
            is FlyerDetailEvents.SetDataSaver -> {
                setDataSaver(event.dataSaver)
            }
            is FlyerDetailEvents.OnLogout->{
                onLogout()
            }
        }
    }

    private fun onGetFlyerDetailPages(flyerId: String) {
        // Every emission below copies the current state value, so fields changed elsewhere after
        // this call began are kept.
        state.value?.let { state->
            getFlyerDetailPages.execute(
                callingScreen="viewflyerpages",
                flyerId = flyerId
            ).onEach { dataState ->

                this.state.value = (this.state.value ?: state).copy(
                    isLoading = dataState.isLoading
                )

                // Receiving pages also sets getFlyerDetailPageApiCalled to true, the same flag
                // updateGetFlyerDetailPageApiCalled sets.
                dataState.data?.let { data ->
                    this.state.value = (this.state.value ?: state).copy(
                        flyerDetailPage = data,
                        getFlyerDetailPageApiCalled = true
                    )
                }
                // Goes through the duplicate and None filter, so a message repeated by the flow is
                // queued once.
                dataState.stateMessage?.let {
                    appendToMessageQueue(it)
                }
            }.launchIn(viewModelScope)
        }
    }

    // onGetFlyerDetailPages sets this flag to true when pages arrive; this setter lets the screen
    // clear it or set it again.
    fun updateGetFlyerDetailPageApiCalled(isCalled: Boolean) {
        state.value?.let { state->
            this.state.value = state.copy(getFlyerDetailPageApiCalled = isCalled)
        }
    }

    fun updateSelectedPagerIndex(index: Int) {
        // The state is read inside the coroutine, when it runs on the main thread, not at the time
        // of the call.
        flyerDetailScope.launch {
            state.value?.let {state->
                this@FlyerDetailViewModel.state.value = state.copy(pagerSelectedPosition = index)
            }
        }
    }

    private fun removeHeadFromQueue() {
        state.value?.let { state ->
            try {
                val queue = state.queue
                // The queue is changed in place, so the old state object sees the removal too.
                queue.remove() // can throw exception if empty
                // Setting a copy with the same queue instance makes LiveData emit, so observers
                // learn of the removal; on an empty queue the throw skips this and state stays
                // unchanged.
                this.state.value = state.copy(queue = queue )
            } catch (e: Exception) {
                // nothing to remove, DO NOTHING
            }
        }
    }

    private fun appendToMessageQueue(stateMessage: StateMessage) {
        state.value?.let { state ->
            val queue = state.queue
            // Example: the same message appended twice leaves the second call with no state
            // change.
            if (!doesMessageAlreadyExistInQueue(stateMessage, queue)) {
                // Messages whose component type is None are never shown, so they are not queued.
                if (stateMessage.response.uiComponentType !is UIComponentType.None) {
                    queue.add(stateMessage)
                    this.state.value = state.copy(queue = queue)
                }
            }
        }
    }

    // The event's isReset value is sent as isReset; nearby alerts are sent as "false". If the
    // session state is null, its fields are sent as "null".
    private fun onGetUpdateCustomerSettings(isDataSaverMode: Boolean, isReset: String) {
        state.value?.let { state ->
            getUpdateCustomerSettings.execute(
                newFlyer = sessionManager.state.value?.newFlyer.toString(),
                offerExpiry=sessionManager.state.value?.offerExpiry.toString(),
                isDataSaverMode = isDataSaverMode.toString(),
                isReset = isReset.toString(),
                nearByOfferAlerts = "false"
            ).onEach { dataState ->
                    this.state.value = (this.state.value ?: state).copy(isLoading = dataState.isLoading)
                    // Data is null on loading or failing emissions, which sets message and code
                    // back to null.
                    val generic = dataState.data
                    this@FlyerDetailViewModel.state.value = (this@FlyerDetailViewModel.state.value ?: state).copy(
                        message = generic?.message,
                        code = generic?.code
                    )
                    dataState.stateMessage?.let { stateMessage ->
                        appendToMessageQueue(stateMessage)
                    }
                }.launchIn(viewModelScope)
        }
    }

    // Lets the screen hide the spinner without waiting for a flow to emit isLoading false.
    fun removeProgressBar(){
        state.value?.let { state->
            this.state.value = state.copy(isLoading = false)
        }
    }
    // Only SessionManager changes; this view model's state is untouched.
    private fun setDataSaver(dataSaver: String) {
        sessionManager.onTriggerEvent(SessionEvents.SetDataSaver(dataSaver))
    }
    fun onLogout() {
        sessionManager.onTriggerEvent(SessionEvents.Logout)
    }

    override fun onCleared() {
        // Cancelled before super so pending pager index updates do not run after the view model is
        // cleared.
        flyerDetailScope.cancel()
        super.onCleared()
    }
}
