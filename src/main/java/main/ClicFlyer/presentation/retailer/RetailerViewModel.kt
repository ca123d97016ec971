/*
 * Holds the retailer screen's state and turns UI events into interactor calls that update it.
 * onTriggerEvent passes each RetailerEvents case to a private handler. The banner, detail and
 * favourite handlers collect an interactor flow and apply every DataState to a copy of the current
 * RetailerState: the loading flag first, then the data, then any stateMessage, which goes into the
 * message queue. The UI takes messages off that queue by sending OnRemoveHeadFromQueue. Filter
 * events go to FilterListHandler together with both LiveData objects. Login-click and logout
 * events are only forwarded to the SessionManager.
 */
package main.ClicFlyer.presentation.retailer

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import main.ClicFlyer.business.domain.util.Queue
import main.ClicFlyer.business.domain.util.StateMessage
import main.ClicFlyer.business.domain.util.UIComponentType
import main.ClicFlyer.business.domain.util.doesMessageAlreadyExistInQueue
import main.ClicFlyer.business.interactors.main.AddFavRetailers
import main.ClicFlyer.business.interactors.main.GetHomeBanner
import main.ClicFlyer.business.interactors.main.GetRetailerDetails
import main.ClicFlyer.business.interactors.main.RemoveFavRetailer
import main.ClicFlyer.presentation.filter.FilterEvent
import main.ClicFlyer.presentation.filter.FilterListHandler
import main.ClicFlyer.presentation.filter.FilterState
import main.ClicFlyer.presentation.session.SessionEvents
import main.ClicFlyer.presentation.session.SessionManager
import main.ClicFlyer.presentation.util.ValidityCheckUtil
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper

/**
 * Hilt supplies the four interactors, the session manager and the Application, which is used for
 * the connectivity check and the locale fallback.
 */
@HiltViewModel
class RetailerViewModel
@Inject
constructor(
    private val getHomeBanner: GetHomeBanner,
    private val addFavRetailer: AddFavRetailers,
    private val removeFavRetailer: RemoveFavRetailer,
    private val getRetailerDetails: GetRetailerDetails,
    internal val sessionManager: SessionManager,
    val application: Application

) : ViewModel() {

    private val TAG: String = "AppDebug"
    // A scope on the main dispatcher, used only by init for the delayed banner load; the
    // interactor flows run in viewModelScope instead.
    private val retailerScope = CoroutineScope(Dispatchers.Main)

    // It is written through value, which LiveData requires on the main thread; both scopes used
    // here run on the main dispatcher.
    val state : MutableLiveData<RetailerState> = MutableLiveData(
        RetailerState()
    )

    // It is passed with state to FilterListHandler on every filter event, so the handler can
    // update either one.
    val filterState : MutableLiveData<FilterState> = MutableLiveData(
        FilterState()
    )

    init {

        retailerScope.launch {
            delay(500) // short wait before the first banner load
            // When there is no connectivity, no banner load starts here; OnRetry runs the same
            // load later.
            if(ValidityCheckUtil.isInternetAvailable(application)){
                onTriggerEvent(RetailerEvents.OnRetailerBanner)
            }
        }

    }

    // OnRetailerBanner and OnRetry both lead to onRetailerBanner, and Error goes into the same
    // queue the flows use for their own messages.
    fun onTriggerEvent(event: RetailerEvents) {
        when (event) {
            is RetailerEvents.OnRetailerBanner -> {
                onRetailerBanner()
            }

            is RetailerEvents.OnRetailerDetail -> {
                onRetailerDetail()
            }

            is RetailerEvents.OnFavSelected -> {
                onFavSelect(event.retailerId)
            }

            is RetailerEvents.OnFavRemoved -> {
                onFavRemove(event.retailerId)
            }

            // queue the error message for display
            is RetailerEvents.Error -> {
                appendToMessageQueue(event.stateMessage)
            }

            is RetailerEvents.OnRemoveHeadFromQueue -> {
                removeHeadFromQueue()
            }

            is RetailerEvents.SetIsLoginClick -> {
                setIsLoginClick(event.isLoginClick)
            }

            is RetailerEvents.OnLogout -> {
                onLogout()
            }

            is RetailerEvents.OnRetry -> {
                onRetailerBanner()
            }
        }
    }

    fun onTriggerEventForFilter(filterEvent: FilterEvent) {
        FilterListHandler.handleFilterAction(filterEvent, state,filterState)
    }

    private fun onFavSelect(retailerId: String) {
        val currentState = state.value
        // Every emission copies the current state, so changes made to state.value meanwhile are
        // kept. The loading emission sets isFavClicked to false, and data sets it to true.
        currentState?.let { state ->

            addFavRetailer.execute(retailerId = retailerId).onEach { dataState ->

                this@RetailerViewModel.state.value = (this@RetailerViewModel.state.value ?: state).copy(
                    isLoading = dataState.isLoading,
                    isFavClicked = false
                )

                // On a data emission the state is written twice: first with the DataState's
                // isLoading and isFavClicked false, then with favState and isFavClicked true, so
                // observers see false and then true in one pass.
                dataState.data?.let {
                    this@RetailerViewModel.state.value = (this@RetailerViewModel.state.value ?: state).copy(
                        favState = it.message,
                        messageLocal = it.messageLocal,
                        isFavClicked = true
                    )

                    // ask the session to refresh the retailer list
                    sessionManager.onTriggerEvent(SessionEvents.UpdateRetailerList(true))
                }

                // Errors go through appendToMessageQueue, so duplicates and None-type messages are
                // dropped there.
                dataState.stateMessage?.let {
                    // Handle errors
                    appendToMessageQueue(it)
                }

            }.launchIn(viewModelScope)

        }

    }

    // Mirrors onFavSelect but runs RemoveFavRetailer for the given retailer id.
    private fun onFavRemove(retailerId: String) {
        val currentState = state.value

        currentState?.let { state ->

            removeFavRetailer.execute(retailerId = retailerId).onEach { dataState ->

                this@RetailerViewModel.state.value = (this@RetailerViewModel.state.value ?: state).copy(
                    isLoading = dataState.isLoading,
                    isFavClicked = false
                )

                // Unlike the add path, the session refresh is triggered before the state update,
                // and messageLocal is left as it was.
                dataState.data?.let {
                    // ask the session to refresh the retailer list
                    sessionManager.onTriggerEvent(SessionEvents.UpdateRetailerList(true))

                    // favState takes the message of the remove response, the same field the add
                    // path fills.
                    this@RetailerViewModel.state.value = (this@RetailerViewModel.state.value ?: state).copy(
                        favState = it.message,
                        isFavClicked = true

                    )
                }

                dataState.stateMessage?.let {
                    // Handle errors
                    appendToMessageQueue(it)
                }

            }.launchIn(viewModelScope)

        }

    }


    private fun onRetailerDetail() {
        val currentState = state.value

        currentState?.let { state ->

            val retailerList = sessionManager.state.value?.updateRetailerList!!

            getRetailerDetails.execute(retailerList).onEach { dataState ->
                this@RetailerViewModel.state.value = (this@RetailerViewModel.state.value ?: state).copy(
                    isLoading = dataState.isLoading,
                    isRetailerListDisplayed = false
                )

                // The language is read again on each emission, so a change to the session's
                // onboarding info between emissions is picked up.
                val globalSessionState = sessionManager.state.value
                // For example, onboarding languages [a, b] give a's id, while a null session
                // state, null onboarding info or an empty list fall back to the current locale.
                val selectedLanguageId =
                    if (globalSessionState != null && globalSessionState.onBoardingInfo?.languages?.isNotEmpty() == true) {
                        sessionManager.state.value?.onBoardingInfo?.languages?.firstOrNull()?.id
                    } else {
                        // fall back to the default locale
                        DefaultLocaleHelper
                            .getInstance(application.applicationContext)
                            .getCurrentLocale()
                    }


                // isRetailerListDisplayed is set to false on every emission and becomes true again
                // only when data arrives.
                dataState.data?.let {
                    // The same data is stored as both retailerList and filteredList.
                    this@RetailerViewModel.state.value = (this@RetailerViewModel.state.value ?: state).copy(
                        isRetailerListDisplayed = true,
                        retailerList = it,
                        selectedLanguage = selectedLanguageId,
                        filteredList = it
                    )
                }

                dataState.stateMessage?.let {
                    // Handle errors
                    appendToMessageQueue(it)
                }

            }.launchIn(viewModelScope)

        }

    }


    // Loads banners with the fixed argument "0" and switches isBannerDisplayed the way
    // onRetailerDetail switches isRetailerListDisplayed.
    private fun onRetailerBanner() {
        val currentState = state.value

        currentState?.let { state ->
            getHomeBanner.execute("0").onEach { dataState ->
                this@RetailerViewModel.state.value = (this@RetailerViewModel.state.value ?: state).copy(
                    isLoading = dataState.isLoading,
                    isBannerDisplayed = false
                )

                dataState.data?.let { banner ->
                    this@RetailerViewModel.state.value = (this@RetailerViewModel.state.value ?: state).copy(
                        isBannerDisplayed = true,
                        banners = banner
                    )
                }

                dataState.stateMessage?.let {
                    // Handle errors
                    appendToMessageQueue(it)
                }

            }.launchIn(viewModelScope)

        }

    }

    // Drops the head message when OnRemoveHeadFromQueue is sent; on an empty queue, remove throws
    // and the catch leaves state unchanged.
    private fun removeHeadFromQueue() {
        val currentState = state.value

        currentState?.let { state ->
            try {
                val queue: Queue<StateMessage>
                    = state.queue
                queue.remove()// can throw exception if empty
                // The same queue instance, already changed in place, goes into a new state so that
                // the LiveData emits again.
                this.state.value = state.copy(
                    queue = queue
                )

            } catch (e: Exception) {
            }
        }
    }

    // Adds the message at the tail only when doesMessageAlreadyExistInQueue reports it absent and
    // its uiComponentType is not None; otherwise the call does nothing.
    private fun appendToMessageQueue(stateMessage: StateMessage) {
        val currentState = state.value

        currentState?.let { state ->
            if (!doesMessageAlreadyExistInQueue(stateMessage, state.queue)) {
                if (stateMessage.response.uiComponentType !is UIComponentType.None) {
                    val queue: Queue<StateMessage> =
                        state.queue

                    // As in removeHeadFromQueue, the existing queue is changed in place and then
                    // put back through copy.
                    queue.add(stateMessage)
                    this.state.value = state.copy(
                        queue = queue
                    )
                }//end inner if
            }//end outer if
        }

    }

    // A public entry for the detail load that does the same as sending OnRetailerDetail.
    fun handleGetRetailerDetail() {
        onTriggerEvent(RetailerEvents.OnRetailerDetail)
    }

    // It only forwards to the session, and no RetailerState field changes.
    private fun setIsLoginClick(isLoginClick: Boolean) {
        sessionManager.onTriggerEvent(SessionEvents.IsDrawerLoginClick(isLoginClick))
    }

    // Public, and also reached through OnLogout; the session manager handles the logout itself.
    fun onLogout() {
        sessionManager.onTriggerEvent(SessionEvents.Logout)
    }

    // This and the setters after it copy the current state with one field changed, and they do
    // nothing while state holds null.
    fun updateBannerDisplayed(isBannerDisplayed : Boolean){
        val currentState = state.value

        currentState?.let { state ->
            this@RetailerViewModel.state.value = state.copy(
                isBannerDisplayed = isBannerDisplayed
            )
        }
    }

    fun updateRetailerListDisplayed(isRetailerListDisplayed : Boolean){
        val currentState = state.value

        currentState?.let { state ->
            this@RetailerViewModel.state.value = state.copy(
                isRetailerListDisplayed = isRetailerListDisplayed
            )
        }
    }

    // Overrides isFavClicked, which the fav flows set to false while loading and to true on
    // success.
    fun updateFavClicked(isFavClicked : Boolean){
        val currentState = state.value

        currentState?.let { state ->
            this@RetailerViewModel.state.value = state.copy(
                isFavClicked = isFavClicked
            )
        }
    }

    // Overrides selectedLanguage, which onRetailerDetail also sets on each data emission, so a
    // later detail load replaces this value.
    fun updateSelectedLanguage(languageId : String){
        val currentState = state.value

        currentState?.let { state ->
            this@RetailerViewModel.state.value = state.copy(
                selectedLanguage = languageId
            )
        }
    }

}// end class
