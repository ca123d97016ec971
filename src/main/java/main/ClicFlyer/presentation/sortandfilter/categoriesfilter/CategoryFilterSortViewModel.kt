/*
 * Holds a CategoryFilterState in LiveData and updates it as CategoryFilterEvents arrive through
 * onTriggerEvent. Both fetch events run the GetCategoryFilterDetails flow, which copies the
 * loading flag, the returned list and the stored language id into the state and queues any
 * message. Click events record the chosen positions in the state's maps and set flags that tell
 * the view which row changed. A job started at construction reads the onboarding country, and a
 * fetch waits for that job before it stores data.
 */
package main.ClicFlyer.presentation.sortandfilter.categoriesfilter

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import main.ClicFlyer.business.datasource.datastore.AppDataStore
import main.ClicFlyer.business.datasource.network.main.response.FilterCategoryOrRetailersRequest
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.util.StateMessage
import main.ClicFlyer.business.domain.util.doesMessageAlreadyExistInQueue
import main.ClicFlyer.business.domain.util.UIComponentType
import main.ClicFlyer.business.interactors.main.GetCategoryFilterDetails
import main.ClicFlyer.presentation.session.SessionManager

@HiltViewModel
class CategoryFilterSortViewModel
@Inject
constructor(
    private val getCategoryDetails: GetCategoryFilterDetails,
    internal val sessionManager: SessionManager,
    internal val appDataStoreManager: AppDataStore
) : ViewModel() {

    private val TAG = "AppDebug"
    // Set only by the init job, so it stays null when nothing is stored under ON_BOARDING_INFO.
    private var languageId : String? = null

    val state: MutableLiveData<CategoryFilterState> = MutableLiveData(CategoryFilterState())

    // Runs the init job on the main dispatcher, apart from viewModelScope.
    internal val categoryFilterScope = CoroutineScope(Dispatchers.Main)

    private var languageJob: Job? = null

    init {
        // Take the language id from the stored onboarding country info
        languageJob = categoryFilterScope.launch {
            delay(300)
            val onBoardingInfo = appDataStoreManager.readValue("ON_BOARDING_INFO")
            if (!onBoardingInfo.isNullOrEmpty()) {
                // Takes the id of the first language in the parsed country's list.
                languageId = Gson().fromJson(onBoardingInfo, Country::class.java)!!.languages[0].id
            }
        }
    }

    // Both fetch events share one handler, so they differ only in the request they carry.
    fun onTriggerEvent(event: CategoryFilterEvents) {
        when (event) {
            is CategoryFilterEvents.OnGetCategoryFilterByRetailer -> {
                onCategoryFilterByRetailerDetail(event.request)
            }
            is CategoryFilterEvents.OnGetCategoryFilter -> {
                onCategoryFilterByRetailerDetail(event.request)
            }
            is CategoryFilterEvents.SelectAll -> {

                onSelectAll(event.position, event.subCategoryClicked, event.selectAll)
            }

            is CategoryFilterEvents.ParentClick -> {
                onParent(event.position, event.isExpanded)
            }
            is CategoryFilterEvents.SubCategoryClick -> {
                onSubCategoryClick(event.position, event.subCategoryClicked)
            }

            is CategoryFilterEvents.OnRemoveHeadFromQueue -> {
                removeHeadFromQueue()
            }
            is CategoryFilterEvents.Error -> {
                appendToMessageQueue(event.stateMessage)
            }
        }
    }

    private fun onCategoryFilterByRetailerDetail(request: FilterCategoryOrRetailersRequest) {
        // Every emission rebuilds from the current state, so changes made to the state in between
        // are kept.
        state.value?.let { it ->
            getCategoryDetails.execute(request).onEach { dataState ->
                this.state.value = this.state.value?.copy(isLoading = dataState.isLoading,isGetCategoryApiCalled = false)
                // The join makes sure the language read has finished, so selectedLanguage gets the
                // stored id and not the first null. Every emission sets isGetCategoryApiCalled
                // back to false, so it is true only right after data arrives. The view can reset
                // it through updateIsGetCategoryApiCalled.
                dataState.data?.let { data ->
                    languageJob?.join()
                    state.value = state.value?.copy(categoryFilterList = data.toMutableList(), selectedLanguage = languageId,isGetCategoryApiCalled = true)
                }
                // Flow messages pass through the same duplicate and None checks as Error events.
                dataState.stateMessage?.let { stateMessage ->

                    appendToMessageQueue(stateMessage)
                }
            }.launchIn(viewModelScope)
        }
    }

    // On an empty queue the exception is swallowed and the state is not reassigned.
    private fun removeHeadFromQueue() {
        this.state.value?.let { it ->
            try {
                val queue = it.queue
                queue.remove() // can throw exception if empty
                // The same queue object is put back through copy, so LiveData still gets a new
                // state value to emit.
                state.value = it.copy(queue = queue)
            } catch (e: Exception) {
            }
        }
    }

    // A message is added only when it is not already queued and its UI component type is not None.
    // Otherwise the state is left unchanged.
    private fun appendToMessageQueue(stateMessage: StateMessage) {
        this.state.value?.let { it ->
            val queue = it.queue
            if (!doesMessageAlreadyExistInQueue(stateMessage, queue)) {
                if (stateMessage.response.uiComponentType !is UIComponentType.None) {
                    queue.add(stateMessage)
                    state.value = it.copy(queue = queue)
                }
            }
        }
    }

    // Stores the checked value in a map keyed by child position, so a second click on the same
    // position overwrites the first. Clears the parent and select-all flags so the view treats
    // this as a child change.
    private fun onSubCategoryClick(position: Int, subCategoryClicked: Boolean) {

        val selectedSubCategoryList = state.value?.selectedSubCategoryList
        selectedSubCategoryList!!.put(position,subCategoryClicked)

        state.value = state.value?.copy(
            subCategoryClicked = subCategoryClicked, isExpanded = false,
            parentClick = false,selectedSubCategoryList = selectedSubCategoryList,childPosition = position,
            isSelectAll = false
        )
    }

    // Public so the view can clear the flag once it has used the loaded list.
    fun updateIsGetCategoryApiCalled(isGetCategoryApiCalled: Boolean) {

        state.value = state.value?.copy(
           isGetCategoryApiCalled = isGetCategoryApiCalled
        )

    }

    // The map is keyed by parent position. For example, position 3 with selectAll false stores 3
    // to false, and subCategoryClicked is passed through unchanged.
    private fun onSelectAll(position: Int, subCategoryClicked: Boolean, selectAll: Boolean) {

        val selectedCategoryFilterList = state.value?.selectedCategoryFilterList
        selectedCategoryFilterList!!.put(position,selectAll)
        // Only this event sets isSelectAll to true; the other click events reset it to
        // false.
        state.value = state.value?.copy(
            subCategoryClicked = subCategoryClicked, position = position,isExpanded = false,
            parentClick = false,selectedCategoryFilterList = selectedCategoryFilterList,selectAll = selectAll,
            isSelectAll = true
        )
    }

    // A childPosition of -1 marks that no child is involved. For example, expanding parent 2 sets
    // position 2, isExpanded true and parentClick true.
    private fun onParent(parentPosition: Int, isExpanded: Boolean) {

        state.value = state.value?.copy(
            position = parentPosition,
            isExpanded = isExpanded,
            parentClick = true,
            childPosition = -1,
            isSelectAll = false
        )
    }
}
