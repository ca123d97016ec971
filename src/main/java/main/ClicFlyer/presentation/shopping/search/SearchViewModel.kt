/*
 * Keeps the search screen's state in LiveData and turns SearchEvents into work. Popular items load
 * once, 500 ms after construction, and suggestions load for each search text. Messages from either
 * flow join a deduplicated queue that the UI drains from the head. Each update copies the current
 * state value, so updates from different flows keep each other's fields. Login-click and logout
 * events go straight to SessionManager.
 */
package main.ClicFlyer.presentation.shopping.search

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import main.ClicFlyer.business.domain.util.StateMessage
import main.ClicFlyer.business.domain.util.UIComponentType
import main.ClicFlyer.business.domain.util.doesMessageAlreadyExistInQueue
import main.ClicFlyer.business.interactors.search.GetSuggestions
import main.ClicFlyer.business.interactors.shopping.GetPopularItems
import main.ClicFlyer.presentation.session.SessionEvents
import main.ClicFlyer.presentation.session.SessionManager

/**
 * Milliseconds passed to delay() before the first popular-items request.
 */
const val POPULAR_ITEMS_DELAY_TIME = 500L

@HiltViewModel
class SearchViewModel @Inject constructor(
    private val getSuggestions: GetSuggestions,
    private val getPopularItems: GetPopularItems,
    internal val sessionManager: SessionManager,
) : ViewModel() {
    private val TAG: String = "AppDebug"
    val state: MutableLiveData<SearchState> = MutableLiveData(SearchState())
    /**
     * Separate from viewModelScope and used only for the delayed initial load; onCleared cancels
     * it, so a cleared model never starts that request.
     */
    val scope = CoroutineScope(Dispatchers.Main)

    init {
        scope.launch {
            // Load popular items after a short delay
            delay(POPULAR_ITEMS_DELAY_TIME)
            onTriggerEvent(event = SearchEvents.OnGetPopularItemsList)
        }
    }

    override fun onCleared() {
        scope.cancel()
        super.onCleared()
    }

    /**
     * Single entry point for UI events; each branch hands off to one handler.
     */
    fun onTriggerEvent(event: SearchEvents) {
        when (event) {
            is SearchEvents.OnGetPopularItemsList -> {
                onGetPopularItemsList()
            }
            is SearchEvents.OnSuggestionList -> {
                onGetSuggestionList(searchText = event.searchText)
            }
            is SearchEvents.Error -> {
                appendToMessageQueue(stateMessage = event.stateMessage)
            }
            is SearchEvents.OnRemoveHeadFromQueue -> {
                removeHeadFromQueue()
            }
            is SearchEvents.OnLogout -> {
                onLogout()
            }
            is SearchEvents.SetIsLoginClick -> {
                setIsLoginClick(isLoginClick = event.isLoginClick)
            }
        }
    }

    private fun onGetSuggestionList(searchText: String) {
        // Each emission copies from the state current at the time it arrives.
        state.value?.let { currentState ->
            getSuggestions.execute(
                searchText = searchText, retailerId = "",
            ).onEach { dataState ->
                dataState.data?.let { suggestions ->
                    state.value = (state.value ?: currentState).copy(
                        suggestions = suggestions
                    )
                    // Observers get a second state update that carries this flag, after the one
                    // carrying the suggestions.
                    setIsSuggestionsApiCalled(true)
                }

                dataState.stateMessage?.let { stateMessage ->
                    appendToMessageQueue(stateMessage = stateMessage)
                }
            }.launchIn(viewModelScope)
        }
    }

    private fun onGetPopularItemsList() {
        // Does nothing if the LiveData holds no value. Otherwise each emission sets isLoading, and
        // the data branch below reads state.value again, so it keeps that flag.
        state.value?.let { currentState ->
            getPopularItems.execute(
            ).onEach { dataState ->
                state.value = (state.value ?: currentState).copy(isLoading = dataState.isLoading)

                // With data, also takes the id of the session's first onboarding language; if that
                // list is null or empty, the language is set to an empty string.
                dataState.data?.let { popularItems ->
                    state.value = (state.value ?: currentState).copy(popularItemsList = popularItems,
                        selectedLanguage = if (sessionManager.state.value?.onBoardingInfo?.languages?.isNotEmpty() == true) sessionManager.state.value?.onBoardingInfo?.languages?.get(
                            0
                        )?.id else "")
                }

                dataState.stateMessage?.let { stateMessage ->
                    appendToMessageQueue(stateMessage = stateMessage)
                }
            }.launchIn(viewModelScope)
        }
    }

    /**
     * Mutates the shared queue in place, then posts a copy holding the same queue object so
     * LiveData observers are notified; any exception from remove() is swallowed and no new state
     * is posted.
     */
    private fun removeHeadFromQueue() {
        state.value?.let { state ->
            try {
                val queue = state.queue
                queue.remove()
                this.state.value = state.copy(queue = queue)
            } catch (e: Exception) {
            }
        }
    }

    private fun appendToMessageQueue(stateMessage: StateMessage) {
        state.value?.let { state ->
            val queue = state.queue
            // A message already in the queue is skipped, and a message whose UI component type is
            // None is dropped rather than queued.
            if (!stateMessage.doesMessageAlreadyExistInQueue(queue = queue)) {
                if (stateMessage.response.uiComponentType !is UIComponentType.None) {
                    queue.add(stateMessage)
                    this.state.value = state.copy(queue = queue)
                }
            }
        }
    }

    /**
     * Called from outside the event path; clears only isLoading and leaves the other fields as
     * they are.
     */
    fun removeProgressBar() {
        state.value?.let { state ->
            this.state.value = state.copy(isLoading = false)
        }
    }

    fun setIsSuggestionsApiCalled(isSuggestionsApiCalled: Boolean) {
        state.value?.let { state ->
            this.state.value = state.copy(isSuggestionsApiCalled = isSuggestionsApiCalled)
        }
    }

    private fun setIsLoginClick(isLoginClick: Boolean) {
        // The login-click flag lives in the session manager, not in SearchState, so it is
        // forwarded as a session event.
        sessionManager.onTriggerEvent(SessionEvents.IsDrawerLoginClick(isDrawerLoginClick = isLoginClick))
    }

    /**
     * Reachable both directly and through OnLogout; both paths send the same Logout session event.
     */
    fun onLogout() {
        sessionManager.onTriggerEvent(SessionEvents.Logout)
    }
}
