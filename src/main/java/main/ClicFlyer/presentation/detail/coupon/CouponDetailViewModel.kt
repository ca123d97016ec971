/*
 * Keeps the coupon detail screen's state in one LiveData and turns CouponDetailEvents into updates
 * of it. On creation it works out a language id in the background. Fetch and save/remove calls run
 * as flows in viewModelScope, and each emission writes isLoading, data and any message into a copy
 * of the state. Messages collect in a queue that OnRemoveHeadFromQueue drains one head at a time,
 * and save/remove results also update the session's cart count.
 */
package main.ClicFlyer.presentation.detail.coupon

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.qualifiers.ApplicationContext

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import main.ClicFlyer.business.datasource.datastore.AppDataStore
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.util.StateMessage
import main.ClicFlyer.business.domain.util.UIComponentType
import main.ClicFlyer.business.domain.util.doesMessageAlreadyExistInQueue
import main.ClicFlyer.business.interactors.main.AddOrRemoveOffer
import main.ClicFlyer.business.interactors.main.GetCouponDetail
import main.ClicFlyer.presentation.session.SessionEvents
import main.ClicFlyer.presentation.session.SessionManager
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper

@HiltViewModel
class CouponDetailViewModel
@Inject
constructor(
    private val getCouponDetail: GetCouponDetail,
    internal val sessionManager: SessionManager,
    internal val appDataStoreManager: AppDataStore,
    private val addOrRemoveOffer: AddOrRemoveOffer,
    @ApplicationContext private val context: Context,
) : ViewModel() {

    // This scope is separate from viewModelScope, so it is cancelled by hand in onCleared; only
    // the language lookup in init runs on it.
    private val couponDetailScope = CoroutineScope(Dispatchers.Main)
    private val TAG = "AppDebug"
    // Null until the init coroutine sets it, and copied into selectedLanguage only when coupon
    // data arrives, so the state gets whatever value the lookup has reached by then.
    private var languageId: String? = null
    val state: MutableLiveData<CouponDetailState> = MutableLiveData(CouponDetailState())

    init {
        couponDetailScope.launch {
            // Uses the id of the first session onboarding language; if that language has no id, or
            // the list is missing or empty, it falls back to the current locale from
            // DefaultLocaleHelper.
            languageId = if (sessionManager.state.value?.onBoardingInfo?.languages?.isNotEmpty() == true) {
                val language = sessionManager.state.value?.onBoardingInfo?.languages?.firstOrNull()
                language?.id ?: DefaultLocaleHelper.getInstance(context).currentLocale
            } else {
                DefaultLocaleHelper.getInstance(context).currentLocale
            }

            // The stored onboarding JSON is only a last resort: its country's first language is
            // used only when the steps above left languageId null or empty.
            val onBoardingInfo = appDataStoreManager.readValue("ON_BOARDING_INFO")
            if (!onBoardingInfo.isNullOrEmpty()) {
                val country = MethodsUtils.stringToObject<Country>(onBoardingInfo)
                if (languageId.isNullOrEmpty()) {
                    if (!country?.languages.isNullOrEmpty()) {
                        languageId = country?.languages?.firstOrNull()?.id
                    }
                }
            }
        }
    }

    // Maps each event to one handler; handleGetCouponItems also routes through here.
    fun onTriggerEvent(event: CouponDetailEvents) {
        when (event) {
            is CouponDetailEvents.Error -> {
                appendToMessageQueue(event.stateMessage)
            }

            is CouponDetailEvents.OnRemoveHeadFromQueue -> {
                removeHeadFromQueue()
            }

            is CouponDetailEvents.OnGetCouponDetail -> {
                onGetCouponDetail(event.offerId)
            }

            is CouponDetailEvents.OnAddOrRemoveOffer -> {
                addOrRemoveOffer(event.offerId, event.action)
            }

            is CouponDetailEvents.SetIsLoginClick -> {
                setIsLoginClick(event.isLoginClick)
            }
            is CouponDetailEvents.OnLogout ->{
                onLogout()
            }
        }
    }
    private fun setIsLoginClick(isLoginClick: Boolean) {
        sessionManager.onTriggerEvent(SessionEvents.IsDrawerLoginClick(isLoginClick))

    }
    fun handleGetCouponItems(offerId:String){
        onTriggerEvent(CouponDetailEvents.OnGetCouponDetail(offerId))
    }


    // Each call starts a new collection of the GetCouponDetail flow in viewModelScope and does not
    // cancel earlier ones; nothing runs if state has no value.
    private fun onGetCouponDetail(offerId: String) {
        // Each emission below copies from the latest state value, so changes made meanwhile are
        // kept.
        state.value?.let { state ->
            getCouponDetail.execute(
                offerId = offerId
            ).onEach { dataState ->
                this.state.value = this.state.value?.copy(isLoading = dataState.isLoading)
                // Only emissions that carry data replace couponDetail, so loading or error
                // emissions leave the previous coupon in place.
                dataState.data?.let { data ->
                    this.state.value = this.state.value?.copy(
                        couponDetail = data,
                        selectedLanguage = languageId
                    )
                }
                dataState.stateMessage?.let {
                    appendToMessageQueue(it)
                }
            }
                .launchIn(viewModelScope)
        }
    }

    /**
     * Called when a new action is being reported being executed. If the `stateMessage` is not
     * already in the queue and it is not a `None` type it will be appended to the queue.
     * @param stateMessage
     */
    private fun appendToMessageQueue(stateMessage: StateMessage) {
        state.value?.let { state ->
            val queue = state.queue
            if (!doesMessageAlreadyExistInQueue(stateMessage, queue)) {
                if (stateMessage.response.uiComponentType !is UIComponentType.None) {
                    // The queue is changed in place and copy is shallow, so the old and new state
                    // objects share this one queue instance; assigning the copy is what notifies
                    // observers.
                    queue.add(stateMessage)
                    this.state.value = state.copy(queue = queue)
                }
            }
        }
    }

    /**
     * Removes the head message from the queue.
     */
    private fun removeHeadFromQueue() {
        // On an empty queue the exception is swallowed and state stays unchanged, so extra remove
        // events have no effect.
        state.value?.let { state ->
            try {
                val queue = state.queue
                queue.remove() // can throw exception if empty
                this.state.value = state.copy(queue = queue)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Adds or removes the offer depending on `action` and updates the cart item count.
     */
    private fun addOrRemoveOffer(offerId: String,action: String) {
        // Each emission first clears isSaveRemoveApiCalled, so it reads true only after an
        // emission that carries a result; callers reset it with updateIsSaveRemoveApiCalled.
        state.value?.let { state ->
            addOrRemoveOffer.execute(offerId = offerId,action=action)
                .onEach { dataState ->
                    this.state.value = this.state.value?.copy(isLoading = dataState.isLoading,isSaveRemoveApiCalled = false)
                    dataState.data?.let {
                        // A result with count 3 sends SetCartItemCount(3) to the session first,
                        // and saveState then takes that result's message.
                        sessionManager.onTriggerEvent(SessionEvents.SetCartItemCount(it.count))
                        this.state.value = this.state.value?.copy(saveState = it.message, isSaveRemoveApiCalled = true)
                    }
                    dataState.stateMessage?.let {
                        appendToMessageQueue(it)
                    }
                }
                .launchIn(viewModelScope)
        }
    }

    /**
     * Sets the state flag telling whether the save/remove api call has completed.
     */
    fun updateIsSaveRemoveApiCalled(isSaveRemoveApiCalled:Boolean){
        state.value?.let { state ->
            this.state.value = state.copy(isSaveRemoveApiCalled=isSaveRemoveApiCalled)
        }
    }

    fun onLogout(){
        sessionManager.onTriggerEvent(SessionEvents.Logout)
    }

    override fun onCleared() {
        // Cancels the language-lookup scope, which the framework does not cancel the way it
        // cancels viewModelScope.
        couponDetailScope.cancel()
        super.onCleared()
    }

    // Sets isLoading to false without stopping any running flow, so a later emission can set it
    // back to true.
    fun removeProgressBar(){
        state.value?.let { state->
            this.state.value = state.copy(isLoading = false)
        }
    }
}
