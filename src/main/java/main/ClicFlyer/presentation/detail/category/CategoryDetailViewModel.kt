/*
 * Holds the category detail screen's state in one LiveData of CategoryDetailState and changes it
 * by copying the current value with new fields. Screen actions come in as CategoryDetailEvents
 * through onTriggerEvent, which routes them to private handlers. Handlers that load data run a
 * use-case flow in viewModelScope and write loading flags, results and messages into state as each
 * emission arrives. Trending items are paged: page 1 replaces the list, later pages append to it,
 * and the sub-category id saved in state lets handleOnNextPage reuse it. Messages collect in a
 * queue inside state that the screen drains with OnRemoveHeadFromQueue, while session-wide effects
 * such as logout, filters and cart count go through SessionManager.
 */
package main.ClicFlyer.presentation.detail.category

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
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
import main.ClicFlyer.business.domain.models.Trending
import main.ClicFlyer.business.domain.util.Constants
import main.ClicFlyer.business.domain.util.StateMessage
import main.ClicFlyer.business.domain.util.UIComponentType
import main.ClicFlyer.business.domain.util.doesMessageAlreadyExistInQueue
import main.ClicFlyer.business.interactors.main.AddOrRemoveOffer
import main.ClicFlyer.business.interactors.main.GetCategoryDetails
import main.ClicFlyer.business.interactors.main.GetSubCategory
import main.ClicFlyer.business.interactors.main.GetTrendingItems
import main.ClicFlyer.presentation.session.SessionEvents
import main.ClicFlyer.presentation.session.SessionManager
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper

@HiltViewModel
class CategoryDetailViewModel
@Inject
constructor(
    private val getTrendingItems: GetTrendingItems,
    private val getCategoryDetails: GetCategoryDetails,
    internal val sessionManager: SessionManager,
    internal val appDataStoreManager: AppDataStore,
    private val getSubCategory: GetSubCategory,
    private val application: Application,
    private val addOrRemoveOffer: AddOrRemoveOffer
) : ViewModel()    {

    private val TAG: String = "AppDebug"
    // Stays null until the coroutine in init sets it, and is copied into state as selectedLanguage
    // only when sub-categories load.
    private var languageId: String? = null
    // A separate scope on the main dispatcher, cancelled in onCleared. Work launched here is
    // dispatched, so it runs after the current main-thread work rather than at once.
    private val categoryDetailScope = CoroutineScope(Dispatchers.Main)
    val state: MutableLiveData<CategoryDetailState> = MutableLiveData(CategoryDetailState())

    init {
        // Picks a language id in order: the first language in the session's onboarding info, then
        // the current locale from DefaultLocaleHelper, then the first language of the onboarding
        // JSON stored under "ON_BOARDING_INFO". For example, empty session languages and an empty
        // locale lead to the stored JSON.
        categoryDetailScope.launch {
            // The chain yields null when any link is null, and null is not false, so a missing
            // list takes the else branch just as an empty one does.
            if (sessionManager.state.value?.onBoardingInfo?.languages?.isNullOrEmpty() == false)
                languageId =
                    sessionManager.state.value?.onBoardingInfo?.languages?.firstOrNull()?.id
                        ?: DefaultLocaleHelper.getInstance(application.applicationContext).currentLocale
            else
                languageId = DefaultLocaleHelper.getInstance(application.applicationContext).currentLocale

            if (languageId.isNullOrEmpty()) {
                val jsonOnBoarding = appDataStoreManager.readValue("ON_BOARDING_INFO")
                // The stored JSON is parsed only when present; otherwise languageId keeps its null
                // or empty value.
                if (jsonOnBoarding.isNullOrEmpty().not()) {
                    languageId = Gson().fromJson(jsonOnBoarding, Country::class.java)?.languages?.firstOrNull()?.id
                }
            }
        }
    }

    fun onTriggerEvent(event: CategoryDetailEvents) {
        // OnTrendingList and OnNextPage call the same loader; they differ only in whether the
        // caller or saved state supplies the sub-category id.
        when (event) {
            is CategoryDetailEvents.OnTrendingList -> {
                onGetTrendingItems(event.categoryId, event.subCategoryId, event.pageNo, event.isBuyNowToggle)
            }
            is CategoryDetailEvents.OnSubCategory -> {
                onGetSubCategory(event.categoryId)
            }
            is CategoryDetailEvents.OnCategoryDetail -> {
                onCategoryDetail()
            }
            is CategoryDetailEvents.OnNextPage -> {
                onGetTrendingItems(event.categoryId, event.subCategoryId, event.pageNo, event.isBuyNowToggle)
            }
            is CategoryDetailEvents.Error -> {
                appendToMessageQueue(event.stateMessage)
            }
            is CategoryDetailEvents.OnRemoveHeadFromQueue -> {
                removeHeadFromQueue()
            }
            is CategoryDetailEvents.OnLogout -> {
                onLogout()
            }
            is CategoryDetailEvents.OnAddOrRemoveOffer -> {
                addOrRemoveOffer(event.offerId, event.action, event.position)
            }
            is CategoryDetailEvents.OnSaveClicked -> {
                updatePosition(event.position)
            }
            is CategoryDetailEvents.SetIsLoginClick -> {
                setIsLoginClick(event.isLoginClick)
            }
        }
    }

    // Waits 500 ms before asking for sub-categories. The delay runs on categoryDetailScope, while
    // the load itself is collected in viewModelScope.
    fun handleGetSubCategory(categoryId: String) {
        categoryDetailScope.launch {
            delay(500)
            onTriggerEvent(CategoryDetailEvents.OnSubCategory(categoryId))
        }
    }

    // Does nothing if state is null. Each emission first writes the loading flag and clears
    // isSubCategoryApiCalled. When data arrives, it stores the list and the language and sets the
    // flag. Copies start from state.value, not the snapshot, so changes made while the flow runs
    // are kept.
    private fun onGetSubCategory(categoryId: String) {
        state.value?.let { stateData ->
            getSubCategory.execute(
                categoryId,
                "category"
            ).onEach { dataState ->
                (state.value ?: stateData).copy(isLoading = dataState.isLoading, isSubCategoryApiCalled = false).apply { state.value = this }
                dataState.data?.let { subCategories ->
                    (state.value ?: stateData).copy(isSubCategoryApiCalled = true, subCategoryList = subCategories, selectedLanguage = languageId).apply {
                        state.value = this
                    }
                }
                dataState.stateMessage?.let { stateMessage ->
                    appendToMessageQueue(stateMessage)
                }
            }.launchIn(viewModelScope)
        }
    }

    // Follows the same pattern as onGetSubCategory. isCategoryListDisplayed is false during each
    // emission and becomes true once categories arrive, and updateCategoryListDisplayed lets
    // callers reset it.
    private fun onCategoryDetail() {
        state.value?.let { stateData ->
            getCategoryDetails.execute().onEach { dataState ->
                (state.value ?: stateData).copy(isLoading = dataState.isLoading, isCategoryListDisplayed = false).apply { state.value = this }
                dataState.data?.let { categories ->
                    (state.value ?: stateData).copy(isCategoryListDisplayed = true, categoryList = categories)
                        .apply {
                            state.value = this
                        }
                }
                dataState.stateMessage?.let { stateMessage ->
                    appendToMessageQueue(stateMessage)
                }
            }.launchIn(viewModelScope)
        }
    }

    fun handleGetTrendingItems(categoryId: String, subCategoryId: String, pageNo: Int, isBuyNowToggle: Boolean) {
        onTriggerEvent(CategoryDetailEvents.OnTrendingList(categoryId, subCategoryId, pageNo, isBuyNowToggle))
    }

    fun handleOnNextPage(categoryId: String, pageNo: Int, isBuyNowToggle: Boolean) {
        // The `!!` throws if state is null. The sub-category id comes from the last trending load,
        // so the next page stays on the same sub-category.
        val subCategoryId = state.value!!.subCategoryId
        onTriggerEvent(CategoryDetailEvents.OnNextPage(categoryId, subCategoryId, pageNo, isBuyNowToggle))
    }

    // Every emission records pageNo and subCategoryId in state, which is what handleOnNextPage
    // later reads back.
    private fun onGetTrendingItems(categoryId: String, subCategoryId: String, pageNo: Int, isBuyNowToggle: Boolean) {
        state.value?.let { stateData ->
            val filteredRetailerIds = sessionManager.state.value?.retailerFilteredValue?.get("fromCategoryDetail")?.joinToString()
            val sortFilteredWord = sessionManager.state.value?.sortFilteredValue?.get(
                "fromCategoryDetail"
            )?.joinToString()
            getTrendingItems.execute(
                filteredRetailerIds,
                categoryId,
                subCategoryId,
                pageNo.toString(),
                Constants.PAGE_SIZE,
                isBuyNowToggle,
                sortFilteredWord,
                null,
                null,
                ""
            ).onEach { dataState ->
                (state.value ?: stateData).copy(isLoading = dataState.isLoading, pageNo = pageNo, isTrendingApiCalled = false, subCategoryId = subCategoryId).apply {
                    state.value = this
                }
                // The total is read from the first item of the page; an empty page gives 0.
                dataState.data?.let { list ->
                    var totalItems = 0
                    if (list.isNotEmpty())
                        totalItems = list[0].totalItems
                    updateStateValue(pageNo, totalItems, list)
                }
                dataState.stateMessage?.let { stateMessage ->
                    appendToMessageQueue(stateMessage)
                }
            }.launchIn(viewModelScope)
        }
    }


    // Page 1 starts a fresh list. Any other page adds to the MutableList already in state, which
    // is the same object the previous state holds. For example, page 1 with 20 items and then page
    // 2 with 20 gives 40. totalItems takes the latest page's value, and isTrendingApiCalled
    // becomes true.
    fun updateStateValue(pageNo: Int, totalItems: Int, trendingList: List<Trending>) {
        state.value?.let { stateData ->
            var list: MutableList<Trending> = mutableListOf()
            if (pageNo == 1) {
                list.addAll(trendingList)
            } else {
                list = stateData.trendingList
                list.addAll(trendingList)
            }
            stateData.copy(trendingList = list, totalItems = totalItems, isTrendingApiCalled = true)
                .apply {
                    state.value = this
                }
        }
    }

    // Drops the front message once it has been handled. On an empty queue the exception is caught
    // and state is not written.
    private fun removeHeadFromQueue() {
        state.value?.let { value ->
            try {
                val queue = value.queue
                queue.remove() // can throw exception if empty
                value.copy(queue = queue).apply {
                    state.value = this
                }
            } catch (e: Exception) {
            }
        }
    }

    // Skips messages already in the queue and those whose UI type is None, so only messages meant
    // to be shown are queued. The same queue object is mutated, and then a copy is posted so
    // observers see a new state value.
    private fun appendToMessageQueue(stateMessage: StateMessage) {
        state.value?.let { value ->
            val currentQueue = value.queue
            if (!doesMessageAlreadyExistInQueue(stateMessage = stateMessage, queue = currentQueue)) { // for safety
                if (stateMessage.response.uiComponentType !is UIComponentType.None) {
                    currentQueue.add(stateMessage)
                    value.copy(queue = currentQueue).apply {
                        state.value = this
                    }
                }
            }
        }
    }

    // Like the other setters launched on categoryDetailScope, this change lands after the current
    // main-thread work finishes.
    fun updateIsTrendingApiCalled(isTrendingApiCalled: Boolean) {
        categoryDetailScope.launch {
            state.value?.let { stateData ->
                stateData.copy(isTrendingApiCalled = isTrendingApiCalled)
                    .apply {
                        state.value = this
                    }
            }
        }
    }

    fun updateCategoryListDisplayed(isCategoryListDisplayed: Boolean) {
        state.value?.let { stateData ->
            stateData.copy(isCategoryListDisplayed = isCategoryListDisplayed)
                .apply {
                    state.value = this
                }
        }
    }

    private fun setPageNo(pageNo: Int) {
        categoryDetailScope.launch {
            state.value?.let { stateData ->
                stateData.copy(pageNo = pageNo)
                    .apply {
                        state.value = this
                    }
            }
        }
    }

    private fun updateTotalItems(totalItems: Int) {
        categoryDetailScope.launch {
            state.value?.let { stateData ->
                stateData.copy(totalItems = totalItems)
                    .apply {
                        state.value = this
                    }
            }
        }
    }

    private fun setSubCategoryId(subCategoryId: String) {
        categoryDetailScope.launch {
            state.value?.let { stateData ->
                stateData.copy(subCategoryId = subCategoryId)
                    .apply {
                        state.value = this
                    }
            }
        }
    }

    // With makeItEmpty, the list in state is cleared in place and replaced by newTrendingList.
    // Otherwise newTrendingList is appended to the existing list object.
    fun updateTrendingList(newTrendingList: MutableList<Trending>, makeItEmpty: Boolean) {
        categoryDetailScope.launch {
            state.value?.let { stateData ->
                if (makeItEmpty) {
                    stateData.trendingList.clear()
                    stateData.copy(trendingList = newTrendingList)
                        .apply {
                            state.value = this
                        }
                } else {
                    val trendingList = stateData.trendingList
                    trendingList.addAll(newTrendingList)
                    stateData.copy(trendingList = trendingList)
                        .apply {
                            state.value = this
                        }
                }
            }
        }
    }

    // The parameter is stored under the state field isBuyOnlineToggle.
    fun updateToggleState(isBuyNowToggle: Boolean) {
        state.value?.let { stateData ->
            stateData.copy(isBuyOnlineToggle = isBuyNowToggle)
                .apply {
                    state.value = this
                }
        }
    }

    fun saveTabPosition(position: Int) {
        state.value?.let { stateData ->
            stateData.copy(tabPosition = position)
                .apply {
                    state.value = this
                }
        }
    }

    // Clears both the retailer filter and the buy-now filter under "fromCategoryDetail", the same
    // key onGetTrendingItems reads.
    fun clearFilteredId() {
        sessionManager.onTriggerEvent(SessionEvents.SetClearFilteredId("fromCategoryDetail"))
        sessionManager.onTriggerEvent(SessionEvents.RemoveBuyNowFilter("fromCategoryDetail"))
    }

    fun isUserNavigate(isNavigate: Boolean) {
        state.value?.let { stateData ->
            stateData.copy(isUserNavigate = isNavigate)
                .apply {
                    state.value = this
                }
        }
    }

    // Each emission clears isAddRemovedClicked and records the item position. When data arrives,
    // the new cart count goes to the session, and state gets the returned message with the flag
    // set to true. updateIsAddRemovedClicked lets callers reset that flag.
    private fun addOrRemoveOffer(offerId: String, action: String, position: Int) {
        state.value?.let { stateData ->
            addOrRemoveOffer.execute(offerId, action)
                .onEach { dataState ->
                    (state.value ?: stateData).copy(isLoading = dataState.isLoading, isAddRemovedClicked = false, position = position)
                        .apply {
                            state.value = this
                        }
                    dataState.data?.let { data ->
                        sessionManager.onTriggerEvent(SessionEvents.SetCartItemCount(data.count))
                        (state.value ?: stateData).copy(saveState = data.message, isAddRemovedClicked = true, position = position)
                            .apply {
                                state.value = this
                            }
                    }
                    dataState.stateMessage?.let { stateMessage ->
                        appendToMessageQueue(stateMessage)
                    }
                }.launchIn(viewModelScope)
        }
    }

    // Records which item position a save applies to, without calling the server.
    private fun updatePosition(position: Int) {
        state.value?.let { stateData ->
            stateData.copy(position = position)
                .apply {
                    state.value = this
                }
        }
    }

    // Forwarded to the session, so the login-click flag lives there rather than in this state.
    private fun setIsLoginClick(isLoginClick: Boolean) {
        sessionManager.onTriggerEvent(SessionEvents.IsDrawerLoginClick(isLoginClick))
    }

    fun onLogout() {
        sessionManager.onTriggerEvent(SessionEvents.Logout)
    }

    fun updateIsSubCategoryApiCalled(isSubCategoryApiCalled: Boolean) {
        state.value?.let { stateData ->
            stateData.copy(isSubCategoryApiCalled = isSubCategoryApiCalled)
                .apply {
                    state.value = this
                }
        }
    }

    fun updateIsAddRemovedClicked(isAddRemovedClicked: Boolean) {
        state.value?.let { stateData ->
            stateData.copy(isAddRemovedClicked = isAddRemovedClicked)
                .apply {
                    state.value = this
                }
        }
    }

    // Only the custom scope needs cancelling here, because flows launched in viewModelScope end
    // with the ViewModel itself.
    override fun onCleared() {
        super.onCleared()
        categoryDetailScope.cancel()
    }

    // Forces isLoading to false whatever loads are still running, so a later emission from a
    // running flow can set it to true again.
    fun removeProgressBar() {
        state.value?.let { stateData ->
            stateData.copy(isLoading = false)
                .apply {
                    state.value = this
                }
        }
    }
}
