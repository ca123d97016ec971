/*
 * Holds the retailer coupon screen's state in LiveData and fills it from two interactor flows: a
 * paged trending-items query filtered by values stored in the session, and cached banners.
 * handleApiFunction waits half a second, starts the items query, then fires the banner event. Each
 * flow emission copies the loading flag, any data and a display flag into a fresh state copy. Any
 * message is passed to a queue inside the state, which skips duplicates on add and drops its head
 * on request. A language id chosen at start-up is stored with every item list.
 */
package main.ClicFlyer.presentation.retailercoupons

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
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import main.ClicFlyer.business.domain.util.StateMessage
import main.ClicFlyer.business.domain.util.UIComponentType
import main.ClicFlyer.business.domain.util.doesMessageAlreadyExistInQueue
import main.ClicFlyer.business.interactors.main.GetHomeBannerFromCache
import main.ClicFlyer.business.interactors.main.GetTrendingItems
import main.ClicFlyer.presentation.session.SessionEvents
import main.ClicFlyer.presentation.session.SessionManager
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper

@HiltViewModel

class RetailerCouponViewModel @Inject constructor(
    private val getTrendingItems: GetTrendingItems,
    internal val sessionManager: SessionManager,
    private val getHomeBannerFromCache: GetHomeBannerFromCache,
    @ApplicationContext private val context: Context
) : ViewModel() {
    private val TAG: String = "AppDebug"
    /**
     * Only the init block uses this scope and only handleApiFunction uses retailerCouponScope;
     * onCleared cancels both, while the flows launched in viewModelScope are cancelled by the
     * ViewModel itself.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    private val retailerCouponScope = CoroutineScope(Dispatchers.Main)
    val state: MutableLiveData<RetailerCouponState> =
        MutableLiveData(RetailerCouponState())
    /**
     * Stays null until the init coroutine has run on the main dispatcher, so an item list that
     * arrives earlier is stored with a null language.
     */
    private var languageId: String? = null

    init {
        scope.launch {
            // The first onboarding language's id wins; an empty or missing list, or a first entry
            // with a null id, falls back to the current locale.
            languageId = if (sessionManager.state.value?.onBoardingInfo?.languages?.isNotEmpty() == true) {
                sessionManager.state.value?.onBoardingInfo?.languages?.firstOrNull()?.id
                    ?: DefaultLocaleHelper.getInstance(context).getCurrentLocale()
            } else DefaultLocaleHelper.getInstance(context).getCurrentLocale()
        }
    }

    /**
     * OnRetry does the same work as OnRetailerCouponBanner, reloading banners only and not the
     * item list.
     */
    fun onTriggerEvent(event: RetailerCouponEvent) {
        when (event) {
            is RetailerCouponEvent.OnRetailerCouponBanner -> {
                onRetailerCouponBanners()
            }
            is RetailerCouponEvent.Error -> {
                appendToMessageQueue(event.stateMessage)
            }
            is RetailerCouponEvent.OnRemoveHeadFromQueue -> {
                removeHeadFromQueue()
            }
            is RetailerCouponEvent.OnLogout -> {
                onLogout()
            }
            is RetailerCouponEvent.OnRetry -> {
                onRetailerCouponBanners()
            }
        }
    }

    fun handleApiFunction(retailerId: String, categoryId: String, pageNo: Int) {
        retailerCouponScope.launch {
            // The wait comes before both requests, so cancelling retailerCouponScope during it
            // drops both; calling this again starts another independent launch and does not cancel
            // the earlier one.
            delay(500L)
            handleGetCouponOffers(retailerId, categoryId, pageNo)
            // The event carries retailerId, but the banner load calls the cache interactor with no
            // arguments.
            onTriggerEvent(RetailerCouponEvent.OnRetailerCouponBanner(retailerId))
        }
    }
    //handle get retailer coupons
    fun handleGetCouponOffers(retailerId: String, categoryId: String, pageNo: Int) {
        // This snapshot is taken when the call starts; every emission below copies the latest
        // state instead, so state fields changed elsewhere after that (such as the banner list)
        // are kept.
        state.value?.let { state ->
            val subCategoriesFilteredId =
                sessionManager.state.value?.subCategoriesFilteredValue?.get("fromRetailerDetail")
                    ?.joinToString()
            val pageNumber = pageNo.toString()
            // Like the subcategory ids, this list under the key fromRetailerDetail is joined with
            // joinToString's default separator, so [3, 7] becomes "3, 7"; a missing entry passes
            // null.
            val sortFilteredId =
                sessionManager.state.value?.sortFilteredValue?.get("fromRetailerDetail")
                    ?.joinToString()
            // Each call starts a new collection in viewModelScope, and earlier collections keep
            // writing to state until their flows end.
            getTrendingItems.execute(
                retailerId,
                categoryId,
                subCategoriesFilteredId,
                pageNumber,
                "50",
                false,
                sortFilteredId,
                "",
                "2",
                "",
            ).onEach { dataState ->
                this.state.value = (this.state.value ?: state).copy(
                    isLoading = dataState.isLoading,
                    isRetailerListDisplayed = false
                )
                // Built from the latest state, so the loading copy above is kept. The flag
                // is true only on emissions that carry a list, and false on all others.
                dataState.data?.let { list ->
                    this.state.value = (this.state.value ?: state).copy(
                        retailerList = list,
                        selectedLanguage = languageId,
                        isRetailerListDisplayed = true
                    )
                }
                // Messages go through the same de-duplicating queue used by the Error event.
                dataState.stateMessage?.let { stateMessage ->
                    appendToMessageQueue(stateMessage)
                }
            }.launchIn(viewModelScope)
        }
    }

    /**
     * Follows the same pattern as the item query: each emission resets isBannerDisplayed to false,
     * and only an emission with data sets banners and turns it back on.
     */
    private fun onRetailerCouponBanners() {
        state.value?.let { state ->
            getHomeBannerFromCache.execute().onEach { dataState ->
                this.state.value = (this.state.value ?: state).copy(
                    isLoading = dataState.isLoading,
                    isBannerDisplayed = false
                )

                dataState.data?.let { list ->
                    this.state.value = (this.state.value ?: state).copy(
                        banners = list,
                        isBannerDisplayed = true
                    )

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
                // The queue object is mutated in place, and posting a copy gives observers a new
                // state value even though the queue reference is the same; on an empty queue the
                // catch skips this, so nothing is posted.
                this.state.value = state.copy(queue = queue)
            } catch (e: Exception) {
            }
        }
    }

    private fun appendToMessageQueue(stateMessage: StateMessage) {
        state.value?.let { state ->
            val queue = state.queue
            // A message that doesMessageAlreadyExistInQueue reports as already present is dropped
            // without posting a new state.
            if (!stateMessage.doesMessageAlreadyExistInQueue(queue = queue)) {

                // Messages meant to stay hidden are not queued
                if (stateMessage.response.uiComponentType !is UIComponentType.None) {
                    queue.add(stateMessage)
                    this.state.value = state.copy(queue = queue)
                }
            }
        }
    }


    /**
     * Sends the session manager a clear request for the calling-screen key shown here.
     */
    fun clearFilteredId() {
        sessionManager.onTriggerEvent(
            SessionEvents.SetClearFilteredId(
                "CALLING_SCREEN_RETAILER_VIEW_ALL"
            )
        )
    }

    fun onLogout() {
        sessionManager.onTriggerEvent(SessionEvents.Logout)
    }

    /**
     * Replaces only this flag and keeps every other field; does nothing while state holds null.
     */
    fun updateIsBannerDisplayed(isBannerDisplayed: Boolean) {
        state.value?.let { state ->
            this.state.value = state.copy(
                isBannerDisplayed = isBannerDisplayed
            )
        }
    }

    /**
     * Same as updateIsBannerDisplayed, but for the item-list flag.
     */
    fun updateIsRetailerListDisplayed(isRetailerListDisplayed: Boolean) {
        state.value?.let { state ->
            this.state.value = state.copy(
                isRetailerListDisplayed = isRetailerListDisplayed
            )
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Cancelling here stops a pending handleApiFunction delay and so stops requests it has not
        // yet started.
        scope.cancel()
        retailerCouponScope.cancel()
    }
}
