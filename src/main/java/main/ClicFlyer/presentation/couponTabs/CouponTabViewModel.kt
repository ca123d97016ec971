/*
 * Turns coupon tab events into updates of one LiveData CouponTabState. onTriggerEvent routes each
 * event to a private handler. Offer toggling collects the AddOrRemoveOffer flow in viewModelScope,
 * sends the cart count to SessionManager and queues any returned message. The append and remove
 * handlers change one shared Queue and then post a copied state.
 */
package main.ClicFlyer.presentation.couponTabs

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import main.ClicFlyer.business.domain.util.StateMessage
import main.ClicFlyer.business.domain.util.UIComponentType
import main.ClicFlyer.business.domain.util.doesMessageAlreadyExistInQueue
import main.ClicFlyer.business.interactors.main.AddOrRemoveOffer
import main.ClicFlyer.presentation.session.SessionEvents
import main.ClicFlyer.presentation.session.SessionManager

@HiltViewModel

class CouponTabViewModel@Inject constructor(
    internal val sessionManager: SessionManager,
    private val addOrRemoveOffer: AddOrRemoveOffer,
    val application: Application
) : ViewModel() {
    private val TAG = "AppDebug"
    /**
     * Starts with a default state, so the null checks in the handlers only matter if the value is
     * later set to null.
     */
    val state: MutableLiveData<CouponTabState> = MutableLiveData(CouponTabState())


    fun onTriggerEvent(event: CouponTabEvents) {
        when (event) {
            is CouponTabEvents.Error -> {
                appendToMessageQueue(event.stateMessage)
            }
            is CouponTabEvents.OnRemoveHeadFromQueue -> {
               removeHeadFromQueue()
            }
            is CouponTabEvents.OnAddOrRemoveOffer -> {
                addOrRemoveOffer(event.offerId, event.action,event.position)
            }
            is CouponTabEvents.OnSaveClicked ->{
                updatePosition(event.position)
            }

            is CouponTabEvents.SetIsLoginClick ->{
                setIsLoginClick(event.isLoginClick)
            }


        }
    }

    private fun removeHeadFromQueue() {
        state.value?.let { state ->
            try {
                val queue = state.queue
                queue.remove()
                // The queue is changed in place, and copying gives LiveData a new state value so
                // observers are notified.
                this.state.value = state.copy(queue = queue)
            } catch (e: Exception) {
            }
        }
    }


    private fun appendToMessageQueue(stateMessage: StateMessage) {
        state.value?.let { state ->
            val queue = state.queue
            // Duplicate messages are dropped, and so are messages whose component type is None, so
            // only messages with a UI component are queued.
            if (!stateMessage.doesMessageAlreadyExistInQueue(queue = queue)) {
                if (stateMessage.response.uiComponentType !is UIComponentType.None) {
                    queue.add(stateMessage)
                    this.state.value = state.copy(queue = queue)
                }
            }
        }
    }

    private fun addOrRemoveOffer(
        offerId: String,
        action: String,
        position: Int,
    ){
        // Each update in the flow copies this snapshot taken at call time, not the latest
        // state.value.
        state.value?.let{ state ->
            addOrRemoveOffer.execute(
                offerId = offerId,
                action = action
            ).onEach { dataState ->
                this.state.value = state.copy(
                    isLoading = dataState.isLoading,
                    position = position,
                    isAddRemoveClicked = false
                )

                // When data arrives, the cart count goes to the session first. The state then
                // records the server message with isAddRemoveClicked true, replacing the false set
                // just above.
                dataState.data?.let { data ->
                    sessionManager.onTriggerEvent(SessionEvents.SetCartItemCount(countItemCount = data.count) )
                    this.state.value =  state.copy(
                        saveState = data.message,
                        position = position,
                        isAddRemoveClicked = true

                    )
                }
                // Messages go through appendToMessageQueue, which reads the current state rather
                // than the snapshot.
                dataState.stateMessage?.let { stateMessage ->
                    appendToMessageQueue(stateMessage)
                }
            }.launchIn(viewModelScope)
        }
    }

    /**
     * A save click only records the position; no request is made here.
     */
    private fun updatePosition(position: Int){
        state.value?.let {
            this.state.value = it.copy(position = position)
        }
    }

    /**
     * The flag is kept by the session, not in this state.
     */
    private fun setIsLoginClick(isLoginClick: Boolean){
        sessionManager.onTriggerEvent(SessionEvents.IsDrawerLoginClick(isDrawerLoginClick = isLoginClick))
    }

}
