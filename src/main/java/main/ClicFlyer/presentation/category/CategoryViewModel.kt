/*
 * Holds the category screen's state in a LiveData and fills it from the banner and category-detail
 * use cases, whose flows are collected in viewModelScope. launchApiCall first resolves the
 * language from session onboarding data, the device locale or a stored country record, reads other
 * stored values, and then requests banners. Category details are requested separately through
 * handleGetCategoryDetail. Every update replaces the state with a copy, and user-facing messages
 * go into a queue inside the state that the screen drains with OnRemoveHeadFromQueue.
 */
package main.ClicFlyer.presentation.category

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import main.ClicFlyer.business.datasource.datastore.AppDataStore
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.util.StateMessage
import main.ClicFlyer.business.domain.util.UIComponentType
import main.ClicFlyer.business.domain.util.doesMessageAlreadyExistInQueue
import main.ClicFlyer.business.interactors.main.GetCategoryDetails
import main.ClicFlyer.business.interactors.main.GetHomeBanner
import main.ClicFlyer.business.interactors.main.GetHomeBannerFromCache
import main.ClicFlyer.presentation.session.SessionEvents
import main.ClicFlyer.presentation.session.SessionManager
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper

/**
 * Hilt supplies the dependencies; the data store and session manager are internal, so other code
 * in the module can reach them.
 */
@HiltViewModel

class CategoryViewModel @Inject constructor(
    private val getHomeBannerCache: GetHomeBannerFromCache,
    private val getCategoryDetails: GetCategoryDetails,
    internal val appDataStoreManager: AppDataStore,
    private val getHomeBanner: GetHomeBanner,
    internal val sessionManager: SessionManager,
    val application: Application
) : ViewModel() {

    private val TAG: String = "AppDebug"

    /**
     * Starts from a default CategoryState, so the state.value?.let guards below skip work only if
     * something sets the value to null.
     */
    val state: MutableLiveData<CategoryState> = MutableLiveData(CategoryState())
    private val categoryScope = CoroutineScope(Dispatchers.Main)
    private var cityId: String? = null
    /**
     * Read when category details arrive, so selectedLanguage in the state stays null until
     * launchApiCall has set it.
     */
    private var languageId: String? = null
    private var uniqueId: String? = null

    fun launchApiCall() {
        categoryScope.launch {
            // The first onboarding language id in the session wins, and the DefaultLocaleHelper
            // locale is the fallback. For example, languages [id "2"] gives "2", while an empty or
            // null list, or a first entry with a null id, falls back to the locale.
            languageId =
                if (sessionManager.state.value?.onBoardingInfo?.languages?.isNotEmpty() == true) {
                    sessionManager.state.value?.onBoardingInfo?.languages?.firstOrNull()?.id
                        ?: DefaultLocaleHelper.getInstance(application.applicationContext).currentLocale
                } else {
                    DefaultLocaleHelper.getInstance(application.applicationContext)
                        .currentLocale
                }

            val countryJson =
                appDataStoreManager.readValue("ON_BOARDING_INFO")
            // Only non-empty stored JSON is parsed. cityId takes the first city, and the country's
            // first language fills languageId only when the earlier steps left it null or empty.
            if (!countryJson.isNullOrEmpty()) {
                val country = MethodsUtils.stringToObject<Country?>(countryJson)
                cityId = country?.cities?.firstOrNull()?.id
                if (languageId.isNullOrEmpty()) {
                    languageId = country?.languages?.firstOrNull()?.id
                }
            }

            uniqueId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID")
            // The banner request runs in the same coroutine after the ids are resolved, so it
            // always follows them.
            onTriggerEvent(CategoryEvents.OnCategoryBanner)
        }
    }

    /**
     * Single entry point that maps each event to its handler; Error events are only queued, not
     * shown directly.
     */
    fun onTriggerEvent(event: CategoryEvents) {
        when (event) {
            is CategoryEvents.OnCategoryBanner -> {
                onCategoryBanner()
            }

            is CategoryEvents.OnCategoryDetail -> {
                onCategoryDetail()
            }

            is CategoryEvents.OnLogout -> {
                onLogout()
            }
            is CategoryEvents.OnRemoveHeadFromQueue -> {
                removeHeadFromQueue()
            }

            is CategoryEvents.Error -> {
                appendToMessageQueue(event.stateMessage)
            }
        }
    }

    /**
     * Sets isCategoryListDisplayed to false on every emission, then back to true when the emission
     * carries data, with selectedLanguage taken from languageId at that moment.
     */
    private fun onCategoryDetail() {
        // Every emission copies the latest state, and the state captured when this call started
        // is used only if there is none.
        state.value?.let { oldState ->
            getCategoryDetails.execute().onEach { dataState ->
                state.value = (state.value ?: oldState).copy(
                    isLoading = dataState.isLoading,
                    isCategoryListDisplayed = false
                )

                // This second copy also starts from the latest state, so it keeps the loading
                // update made just above.
                dataState.data?.let { categoryDetailInfo ->
                    state.value = (state.value ?: oldState).copy(
                        isCategoryListDisplayed = true,
                        categoryList = categoryDetailInfo,
                        selectedLanguage = languageId
                    )
                }

                dataState.stateMessage?.let { stateMessage ->
                    appendToMessageQueue(stateMessage)
                }
            }.launchIn(viewModelScope)
        }
    }

    /**
     * Requests banners with the argument "0". Loading emissions hide the banner, and data
     * emissions show it with the new list.
     */
    private fun onCategoryBanner() {
        // Each banner emission rebuilds from the state captured here.
        state.value?.let { oldState ->
            getHomeBanner.execute("0").onEach { dataState ->

                state.value = oldState.copy(
                    isLoading = dataState.isLoading,
                    isBannerDisplayed = false
                )

                dataState.data?.let { bannerList ->
                    state.value = oldState.copy(
                        isBannerDisplayed = true,
                        banners = bannerList
                    )
                }

                dataState.stateMessage?.let { stateMessage ->
                    appendToMessageQueue(stateMessage)
                }
            }.launchIn(viewModelScope)
        }
    }

    /**
     * Removes the first queued message in place and publishes a new state holding the same queue
     * object, so observers are notified. On an empty queue, remove() throws and the catch absorbs
     * it, leaving the state unchanged.
     */
    private fun removeHeadFromQueue() {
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
     * A message is added only if doesMessageAlreadyExistInQueue reports it absent and its UI
     * component type is not None. None messages are dropped without any state change.
     */
    private fun appendToMessageQueue(stateMessage: StateMessage) {
        state.value?.let { state ->
            val queue = state.queue
            if (!doesMessageAlreadyExistInQueue(stateMessage = stateMessage, queue = queue)) {
                if (stateMessage.response.uiComponentType !is UIComponentType.None) {
                    queue.add(stateMessage)
                    this.state.value = state.copy(queue = queue)
                }
            }
        }
    }

    /**
     * Public shortcut that routes through onTriggerEvent like every other event.
     */
    fun handleGetCategoryDetail() {
        onTriggerEvent(CategoryEvents.OnCategoryDetail)
    }

    /**
     * Delegates logout to the session manager; this view model's own state is not touched.
     */
    fun onLogout() {
        sessionManager.onTriggerEvent(SessionEvents.Logout)
    }

    /**
     * Changes only the banner flag, keeping every other field of the current state.
     */
    fun updateBannerDisplayed(isBannerDisplayed: Boolean) {
        state.value?.let { oldState ->
            this.state.value = oldState.copy(
                isBannerDisplayed = isBannerDisplayed
            )
        }
    }

    fun updateCategoryListDisplayed(isCategoryListDisplayed: Boolean) {
        state.value?.let { oldState ->
            this.state.value = oldState.copy(
                isCategoryListDisplayed = isCategoryListDisplayed
            )
        }
    }
}
