/*
 * Keeps a trending screen's state in a LiveData of TrendingState and changes it through events
 * passed to onTriggerEvent. The banner, trending list and add/remove events each run an interactor
 * flow on viewModelScope and copy loading flags, results and messages into the state as each
 * emission arrives. Messages go into a queue that skips duplicates, and the screen drains it one
 * head at a time with OnRemoveHeadFromQueue. A separate Main scope reads the stored onboarding
 * country at init to pick a language id, and launchApiCall starts the banner request after a short
 * delay. Session events, such as cart count, login click and logout, are forwarded to
 * SessionManager.
 */
package main.ClicFlyer.presentation.trending

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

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
import main.ClicFlyer.business.domain.util.Constants
import main.ClicFlyer.business.domain.util.StateMessage
import main.ClicFlyer.business.domain.util.UIComponentType
import main.ClicFlyer.business.domain.util.doesMessageAlreadyExistInQueue
import main.ClicFlyer.business.interactors.main.AddOrRemoveOffer
import main.ClicFlyer.business.interactors.main.GetHomeBanner
import main.ClicFlyer.business.interactors.main.GetHomeBannerFromCache
import main.ClicFlyer.business.interactors.main.GetTrendingItems
import main.ClicFlyer.presentation.session.SessionEvents
import main.ClicFlyer.presentation.session.SessionManager
import main.ClicFlyer.presentation.util.MethodsUtils

@HiltViewModel
class TrendingViewModel
@Inject
constructor(
    private val getHomeBannerCache: GetHomeBannerFromCache,
    private val getTrendingItems: GetTrendingItems,
    internal val sessionManager: SessionManager,
    private val getHomeBanner: GetHomeBanner,
    internal val appDataStoreManager: AppDataStore,
    val application: Application,
    private val addOrRemoveOffer: main.ClicFlyer.business.interactors.main.AddOrRemoveOffer
) : ViewModel() {

    // This scope runs only the init read and the delayed banner call. The interactor flows run on
    // viewModelScope instead, so this scope has to be cancelled by hand in onCleared.
    private val trendingScope = CoroutineScope(Dispatchers.Main)

    override fun onCleared() {
        super.onCleared()
        // Cancelling stops a pending language read and a banner request that is still waiting out
        // its delay.
        trendingScope.cancel()
    }

    init {
        trendingScope.launch {
            // If nothing is stored under this key, or the value is empty, languageId keeps its
            // null initial value.
            val country = appDataStoreManager.readValue("ON_BOARDING_INFO")
            if (country != null && country.isNotEmpty()) {
                // language of the onboarding country, empty when it has none
                val languages = MethodsUtils.stringToObject<Country?>(country)?.languages
                // For example, a stored country whose languages list is [a, b] yields a's id. A
                // country that parses to null, or has no languages, yields an empty string rather
                // than null.
                languageId = if (languages != null && languages.isNotEmpty()) languages[0].id else ""
            }
        }
    }

    // This is null until the init coroutine finishes, so trending results that arrive before then
    // carry a null selectedLanguage.
    private var languageId: String? = null

    fun launchApiCall() {
        trendingScope.launch {
            // The banner request waits 500 ms. If the ViewModel is cleared during that wait,
            // trendingScope is cancelled and the request never starts.
            delay(500)
            onTriggerEvent(TrendingEvents.OnTrendingBanner)
        }
    }

    private val TAG = "AppDebug"

    // The state starts as a default TrendingState. Every change below replaces it with a copy, so
    // observers always receive a new value.
    val state: MutableLiveData<TrendingState> = MutableLiveData(TrendingState())

    fun onTriggerEvent(event: TrendingEvents) {
        when (event) {
            is TrendingEvents.OnTrendingBanner -> {
                onTrendingBanner()
            }
            is TrendingEvents.OnTrendingList -> {
                onGetTrendingItems(
                    event.retailerId,
                    event.categoryId,
                    event.subcategoryId,
                    event.pageNo,
                    event.pageSize,
                    event.isBuyNowToggle
                )
            }

            is TrendingEvents.Error -> {
                appendToMessageQueue(event.stateMessage)
            }

            // A retry reloads only the banner; the trending list is requested again only through
            // OnTrendingList.
            TrendingEvents.OnRetry -> {
                onTrendingBanner()
            }

            is TrendingEvents.OnAddOrRemoveOffer -> {
                addOrRemoveOffer(event.offerId, event.action, event.position)
            }

            is TrendingEvents.OnRemoveHeadFromQueue -> {
                removeHeadFromQueue()
            }

            is TrendingEvents.OnSaveClicked -> {
                // Saving only records the tapped position. The add or remove request itself comes
                // through OnAddOrRemoveOffer.
                updatePosition(event.position)
            }

            is TrendingEvents.SetIsLoginClick -> {
                setIsLoginClick(event.isLoginClick)
            }

            is TrendingEvents.OnLogout -> onLogout()
        }
    }

    fun handleGetTrendingItems(
        isBuyNowToggle: Boolean
    ) {
        // This always asks for the first page with retailer "0", an empty category, subcategory
        // "0", page "1" and Constants.PAGE_SIZE items. Only the buy-now flag comes from the
        // caller.
        onTriggerEvent(
            TrendingEvents.OnTrendingList(
                "0",
                "",
                "0",
                "1",
                Constants.PAGE_SIZE,
                isBuyNowToggle
            )
        )
    }

    // The call to execute passes three nulls and an empty string as fixed arguments, so callers of
    // this method can only vary the filters and paging listed here.
    private fun onGetTrendingItems(
        retailerid: String,
        categoryid: String,
        subcategoryid: String,
        pageno: String,
        pagesize: String,
        isBuyNowToogle: Boolean
    ) {

        // Every emission copies the current state, falling back to the state captured here, so
        // fields changed elsewhere while the flow runs are kept.
        state.value?.let { state ->
            getTrendingItems.execute(
                retailerid,
                categoryid,
                subcategoryid,
                pageno,
                pagesize,
                isBuyNowToogle,
                null,
                null,
                null,
                ""
            ).onEach { dataState ->
                this.state.value = (this.state.value ?: state).copy(
                    isLoading = dataState.isLoading,
                    isTrendingListDisplayed = false
                )

                // This copies the loading state set just above, so when data arrives isLoading
                // keeps the value from dataState.isLoading.
                dataState.data?.let {
                    this.state.value = (this.state.value ?: state).copy(
                        isTrendingListDisplayed = true,
                        trendingList = it,
                        selectedLanguage = languageId
                    )
                }

                // Errors and notices from the flow reach the screen only through the message
                // queue, never as a state field of their own.
                dataState.stateMessage?.let { stateMessage ->
                    appendToMessageQueue(stateMessage)
                }
            }.launchIn(viewModelScope)
        }
    }

    private fun onTrendingBanner() {
        // Same rule as the trending list: each emission copies the current state.
        state.value?.let { state ->
            getHomeBanner.execute(
                "0"
            ).onEach { dataState ->
                this.state.value = (this.state.value ?: state).copy(
                    isLoading = dataState.isLoading,
                    isBannerDisplayed = false
                )

                dataState.data?.let {
                    // isBannerDisplayed goes back to false on the next emission, so the screen
                    // sees true only for the emission that carried banners.
                    this.state.value = (this.state.value ?: state).copy(isBannerDisplayed = true, banners = it)

                }

                dataState.stateMessage?.let { stateMessage ->
                    appendToMessageQueue(stateMessage)
                }
            }.launchIn(viewModelScope)
        }
    }

    private fun removeHeadFromQueue() {
        state.value?.let { state ->
            try {
                val queue = state.queue
                queue.remove() // can throw exception if empty
                // The queue is changed in place and then put into a fresh copy so LiveData emits.
                // The catch swallows the failure on an empty queue, which leaves the state
                // unchanged.
                this.state.value = state.copy(queue = queue)
            } catch (e: Exception) {
            }
        }
    }

    fun updateToggleState(
        isBuyNowToggle: Boolean
    ) {
        state.value?.let { state ->
            this.state.value = state.copy(
                isBuyOnlineToggle = isBuyNowToggle
            )
        }
    }

    private fun appendToMessageQueue(stateMessage: StateMessage) {
        state.value?.let { state ->
            val queue = state.queue
            // A message that is already queued is dropped, so the same error from repeated
            // emissions is shown once.
            if (!doesMessageAlreadyExistInQueue(stateMessage = stateMessage, queue = queue)) {
                // Messages whose UI type is None are never queued, so they are never shown to the
                // user.
                if (stateMessage.response.uiComponentType !is UIComponentType.None) {
                    queue.add(stateMessage)
                    this.state.value = state.copy(queue = queue)
                }
            }
        }

    }

    // Unlike the banner and list loaders, each emission here copies the state captured when the
    // call began. Fields changed elsewhere while this flow runs are therefore reset to that
    // snapshot.
    private fun addOrRemoveOffer(offerId: String, action: String, position: Int) {
        state.value?.let { state ->
            addOrRemoveOffer.execute(offerId, action).onEach { dataState ->
                this.state.value = state.copy(
                    isLoading = dataState.isLoading,
                    position = position,
                    isAddRemoveClicked = false
                )

                dataState.data?.let {
                    // The cart count is pushed to the session before the state changes, so other
                    // screens observing the session see the new count.
                    sessionManager.onTriggerEvent(
                        SessionEvents.SetCartItemCount(it.count)
                    )
                    // isAddRemoveClicked set to true tells the screen the result at this position
                    // is ready. The screen clears the flag through updateIsAddRemoveClicked.
                    this.state.value = state.copy(
                        saveState = it.message,
                        position = position,
                        isAddRemoveClicked = true
                    )

                }

                dataState.stateMessage?.let { stateMessage ->
                    appendToMessageQueue(stateMessage)
                }
            }.launchIn(viewModelScope)
        }
    }

    private fun updatePosition(position: Int) {
        state.value?.let { state ->
            this.state.value = state.copy(
                position = position
            )
        }
    }

    private fun setIsLoginClick(isLoginClick: Boolean) {
        // The login click is kept in the session rather than in this screen's state.
        sessionManager.onTriggerEvent(
            SessionEvents.IsDrawerLoginClick(isLoginClick)
        )
    }

    fun onLogout() {
        sessionManager.onTriggerEvent(
            SessionEvents.Logout
        )
    }

    // The screen calls this and the two setters below to reset flags once it has handled them, so
    // that the same data is not applied twice.
    fun updateBannerDisplayed(
        isBannerDisplayed: Boolean
    ) {
        state.value?.let { state ->
            this.state.value = state.copy(
                isBannerDisplayed = isBannerDisplayed
            )
        }
    }

    fun updateTrendingListDisplayed(
        isTrendingListDisplayed: Boolean
    ) {
        state.value?.let { state ->
            this.state.value = state.copy(isTrendingListDisplayed = isTrendingListDisplayed)
        }
    }

    fun updateIsAddRemoveClicked(
        isAddRemoveClicked: Boolean
    ) {
        state.value?.let { state ->
            this.state.value = state.copy(
                isAddRemoveClicked = isAddRemoveClicked
            )
        }
    }
}
