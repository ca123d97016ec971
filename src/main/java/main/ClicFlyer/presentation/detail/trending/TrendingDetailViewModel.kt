/*
 * Drives a trending-offer detail screen through one LiveData holding a TrendingDetailState. At
 * construction it picks the language, city and unique id from the session state and the stored
 * data. The UI sends TrendingDetailEvents to onTriggerEvent, which hands each one to a private
 * handler. The fetch and save handlers collect interactor flows and write copies of the state.
 * They queue state messages and set an ApiCalled flag, which the UI can later reset through the
 * public update methods.
 */
package main.ClicFlyer.presentation.detail.trending

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson

import dagger.hilt.android.qualifiers.ApplicationContext

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import main.ClicFlyer.business.datasource.datastore.AppDataStore
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.util.StateMessage
import main.ClicFlyer.business.domain.util.UIComponentType
import main.ClicFlyer.business.domain.util.doesMessageAlreadyExistInQueue
import main.ClicFlyer.business.interactors.main.AddOrRemoveOffer
import main.ClicFlyer.business.interactors.main.GetTrendingDetail
import main.ClicFlyer.presentation.session.SessionEvents
import main.ClicFlyer.presentation.session.SessionManager
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper

@HiltViewModel
class TrendingDetailViewModel
@Inject
constructor(
    private val getTrendingDetail: GetTrendingDetail,
    internal val sessionManager: SessionManager,
    internal val appDataStoreManager: AppDataStore,
    private val addOrRemoveOffer: AddOrRemoveOffer,
    @ApplicationContext context: Context

) : ViewModel() {

    private val TAG: String = "AppDebug"

    // Set later by the init coroutine. onGetTrendDetail stamps whatever value it holds at the
    // moment data arrives into selectedLanguage.
    private var languageId: String? = null
    private var cityId: String? = null
    private var uniqueId: String? = null
    // Runs on Main because LiveData.setValue must be called on the main thread. This scope is not
    // tied to viewModelScope, so onCleared cancels it explicitly.
    private val trendingDetailScope = CoroutineScope(Dispatchers.Main)
    private val context: Context
    // Every change replaces the whole value with a copy, so observers see each update as a new
    // state object.
    val state: MutableLiveData<TrendingDetailState> =
        MutableLiveData(
            TrendingDetailState()
        )

    init {
        this.context = context
        // The lookups run in a fixed order. Session languages come first, then the default locale.
        // Stored country languages are used only if languageId is still null or empty after those
        // two steps.
        trendingDetailScope.launch {
            val onBoardingInfo = sessionManager.state.value?.onBoardingInfo
            // With a session language list such as [en, ar], languageId becomes the first id. With
            // a missing or empty list, it comes straight from DefaultLocaleHelper.
            if (sessionManager.state.value != null && onBoardingInfo?.languages != null && onBoardingInfo.languages.isNotEmpty()) {
                languageId =
                    sessionManager.state.value?.onBoardingInfo?.languages?.firstOrNull()?.id ?:
                    DefaultLocaleHelper.getInstance(context).currentLocale

            } else languageId =DefaultLocaleHelper.getInstance(context).currentLocale

            // The stored value is JSON parsed as a Country with Gson. A null or empty value skips
            // the language fallback and leaves cityId null.
            val jsonCountry = appDataStoreManager.readValue("ON_BOARDING_INFO")
            if (!jsonCountry.isNullOrEmpty()) {
                val country = Gson().fromJson(jsonCountry, Country::class.java)
                //In case language does not exist
                if (languageId.isNullOrEmpty() && !country?.languages.isNullOrEmpty()) {
                    languageId = country?.languages?.firstOrNull()?.id
                }

                if (!country?.cities.isNullOrEmpty())
                    cityId = country?.cities?.firstOrNull()?.id
            }

            // If no value is stored, uniqueId keeps its null default.
            val data = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID")
            if (data != null) {
                uniqueId = data
            }
        }
    }

    // Replacing the state also drops any queued messages and resets both ApiCalled flags to their
    // defaults.
    fun clearState() {
        if (state.value != null) {
            state.value = TrendingDetailState()
        }
    }

    // Both UI events and internally raised ones, such as those from handleGetTrendingItems, route
    // through this single dispatch.
    fun onTriggerEvent(event: TrendingDetailEvents) {

        when (event) {
            is TrendingDetailEvents.Error -> {
                appendToMessageQueue(event.stateMessage)
            }
            is TrendingDetailEvents.OnRemoveHeadFromQueue -> {
                removeHeadFromQueue()
            }
            is TrendingDetailEvents.OnGetTrendDetail -> {
                onGetTrendDetail(event.offerId)
            }
            is TrendingDetailEvents.OnAddOrRemoveOffer -> {
                addOrRemoveOffer(event.offerId, event.action)
            }
            is TrendingDetailEvents.SetIsLoginClick -> {
                setIsLoginClick(event.isLoginClick)
            }
            is TrendingDetailEvents.OnLogout -> {
                onLogout()
            }
        }
    }

    // Forwards the flag to the session manager, which shares it beyond this screen.
    private fun setIsLoginClick(isLoginClick: Boolean) {
        this.sessionManager.onTriggerEvent(
            SessionEvents.IsDrawerLoginClick(isLoginClick)
        )
    }


    // The fetch starts 100 ms after the call, on the main dispatcher. Cancelling the scope in
    // onCleared drops a call whose delay is still pending.
    fun handleGetTrendingItems(offerId: String) {
        trendingDetailScope.launch {
            delay(100)
            onTriggerEvent(
                TrendingDetailEvents.OnGetTrendDetail(
                    offerId
                )
            )
        }
    }

    private fun onGetTrendDetail(trendId: String) {
        // Each emission copies from this snapshot, not from the latest state. For example, a
        // loading emission sets isLoading to true. A later emission with data then sets
        // trendingDetail, selectedLanguage and isGetDetailApiCalled, while isLoading falls back to
        // the snapshot's value.
        val currentState = state.value
        if (currentState != null) {
            getTrendingDetail.execute(trendId).onEach { dataState ->
                state.value = currentState.copy(
                    isLoading = dataState.isLoading,
                    isGetDetailApiCalled = false
                )
                if (dataState.data != null) {
                    state.value = currentState.copy(
                        selectedLanguage = languageId,
                        trendingDetail = dataState.data,
                        isGetDetailApiCalled = true
                    )

                }
                if (dataState.stateMessage != null) {
                    appendToMessageQueue(dataState.stateMessage)
                }

            }.launchIn(trendingDetailScope)

        }
    }

    private fun removeHeadFromQueue() {
        val currentState = state.value
        if (currentState != null) {
            try {
                val queue = currentState.queue
                // The queue object is mutated in place and then reassigned so observers get a new
                // state. Any exception from remove is swallowed, and the state is left unchanged.
                queue.remove()
                state.value = currentState.copy(queue = queue)
            } catch (e: Exception) {
            }
        }

    }

    private fun appendToMessageQueue(stateMessage: StateMessage) {
        val currentState = state.value
        if (currentState != null) {
            val queue = currentState.queue
            // A message is queued only if it passes both checks: it is not already in the queue,
            // and its UI type is not None. A message that fails either check is silently dropped.
            if (!stateMessage.doesMessageAlreadyExistInQueue(queue = queue)) {
                if (stateMessage.response.uiComponentType !is UIComponentType.None) {
                    queue.add(stateMessage)
                    state.value = currentState.copy(queue = queue)
                }
            }
        }
    }

    // Like the detail fetch, every emission copies from the snapshot taken when the call was made.
    private fun addOrRemoveOffer(offerId: String, action: String) {
        val currentState = state.value
        if (currentState != null) {
            // This collects in viewModelScope, unlike the detail fetch, and it stops when the
            // ViewModel is cleared.
            addOrRemoveOffer.execute(offerId, action).onEach { dataState ->
                state.value = currentState.copy(
                    isLoading = dataState.isLoading, isSaveRemoveApiCalled = false
                )

                if (dataState.data != null) {
                    val likedOffer = dataState.data
                    // The session's cart count is updated from the response before this screen's
                    // state records the returned message.
                    sessionManager.onTriggerEvent(SessionEvents.SetCartItemCount(likedOffer.count))
                    state.value = currentState.copy(
                        saveState = likedOffer.message,
                        isSaveRemoveApiCalled = true
                    )
                }
                if (dataState.stateMessage != null) {
                    appendToMessageQueue(dataState.stateMessage)
                }


            }.launchIn(viewModelScope)

        }
    }

    // The detail handler only sets this flag to true, on data. This setter lets the caller clear
    // the flag once the result has been acted on.
    fun updateIsGetDetailApiCalled(isGetDetailApiCalled: Boolean) {
        val currentState = state.value
        if (currentState != null) {
            state.value = currentState.copy(
                isGetDetailApiCalled = isGetDetailApiCalled
            )
        }
    }


    // The counterpart for the save or remove result, which addOrRemoveOffer sets to true when data
    // arrives.
    fun updateIsSaveRemoveApiCalled(isSaveRemoveApiCalled: Boolean) {
        val currentState = state.value
        if (currentState != null) {
            state.value = currentState.copy(
                isSaveRemoveApiCalled = isSaveRemoveApiCalled
            )
        }
    }


    // Logout is handled entirely by the session manager. This ViewModel's own state is left as it
    // is.
    fun onLogout() {
        sessionManager.onTriggerEvent(SessionEvents.Logout)
    }

    // Cancelling ends the detail-flow collections and any delayed fetch in the custom scope.
    // Collections in viewModelScope stop through the base class.
    override fun onCleared() {
        trendingDetailScope.cancel()
        super.onCleared()
    }


    // Forces isLoading to false and leaves every other field as it is.
    fun removeProgressBar() {
        val currentState = state.value
        if (currentState != null) {
            state.value = currentState.copy(
                isLoading = false,
            )
        }
    }
}
