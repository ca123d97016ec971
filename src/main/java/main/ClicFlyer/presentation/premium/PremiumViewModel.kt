/*
 * Drives the premium screen: events enter through onTriggerEvent, and the product-details and
 * subscription-details interactor flows are collected in viewModelScope. Each flow emission is
 * copied into the single PremiumState LiveData, covering the loading flag, the fetched data and
 * any StateMessage. Messages go into a de-duplicated queue that the screen reads head first,
 * sending OnRemoveHeadFromQueue after showing one. Logout is handed on to the shared
 * SessionManager.
 */
package main.ClicFlyer.presentation.premium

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
import main.ClicFlyer.business.interactors.main.GetProductDetails
import main.ClicFlyer.business.interactors.main.GetSubscriptionDetails
import main.ClicFlyer.presentation.filter.FilterState
import main.ClicFlyer.presentation.session.SessionEvents
import main.ClicFlyer.presentation.session.SessionManager

@HiltViewModel
class PremiumViewModel
@Inject
constructor(
    private val getProductDetails: GetProductDetails,
    internal val sessionManager: SessionManager,
    private val getSubscriptionDetails: GetSubscriptionDetails,
    ) : ViewModel(){

    private val TAG = "AppDebug"

    // Every write replaces the whole PremiumState with a copy, so observers get a new object even
    // when only the queue inside it changed.
    val state: MutableLiveData<PremiumState> = MutableLiveData(PremiumState())

    val filterState: MutableLiveData<FilterState> = MutableLiveData(FilterState())

    fun onTriggerEvent(event: PremiumEvents){
        when(event){
            is PremiumEvents.Error -> {
                appendToMessageQueue(event.stateMessage)
            }

            is PremiumEvents.OnRemoveHeadFromQueue -> {
                removeHeadFromQueue()
            }

            is PremiumEvents.GetProductDetails ->{
                getProductDetail()
            }
            is PremiumEvents.OnLogout ->{
                onLogout()
            }
        }
    }

    private fun removeHeadFromQueue(){
        // If remove throws, the exception is swallowed and state is not reassigned.
        state.value?.let { state ->
            try {
                //Remove headMessage Because its shown
                val queue = state.queue
                queue.remove()
                // The queue is changed in place, so assigning a copy is what makes LiveData notify
                // observers.
                this.state.value = state.copy(queue = queue)
            }catch (e: Exception){}
        }
    }

    private fun appendToMessageQueue(stateMessage: StateMessage){
        state.value?.let { state ->
            val queue = state.queue
            // A message is queued only if an equal one is not already waiting and it has a UI
            // component to show; None messages are dropped silently.
            if(!stateMessage.doesMessageAlreadyExistInQueue(queue = queue)){
                if(stateMessage.response.uiComponentType !is UIComponentType.None){
                    queue.add(stateMessage)
                    this.state.value = state.copy(queue = queue)
                }
            }
        }
    }

    fun getProductDetail(){
        state.value?.let {states ->
            getProductDetails.execute()
                .onEach { dataState->
                    this.state.value = states.copy(isLoading = dataState.isLoading)
                    dataState.data?.let { productDetailsInfo ->
                        this.state.value = states.copy(
                            selectedLanguage = if (!sessionManager.state.value?.onBoardingInfo?.languages.isNullOrEmpty()){
                                sessionManager.state.value?.onBoardingInfo?.languages?.firstOrNull()?.id
                            }else ""
                            , products = productDetailsInfo.products, currentSubscribedProductId = productDetailsInfo.currentSubscribedProductId, subscriptionDeviceType = productDetailsInfo.subscriptionDeviceType)
                    }
                    dataState.stateMessage?.let {
                        appendToMessageQueue(it)
                    }
                }.launchIn(viewModelScope)
        }
    }

    // Uses the same collect pattern as getProductDetail; the arguments go straight to the
    // interactor, and a returned subscription is stored in result.
    fun getSubscriptionDetail(packageName: String, subscriptionId:String , token: String){
        state.value?.let {states ->
            getSubscriptionDetails.execute(packageName, subscriptionId,token)
                .onEach { dataState->
                    this.state.value = states.copy(isLoading = dataState.isLoading)
                    dataState.data?.let { subscription ->
                        this.state.value = states.copy(result = subscription)
                    }
                    dataState.stateMessage?.let {
                        appendToMessageQueue(it)
                    }
                }.launchIn(viewModelScope)
        }
    }

    // Both setters change a single flag and do nothing while state holds null.
    fun isRestoredClicked(isClicked: Boolean){
        state.value?.let {
            state.value = it.copy(isRestoredClicked = isClicked)
        }
    }
    fun setItemClicked(isItemClicked: Boolean){
        state.value?.let {
            state.value = it.copy(isItemClicked = isItemClicked)
        }
    }

    // SessionManager handles the logout itself; this view model keeps no session data of its own.
    fun onLogout() {
        sessionManager.onTriggerEvent(SessionEvents.Logout)
    }
}
