/*
 * Backs the shopping-list screen by keeping one ShoppingHomeState in LiveData and turning each
 * ShoppingHomeEvents value passed to onTriggerEvent into a handler that updates that state. Most
 * edit actions choose their path the same way: a stored offline flag sends them to a local edit,
 * otherwise a connectivity check picks the online interactor, and with no connection the flag is
 * stored before falling back to the local edit. Local edits change the items of the current
 * shopping list in place, publish the list, then persist it through updateOfflineShoppingList.
 * Each action clears its own "ApiCalled" flag while running and sets it when data arrives, and the
 * screen resets it through the matching public setter. User-facing messages from every path go
 * through the state's queue.
 */
package main.ClicFlyer.presentation.shopping.shoppingCart

import dagger.hilt.android.lifecycle.HiltViewModel
import android.app.Application
import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import main.ClicFlyer.business.datasource.datastore.AppDataStore
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.models.shopping.ShoppingList
import main.ClicFlyer.business.domain.models.shopping.ShoppingListItem
import main.ClicFlyer.business.domain.util.StateMessage
import main.ClicFlyer.business.domain.util.UIComponentType
import main.ClicFlyer.business.domain.util.doesMessageAlreadyExistInQueue
import main.ClicFlyer.business.interactors.main.AddOrRemoveOffer
import main.ClicFlyer.business.interactors.shopping.CheckUnCheckDetails
import main.ClicFlyer.business.interactors.shopping.DeleteAllExpiredOffers
import main.ClicFlyer.business.interactors.shopping.DeleteAllSavedOffers
import main.ClicFlyer.business.interactors.shopping.DeleteOffers
import main.ClicFlyer.business.interactors.shopping.DeleteSection
import main.ClicFlyer.business.interactors.shopping.GetOffLineShoppingList
import main.ClicFlyer.business.interactors.shopping.GetShoppingList
import main.ClicFlyer.business.interactors.shopping.RemoveItems
import main.ClicFlyer.business.interactors.shopping.SharedOfferLink
import main.ClicFlyer.business.interactors.shopping.UpdateCartOfferQty
import main.ClicFlyer.business.interactors.shopping.UpdateItemsComment
import main.ClicFlyer.business.interactors.shopping.UpdateOfflineShoppingList
import main.ClicFlyer.business.interactors.shopping.UpdateReminder
import main.ClicFlyer.business.interactors.shopping.UpdateShoppingListOffline
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.session.SessionEvents
import main.ClicFlyer.presentation.session.SessionManager
import main.ClicFlyer.presentation.util.DigitUtil
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.TimeUtil
import main.ClicFlyer.presentation.util.ValidityCheckUtil

/**
 * Online handlers keep the state they read when the call started and build every emission's state
 * from it, so a field another handler changed in the meantime goes back to that earlier value.
 * Offline handlers copy state.value at each emission instead.
 */
@HiltViewModel
class ShoppingHomeViewModel
@Inject constructor(
    private val getShoppingList: GetShoppingList,
    private val getOffLineShoppingList: GetOffLineShoppingList,
    private val updateOfflineShoppingList: UpdateOfflineShoppingList,
    internal val sessionManager: SessionManager,
    private val checkUncheckDetails: CheckUnCheckDetails,
    private val removeItems: RemoveItems,
    private val updateItemComment: UpdateItemsComment,
    private val deleteOffers: DeleteOffers,
    private val sharedOfferLink: SharedOfferLink,
    private val deleteSection: DeleteSection,
    private val updateReminder: UpdateReminder,
    private val updateShoppingListOffline: UpdateShoppingListOffline,
    private val application: Application,
    private val addOrRemoveOffer: AddOrRemoveOffer,
    internal val appDataStoreManager: AppDataStore,
    private val updateCartOfferQty: UpdateCartOfferQty,
    private val deleteAllSavedOffers: DeleteAllSavedOffers,
    private val deleteAllExpiredOffers: DeleteAllExpiredOffers
) : ViewModel() {

    private val TAG = "AppDebug"
    private var selectedView = ""
    // Id of the first language of the onboarding country, or "" when there is none. Shopping loads
    // copy it into selectedLanguage only after languageJob completes.
    private var languageId = ""

    // LiveData.value may only be set on the main thread, so every flow in this class is collected
    // on Main and writes state directly. This scope is separate from viewModelScope and is
    // cancelled in onCleared.
    val shoppingModelScope = CoroutineScope(Dispatchers.Main)

    // Handlers replace the value with a copy of the data class, which notifies observers. The
    // message queue and the shopping list items are changed in place and shared between these
    // copies.
    val state: MutableLiveData<ShoppingHomeState> = MutableLiveData(ShoppingHomeState())

    // Kept so that getShoppingDataOnline and getShoppingDataOffline can join it. Once the read has
    // finished, join returns at once.
    private val languageJob: Job

    init {
        // Pick the first language of the stored onboarding country
        languageJob = shoppingModelScope.launch {
            // This read runs in a coroutine, so languageId stays "" until it finishes. A shopping
            // load waits for it before storing the language. It also stays "" when nothing is stored or the
            // country lists no languages.
            appDataStoreManager.readValue("ON_BOARDING_INFO")?.let {
                // An empty stored string is skipped the same way as a missing one, which leaves
                // languageId at "".
                if (it.isNotEmpty()) {
                    // The stored value is the onboarding Country serialized as JSON, and only its
                    // languages list is used here.
                    val country = Gson().fromJson(it, Country::class.java)
                    // A null country and a null languages list both fall through the elvis to "".
                    // Only index 0 is read, so a country listing languages [a, b] yields a's id.
                    languageId = country?.languages?.let { languageList ->
                        if (languageList.isNotEmpty()) languageList[0].id else ""
                    } ?: ""
                }
            }
        }
    }

    // Single entry point for the screen, and each branch only calls a handler. Handlers that reach
    // an interactor return right after starting a flow collection, so their results arrive later
    // through state.
    fun onTriggerEvent(event: ShoppingHomeEvents) {
        when (event) {
            is ShoppingHomeEvents.onShoppingList -> {
                // Follows the same offline-flag and connectivity routing as the edits, so while
                // the flag is stored the list comes from local storage.
                getShoppingData()
            }
            is ShoppingHomeEvents.Error -> {
                // An Error event is not shown directly. It joins the same queue as interactor
                // messages and goes through the same duplicate and None-type filtering.
                appendToMessageQueue(event.stateMessage)
            }
            is ShoppingHomeEvents.OnRemoveHeadFromQueue -> {
                removeHeadFromQueue()
            }
            is ShoppingHomeEvents.OnItemCheckUnCheck -> {
                checkUnCheckItems(event.shoppingListIds, event.isChecked)
            }
            is ShoppingHomeEvents.OnRemoveItems -> {
                onRemoveItems(event.shoppingListIds)
            }
            is ShoppingHomeEvents.OnEditComment -> {
                updateComment(event.shoppingListIds, event.comment)
            }
            is ShoppingHomeEvents.OnDeleteOffers -> {
                deleteSelectedOffers(event.offerIds)
            }
            is ShoppingHomeEvents.OnSharedOfferLink -> {
                onSharedOfferLink(event.offerIds)
            }
            is ShoppingHomeEvents.OnAlarmEnable -> {
                // The alarm events (enable, timestamp and time) only forward to SessionManager and
                // leave this screen's state untouched.
                setAlarmValue(event.value)
            }
            is ShoppingHomeEvents.OnAlarmTimeStamp -> {
                setAlarmTimeStamp(event.timeStamp)
            }
            is ShoppingHomeEvents.OnUpdateReminder -> {
                // Unlike the list edits, reminders have no offline path.
                updateReminder(event.reminderTime)
            }
            is ShoppingHomeEvents.OnAlarmTime -> {
                setAlarmTime(event.time)
            }
            is ShoppingHomeEvents.UpdateOfflineShoppingList -> {
                // Writes a whole list supplied by the screen and skips the offline flag check.
                updateShoppingBeanOffline(event.shoppingList)
            }
            is ShoppingHomeEvents.DeleteSectionWise -> {
                deleteSection(event.categoryId, event.retailerId)
            }
            is ShoppingHomeEvents.OnSaveClicked -> {
                updatePosition(event.position)
            }
            is ShoppingHomeEvents.SetIsDrawerLoginClick -> {
                setIsDrawerLoginClick(event.isDrawerLoginClick)
            }
            is ShoppingHomeEvents.SetUpdateStateWithEmpty -> {
                // Clears the one-shot text fields after the screen has consumed them.
                setUpdateStateWithEmpty()
            }
            is ShoppingHomeEvents.SetSelectionText -> {
                setSelectionText(event.selectionText)
            }
            is ShoppingHomeEvents.OnLogout -> {
                onLogout()
            }
            is ShoppingHomeEvents.OnAddOrRemoveOffer -> {
                // The requested action reaches only the online path. The local path always treats
                // the request as a removal.
                addOrRemoveOffer(event.offerId, event.action)
            }
            is ShoppingHomeEvents.OnUpdateCartOfferQty -> {
                updateCartOfferQty(event.offerIds, event.offerQty)
            }
            is ShoppingHomeEvents.DeleteAllSavedOffers -> {
                deleteAllSavedOffers()
            }
            is ShoppingHomeEvents.DeleteAllExpiredOffers -> {
                deleteAllExpiredOffers()
            }
        }
    }

    // Stores the flag as the string "true" or "false" in the "userdetails1" preferences. Within
    // this class it is only ever set to true, after which every routed action takes its offline
    // path.
    fun setIfOfflineDataPresent(isOfflineDataPresent: Boolean) {
        MethodsUtils.createPutSharedPreferenceData(
            application,
            "userdetails1",
            "OFFLINE_SHOP_DATA_PRESENT",
            isOfflineDataPresent.toString()
        )
    }

    // Reads the flag back, and a missing or empty value counts as false. Any other string goes
    // through toBoolean, so "true" in any letter case gives true and anything else, such as "1",
    // gives false.
    fun getIfOfflineDataPresent(): Boolean {
        return MethodsUtils.getSharedPreferenceData(
            application,
            "userdetails1",
            "OFFLINE_SHOP_DATA_PRESENT"
        ).let {
            return@let if (it?.isNotEmpty() == true) {
                it.toBoolean()
            } else false
        }
    }

    //################### Delete All Saved Offers ##############################
    private fun deleteAllSavedOffers() {
        // Routing used by every edit action below. A stored offline flag wins even when the
        // network is back, and only then does the connectivity check decide. An offline result
        // stores the flag before the local edit, so later actions stay offline too.
        if (getIfOfflineDataPresent()) {
            deleteAllSavedOffersOffline()
        } else {
            if (ValidityCheckUtil.isInternetAvailable(application)) {
                deleteAllSavedOffersOnline()
            } else {
                setIfOfflineDataPresent(true)
                deleteAllSavedOffersOffline()
            }
        }
    }

    // Runs only when state holds a value. The first emission mirrors the flow's loading state and
    // clears isDeleteAllSavedOffersApiCalled, and the data emission sets it again so the screen
    // reacts once.
    private fun deleteAllSavedOffersOnline() {
        val stateCopy = state.value
        stateCopy?.let { copy ->
            deleteAllSavedOffers.execute().onEach { dataState ->
                state.value = copy.copy(isLoading = dataState.isLoading, isDeleteAllSavedOffersApiCalled = false)

                // Errors and notices from the interactor go to the queue rather than to a field,
                // so the screen shows them in order.
                dataState.stateMessage?.let {
                    appendToMessageQueue(it)
                }

                val data = dataState.data
                data?.let {
                    // This copy does not pass isLoading, so the loader goes back to the value it
                    // had when the call started.
                    state.value = copy.copy(
                        deleteAllSavedOffersMessage = data.message,
                        deleteAllSavedOffersMessageLocal = data.messageLocal,
                        deleteAllSavedOffersCode = data.code,
                        isDeleteAllSavedOffersApiCalled = true
                    )
                    // Signals SessionManager that the offer lists changed.
                    sessionManager.onTriggerEvent(SessionEvents.UpdateOfferLists(true))
                }
            }.launchIn(shoppingModelScope)
        }
    }

    // Does nothing when no shopping list has been loaded yet, although the offline flag may
    // already have been stored by the caller.
    private fun deleteAllSavedOffersOffline() {
        val stateCopy = state.value
        stateCopy?.let { copy ->
            copy.shoppingList?.let { shoppingList ->
                val updatedShoppingList = shoppingList.copy(
                    shoppingListItems = shoppingList.shoppingListItems?.map { item ->
                        item.savedOffersList?.let { item.savedOffersList = ArrayList() }
                        item
                    }
                )

                // Published before persisting so the screen redraws at once. Setting
                // isShoppingApiCalled to true sends the same signal as a fresh load.
                state.value = state.value?.copy(shoppingList = updatedShoppingList, isShoppingApiCalled = true)

                // Each emission copies the current state.value, so the list published just above
                // is kept.
                updateOfflineShoppingList.execute(updatedShoppingList).onEach { dataState ->
                    state.value = state.value?.copy(
                        isLoading = dataState.isLoading,
                        isDeleteAllSavedOffersApiCalled = false
                    )

                    dataState.stateMessage?.let {
                        appendToMessageQueue(it)
                    }

                    // Success is signalled only once the persisted data comes back. A failure
                    // leaves the flag false and only queues its message.
                    dataState.data?.let {
                        sessionManager.onTriggerEvent(SessionEvents.UpdateOfferLists(true))
                        state.value = state.value?.copy(isDeleteAllSavedOffersApiCalled = true)
                    }
                }.launchIn(shoppingModelScope)
            }
        }
    }

    // The screen calls this with false after handling a completed delete, so the next true is a
    // new event.
    fun setDeleteAllSavedOffersApiCalledValue(isDeleteAllSavedOffersApiCalled: Boolean) {
        state.value = state.value?.copy(
            isDeleteAllSavedOffersApiCalled = isDeleteAllSavedOffersApiCalled
        )
    }
    //################### Delete All Saved Offers ##############################

    //################### Delete All Expired Offers ##############################
    private fun deleteAllExpiredOffers() {
        // Routed like the other edits. While the offline flag is stored, expired offers are only
        // flagged locally.
        if (getIfOfflineDataPresent()) {
            deleteAllExpiredOffersOffline()
        } else {
            if (ValidityCheckUtil.isInternetAvailable(application)) {
                deleteAllExpiredOffersOnline()
            } else {
                setIfOfflineDataPresent(true)
                deleteAllExpiredOffersOffline()
            }
        }
    }

    // Same flow as the saved-offers delete, with its own in-progress flag.
    private fun deleteAllExpiredOffersOnline() {
        val stateCopy = state.value
        stateCopy?.let { copy ->
            deleteAllExpiredOffers.execute().onEach { dataState ->
                state.value = copy.copy(isLoading = dataState.isLoading, isDeleteAllExpiredOffersApiCalled = false)

                dataState.stateMessage?.let {
                    appendToMessageQueue(it)
                }

                val data = dataState.data
                data?.let {
                    // The response goes into the deleteAllSavedOffers message fields, so both bulk
                    // deletes report through one set of fields.
                    state.value = copy.copy(
                        deleteAllSavedOffersMessage = data.message,
                        deleteAllSavedOffersMessageLocal = data.messageLocal,
                        deleteAllSavedOffersCode = data.code,
                        isDeleteAllExpiredOffersApiCalled = true
                    )
                    sessionManager.onTriggerEvent(SessionEvents.UpdateOfferLists(true))
                }
            }.launchIn(shoppingModelScope)
        }
    }

    // Needs a loaded shopping list, and without one nothing is changed or persisted.
    private fun deleteAllExpiredOffersOffline() {
        val stateCopy = state.value
        stateCopy?.let { copy ->
            copy.shoppingList?.let { shoppingList ->
                val updatedShoppingList = shoppingList.copy(
                    shoppingListItems = shoppingList.shoppingListItems?.map { item ->
                        item.savedOffersList?.onEach { offer ->
                            if (offer.daysLeft!! <= 0) {
                                // In this class action 2 marks an offer or item as removed, and
                                // getSumOfOffers leaves such offers out.
                                offer.action = 2
                            }
                        }
                        item
                    }
                )

                // Unlike the saved-offers path, isShoppingApiCalled is left as it was.
                state.value = state.value?.copy(shoppingList = updatedShoppingList)

                updateOfflineShoppingList.execute(updatedShoppingList).onEach { dataState ->
                    state.value = state.value?.copy(isLoading = dataState.isLoading, isDeleteAllExpiredOffersApiCalled = false)

                    dataState.stateMessage?.let {
                        appendToMessageQueue(it)
                    }

                    dataState.data?.let {
                        // After a local removal the cart item count is set to 0 rather than
                        // recomputed.
                        sessionManager.onTriggerEvent(SessionEvents.SetCartItemCount(0))
                        sessionManager.onTriggerEvent(SessionEvents.UpdateOfferLists(true))

                        state.value = state.value?.copy(isDeleteAllExpiredOffersApiCalled = true)
                    }
                }.launchIn(shoppingModelScope)
            }
        }
    }

    fun setDeleteAllExpiredOffersApiCalledValue(isDeleteAllExpiredOffersApiCalled: Boolean) {
        state.value = state.value?.copy(
            isDeleteAllExpiredOffersApiCalled = isDeleteAllExpiredOffersApiCalled
        )
    }
    //################### Delete All Expired Offers ##############################

    //################## Update Cart Offer Qty ###############################
    private fun updateCartOfferQty(offerIds: String, newOfferQty: String) {
        if (getIfOfflineDataPresent()) {
            updateCartOfferQtyOffline(offerIds, newOfferQty)
        } else {
            if (ValidityCheckUtil.isInternetAvailable(application)) {
                updateCartOfferQtyOnline(offerIds, newOfferQty)
            } else {
                setIfOfflineDataPresent(true)
                updateCartOfferQtyOffline(offerIds, newOfferQty)
            }
        }
    }

    // The returned message goes to isUpdateQtyMessage together with the completion flag.
    private fun updateCartOfferQtyOnline(offerIds: String, newOfferQty: String) {
        val stateCopy = state.value
        stateCopy?.let { copy ->
            updateCartOfferQty.execute(offerIds, newOfferQty).onEach { dataState ->
                state.value = copy.copy(isLoading = dataState.isLoading, isUpdateCartQtyApiCalled = false)

                dataState.stateMessage?.let {
                    appendToMessageQueue(it)
                }

                val data = dataState.data
                data?.let { updatedData ->
                    state.value = copy.copy(isUpdateCartQtyApiCalled = true, isUpdateQtyMessage = updatedData.message)
                }
            }.launchIn(shoppingModelScope)
        }
    }

    // offerIds is compared with each offer's id as a whole string, so only a single id matches.
    // "12" matches offer 12, while "12,13" matches none.
    private fun updateCartOfferQtyOffline(offerIds: String, newOfferQty: String) {
        val stateCopy = state.value
        stateCopy?.let { copy ->
            copy.shoppingList?.let { shoppingList ->
                val updatedShoppingList = shoppingList.copy(
                    shoppingListItems = shoppingList.shoppingListItems?.map { item ->
                        item.savedOffersList = item.savedOffersList?.map { offer ->
                            if (offer.offerId.toString() == offerIds) {
                                // Action 1 marks the offer as changed while offline, as opposed to
                                // 2 for removed.
                                offer.action = 1
                                // newOfferQty must be an integer string, and it replaces the
                                // quantity as given.
                                offer.offerQty = newOfferQty.toInt()
                                // One timestamp fills both fields, so the quantity change and the
                                // modification time agree.
                                val currentTimeFormatted = TimeUtil.getCurrentTimeFormatted()
                                offer.isOfflineQtyChange = currentTimeFormatted
                                offer.modifiedOn = currentTimeFormatted
                            }
                            offer
                        }?.toMutableList()
                        item
                    }
                )

                // Here isShoppingApiCalled is set to false, unlike the local delete paths, which
                // set it to true.
                state.value = state.value?.copy(shoppingList = updatedShoppingList, isShoppingApiCalled = false)

                updateOfflineShoppingList.execute(updatedShoppingList).onEach { dataState ->
                    state.value = state.value?.copy(isLoading = false, isUpdateCartQtyApiCalled = false)

                    dataState.stateMessage?.let {
                        appendToMessageQueue(it)
                    }

                    dataState.data?.let { updatedData ->
                        state.value = state.value?.copy(
                            isUpdateCartQtyApiCalled = true,
                            isUpdateQtyMessage = updatedData.message
                        )
                    }
                }.launchIn(shoppingModelScope)
            }
        }
    }

    // Launched rather than set directly. When called on the main thread, the change lands on the
    // next dispatch, and a read of state right after still sees the old flag.
    fun setUpdateCartQtyApiCalledValue(isUpdateCartQtyApiCalled: Boolean) {
        shoppingModelScope.launch {
            state.value = state.value?.copy(
                isUpdateCartQtyApiCalled = isUpdateCartQtyApiCalled
            )
        }
    }
    //################## Update Cart Offer Qty ###############################

    //################## Add/Remove Product Offer ###############################
    private fun addOrRemoveOffer(offerId: String, action: String) {
        if (getIfOfflineDataPresent()) {
            addOrRemoveOfferOffline(offerId)
        } else {
            if (ValidityCheckUtil.isInternetAvailable(application)) {
                addOrRemoveOfferOnline(offerId, action)
            } else {
                setIfOfflineDataPresent(true)
                addOrRemoveOfferOffline(offerId)
            }
        }
    }

    // Collected in viewModelScope instead of shoppingModelScope, so cancelling shoppingModelScope
    // does not stop it. The framework cancels it when the ViewModel is cleared.
    private fun addOrRemoveOfferOnline(offerId: String, action: String) {
        val stateCopy = state.value
        stateCopy?.let { copy ->
            addOrRemoveOffer.execute(offerId, action).onEach { dataState ->
                state.value = copy.copy(isLoading = dataState.isLoading, isAddRemoveClicked = false)

                dataState.stateMessage?.let {
                    appendToMessageQueue(it)
                }

                val data = dataState.data
                data?.let { saveOffer ->
                    sessionManager.onTriggerEvent(SessionEvents.SetCartItemCount(saveOffer.count))
                    sessionManager.onTriggerEvent(SessionEvents.UpdateOfferLists(true))

                    state.value = copy.copy(isAddRemoveClicked = true, saveState = saveOffer.message)
                }
            }.launchIn(viewModelScope)
        }
    }

    private fun addOrRemoveOfferOffline(offerId: String) {
        val stateCopy = state.value
        stateCopy?.let { copy ->
            copy.shoppingList?.let { shoppingList ->
                val updatedShoppingList = shoppingList.copy(
                    shoppingListItems = shoppingList.shoppingListItems?.map { item ->
                        item.savedOffersList?.onEach { offer ->
                            if (offer.offerId.toString() == offerId) {
                                offer.action = 2
                            }
                        }
                        item
                    }
                )

                state.value = state.value?.copy(shoppingList = updatedShoppingList)

                updateOfflineShoppingList.execute(updatedShoppingList).onEach { dataState ->
                    state.value = state.value?.copy(isLoading = dataState.isLoading, isAddRemoveClicked = false)

                    dataState.stateMessage?.let {
                        appendToMessageQueue(it)
                    }

                    dataState.data?.let {

                        sessionManager.onTriggerEvent(SessionEvents.SetCartItemCount(0))
                        sessionManager.onTriggerEvent(SessionEvents.UpdateOfferLists(true))

                        state.value = state.value?.copy(isAddRemoveClicked = true)
                    }
                }.launchIn(shoppingModelScope)
            }
        }
    }

    // The screen resets isAddRemoveClicked after acting on it.
    fun setAddRemoveClickedValue(isAddRemoveClicked: Boolean) {
        state.value = state.value?.copy(
            isAddRemoveClicked = isAddRemoveClicked
        )
    }
    //################## Add/Remove Product Offer ###############################

    private fun updatePosition(position: Int) {
        state.value = state.value?.copy(
            position = position
        )
    }

    // Forwards to SessionManager only.
    private fun setIsDrawerLoginClick(isDrawerLoginClick: Boolean) {
        sessionManager.onTriggerEvent(SessionEvents.IsDrawerLoginClick(isDrawerLoginClick))
    }

    // Online only, with no connectivity check or offline fallback. The loader follows the flow's
    // isLoading.
    private fun onSharedOfferLink(offerIds: String) {
        val stateCopy = state.value
        stateCopy?.let { copy ->
            sharedOfferLink.execute(offerIds).onEach { dataState ->
                state.value = copy.copy(isLoading = dataState.isLoading)

                dataState.stateMessage?.let {
                    appendToMessageQueue(it)
                }

                val data = dataState.data
                data?.let {
                    // The response's message becomes the share subject and its data the share
                    // text. setUpdateStateWithEmpty later clears sharedOfferMessage but leaves
                    // sharedOfferData.
                    val subject = data.message!!
                    val text = data.data!!

                    state.value = copy.copy(
                        sharedOfferMessage = subject,
                        sharedOfferData = text
                    )
                }
            }.launchIn(shoppingModelScope)
        }
    }

    private fun deleteSelectedOffers(offerIds: String) {
        if (getIfOfflineDataPresent()) {
            deleteSelectedOffersOffline(offerIds)
        } else {
            if (ValidityCheckUtil.isInternetAvailable(application)) {
                deleteSelectedOffersOnline(offerIds)
            } else {
                setIfOfflineDataPresent(true)
                deleteSelectedOffersOffline(offerIds)
            }
        }
    }

    // The returned message is stored in isOfferDeleted, a text field that setUpdateStateWithEmpty
    // clears again.
    private fun deleteSelectedOffersOnline(offerIds: String) {
        val stateCopy = state.value
        stateCopy?.let { copy ->
            deleteOffers.execute(offerIds).onEach { dataState ->
                state.value = copy.copy(isLoading = dataState.isLoading, isDeleteSelectedOffersApiCalled = false)

                dataState.stateMessage?.let {
                    appendToMessageQueue(it)
                }

                val data = dataState.data
                data?.let {
                    val message = data.message!!
                    state.value = copy.copy(
                        isDeleteSelectedOffersApiCalled = true,
                        isOfferDeleted = message,
                    )

                    sessionManager.onTriggerEvent(SessionEvents.UpdateOfferLists(true))
                }
            }.launchIn(shoppingModelScope)
        }
    }

    private fun deleteSelectedOffersOffline(offerIds: String) {
        // offerIds is a comma-separated list of integers, with spaces allowed, so "12, 15" becomes
        // [12, 15]. toInt throws on any entry that is not an integer, such as an empty string.
        val offerIdArray = offerIds.split(",").map { it.trim().toInt() }
        val stateCopy = state.value
        stateCopy?.let { copy ->
            copy.shoppingList?.let { shoppingList ->
                val updatedShoppingList = shoppingList.copy(
                    shoppingListItems = shoppingList.shoppingListItems?.map { item ->
                        for (offerId in offerIdArray) {
                            item.savedOffersList?.onEach { offer ->
                                if (offer.offerId != null && offer.offerId == offerId) {
                                    offer.action = 2
                                }
                            }
                        }
                        item
                    }
                )

                // Published with isShoppingApiCalled true before the write, as in the other local
                // deletes.
                state.value = state.value?.copy(shoppingList = updatedShoppingList, isShoppingApiCalled = true)

                updateOfflineShoppingList.execute(updatedShoppingList).onEach { dataState ->
                    state.value = state.value?.copy(
                        isLoading = dataState.isLoading,
                        isDeleteSelectedOffersApiCalled = false
                    )

                    dataState.stateMessage?.let {
                        appendToMessageQueue(it)
                    }

                    dataState.data?.let {
                        sessionManager.onTriggerEvent(SessionEvents.UpdateOfferLists(true))
                        state.value = state.value?.copy(isDeleteSelectedOffersApiCalled = true)
                    }
                }.launchIn(shoppingModelScope)
            }
        }
    }

    // Posted through shoppingModelScope, so the flag changes on the next main dispatch rather than
    // at once.
    fun setDeleteSelectedOffersApiCalledValue(isDeleteSelectedOffersApiCalled: Boolean) {
        shoppingModelScope.launch {
            state.value = state.value?.copy(
                isDeleteSelectedOffersApiCalled = isDeleteSelectedOffersApiCalled
            )
        }
    }

    // Clears the one-shot texts and id lists after the screen has used them. The completion flags
    // and the message queue are left as they are.
    private fun setUpdateStateWithEmpty() {
        state.value?.let {
            state.value = it.copy(
                message = "",
                isOfferDeleted = "",
                offerId = ArrayList(),
                sharedOfferLink = ArrayList(),
                sharedOfferMessage = "",
                shareDeleteSelection = "",
                isSectionDeleted = ""
            )
        }
    }

    private fun updateComment(shoppingId: String, newComment: String) {
        if (getIfOfflineDataPresent()) {
            updateCommentOffline(shoppingId, newComment)
        } else {
            if (ValidityCheckUtil.isInternetAvailable(application)) {
                updateCommentOnline(shoppingId, newComment)
            } else {
                setIfOfflineDataPresent(true)
                updateCommentOffline(shoppingId, newComment)
            }
        }
    }

    // Here data is handled before the message. appendToMessageQueue copies the current state, so a
    // queued message keeps the completion flag just set.
    private fun updateCommentOnline(shoppingId: String, newComment: String) {
        val stateCopy = state.value
        stateCopy?.let { copy ->
            updateItemComment.execute(shoppingId, newComment).onEach { dataState ->
                state.value = copy.copy(isLoading = dataState.isLoading, isUpdateCommentApiCalled = false)

                dataState.data?.let {
                    state.value = copy.copy(isUpdateCommentApiCalled = true)
                }

                dataState.stateMessage?.let {
                    appendToMessageQueue(it)
                }
            }.launchIn(shoppingModelScope)
        }
    }

    private fun updateCommentOffline(shoppingId: String, newComment: String) {
        val stateCopy = state.value
        stateCopy?.let { copy ->
            copy.shoppingList?.let { shoppingList ->
                val updatedShoppingList = shoppingList.copy(
                    shoppingListItems = shoppingList.shoppingListItems?.map { item ->
                        if (item.shoppingListId == shoppingId.toInt()) {
                            item.comment = newComment
                        }
                        item
                    }
                )

                state.value = state.value?.copy(shoppingList = updatedShoppingList)

                updateOfflineShoppingList.execute(updatedShoppingList).onEach { dataState ->
                    state.value = state.value?.copy(isLoading = false, isUpdateCommentApiCalled = false)

                    dataState.stateMessage?.let {
                        appendToMessageQueue(it)
                    }

                    dataState.data?.let {
                        state.value = state.value?.copy(isUpdateCommentApiCalled = true)
                    }
                }.launchIn(shoppingModelScope)
            }
        }
    }

    fun setUpdateCommentApiCalledValue(isUpdateCommentApiCalled: Boolean) {
        shoppingModelScope.launch {
            state.value = state.value?.copy(
                isUpdateCommentApiCalled = isUpdateCommentApiCalled
            )
        }
    }

    private fun onRemoveItems(shoppingListIds: String) {
        if (getIfOfflineDataPresent()) {
            onRemoveItemsOffline(shoppingListIds)
        } else {
            if (ValidityCheckUtil.isInternetAvailable(application)) {
                onRemoveItemsOnline(shoppingListIds)
            } else {
                setIfOfflineDataPresent(true)
                onRemoveItemsOffline(shoppingListIds)
            }
        }
    }

    // The response carries both a message and the new cart count, and the count goes to
    // SessionManager before the state update.
    private fun onRemoveItemsOnline(shoppingListIds: String) {
        val stateCopy = state.value
        stateCopy?.let { copy ->
            removeItems.execute(shoppingListIds).onEach { dataState ->
                state.value = copy.copy(isLoading = dataState.isLoading, isRemoveItemApiCalled = false)

                // Data is handled before the message here, the same order as in the online comment
                // update.
                dataState.data?.let { removeItem ->

                    sessionManager.onTriggerEvent(SessionEvents.SetCartItemCount(removeItem.count))

                    state.value = copy.copy(
                        message = removeItem.message,
                        isRemoveItemApiCalled = true
                    )

                    sessionManager.onTriggerEvent(SessionEvents.UpdateOfferLists(true))
                }

                dataState.stateMessage?.let {
                    appendToMessageQueue(it)
                }

            }.launchIn(shoppingModelScope)
        }
    }

    // Matched items get action 2 and stay in the list that is published and persisted.
    private fun onRemoveItemsOffline(shoppingListIds: String) {
        val stateCopy = state.value
        stateCopy?.let { copy ->
            copy.shoppingList?.let {
                // A new list that holds the same item objects, so the flags also show on the
                // earlier state's list.
                var shoppingItems = it.shoppingListItems?.toMutableList()
                // Uses the same comma-separated integer format as the offer deletes. The inner it
                // shadows the shopping list only inside this lambda.
                val shoppingIds = shoppingListIds.split(",").map { it.trim().toInt() }
                for (shoppingId in shoppingIds) {
                    shoppingItems?.onEach { shoppingItem ->
                        if (shoppingItem.shoppingListId != null && shoppingItem.shoppingListId == shoppingId) {
                            shoppingItem.action = 2
                        }
                    }
                }
                val updatedShoppingList = it.copy(shoppingListItems = shoppingItems)

                state.value = state.value?.copy(shoppingList = updatedShoppingList)

                updateOfflineShoppingList.execute(updatedShoppingList).onEach { dataState ->
                    state.value = state.value?.copy(
                        isLoading = dataState.isLoading,
                        isRemoveItemApiCalled = false
                    )

                    dataState.stateMessage?.let {
                        appendToMessageQueue(it)
                    }

                    dataState.data?.let {
                        sessionManager.onTriggerEvent(SessionEvents.SetCartItemCount(0))
                        sessionManager.onTriggerEvent(SessionEvents.UpdateOfferLists(true))

                        state.value = state.value?.copy(isRemoveItemApiCalled = true)
                    }
                }.launchIn(shoppingModelScope)
            }
        }
    }

    fun setRemoveItemApiCalledValue(isRemoveItemApiCalled: Boolean) {
        state.value = state.value?.copy(
            isRemoveItemApiCalled = isRemoveItemApiCalled
        )
    }

    private fun checkUnCheckItems(shoppingListIds: String, isChecked: Boolean) {
        if (getIfOfflineDataPresent()) {
            checkUnCheckItemsOffline(shoppingListIds, isChecked)
        } else {
            if (ValidityCheckUtil.isInternetAvailable(application)) {
                checkUnCheckItemsOnline(shoppingListIds, isChecked)
            } else {
                setIfOfflineDataPresent(true)
                checkUnCheckItemsOffline(shoppingListIds, isChecked)
            }
        }
    }

    // The response message goes into state.message along with the completion flag.
    private fun checkUnCheckItemsOnline(shoppingListIds: String, isChecked: Boolean) {
        val stateCopy = state.value
        stateCopy?.let { copy ->
            checkUncheckDetails.execute(shoppingListIds, isChecked).onEach { dataState ->
                state.value = copy.copy(isLoading = dataState.isLoading, isCheckUncheckApiCalled = false)

                dataState.data?.let { updatedList ->
                    state.value = copy.copy(message = updatedList.message!!, isCheckUncheckApiCalled = true)
                }

                dataState.stateMessage?.let {
                    appendToMessageQueue(it)
                }
            }.launchIn(shoppingModelScope)
        }
    }

    private fun checkUnCheckItemsOffline(shoppingListIds: String, isChecked: Boolean) {
        val stateCopy = state.value
        stateCopy?.let { copy ->
            copy.shoppingList?.let {
                // Ids use the same comma-separated integer format as the other local edits.
                val shoppingListIdsArray = shoppingListIds.split(",").map { it.trim().toInt() }
                val shoppingItems: MutableList<ShoppingListItem> = mutableListOf()
                // The whole item list is mapped once per id and appended each time. With ids "3,5"
                // and 4 items, shoppingItems holds 8 entries, with each item object appearing
                // twice.
                for (shoppingId in shoppingListIdsArray) {
                    val items = it.shoppingListItems?.map { item ->
                        if (item.shoppingListId != null && item.shoppingListId == shoppingId) {
                            // Action 1 flags the item as changed offline, checked is stored as 1
                            // or 0, and the timestamp records when the change happened.
                            item.action = 1
                            item.checked = if (isChecked) 1 else 0
                            item.isOfflineModifiedOn = TimeUtil.getCurrentTimeFormatted()
                        }
                        item
                    }!!
                    shoppingItems.addAll(items)
                }

                // distinct() drops the repeats, which brings the 8 entries from the example back
                // to the 4 items in their original order.
                val updatedShoppingList = it.copy(shoppingListItems = shoppingItems.distinct())

                // The flag is set to true before the write, cleared by the first emission and set
                // again when the write returns data, so the screen sees it rise twice.
                state.value = state.value?.copy(shoppingList = updatedShoppingList, isCheckUncheckApiCalled = true)

                updateOfflineShoppingList.execute(updatedShoppingList).onEach { dataState ->
                    state.value = state.value?.copy(isLoading = false, isCheckUncheckApiCalled = false)

                    dataState.stateMessage?.let {
                        appendToMessageQueue(it)
                    }

                    val data = dataState.data
                    data?.let { updatedShop ->
                        state.value = state.value?.copy(
                            message = updatedShop.message!!,
                            isCheckUncheckApiCalled = true
                        )
                    }
                }.launchIn(shoppingModelScope)
            }
        }
    }

    fun setCheckUnCheckApiCalledValue(isCheckUncheckApiCalled: Boolean) {
        state.value = state.value?.copy(
            isCheckUncheckApiCalled = isCheckUncheckApiCalled
        )
    }

    // Stores the ids chosen on the screen, and nothing else in this class reads shoppingId.
    fun setShoppingListIds(shoppingListId: List<String>) {
        state.value = state.value?.copy(
            shoppingId = shoppingListId
        )
    }

    private fun getShoppingData() {
        if (getIfOfflineDataPresent()) {
            getShoppingDataOffline()
        } else {
            if (ValidityCheckUtil.isInternetAvailable(application)) {
                getShoppingDataOnline()
            } else {
                setIfOfflineDataPresent(true)
                getShoppingDataOffline()
            }
        }
    }

    // The loader stays off for every emission here, while the offline load follows the flow's
    // isLoading.
    private fun getShoppingDataOnline() {
        val stateCopy = state.value
        stateCopy?.let { copy ->
            getShoppingList.execute().onEach { dataState ->
                state.value = copy.copy(isLoading = false, isShoppingApiCalled = false)

                val data = dataState.data
                data?.let { shop ->
                    languageJob.join()
                    // Built from the state read when the load started, adding the loaded list, the
                    // language and the flag the screen waits for.
                    state.value = copy.copy(shoppingList = shop, selectedLanguage = languageId, isShoppingApiCalled = true)
                }

                dataState.stateMessage?.let {
                    appendToMessageQueue(it)
                }
            }.launchIn(shoppingModelScope)
        }
    }

    private fun getShoppingDataOffline() {
        val stateCopy = state.value
        stateCopy?.let { copy ->
            getOffLineShoppingList.execute().onEach { dataState ->
                state.value = copy.copy(isLoading = dataState.isLoading, isShoppingApiCalled = false)

                val data = dataState.data
                data?.let { shop ->
                    languageJob.join()
                    state.value = copy.copy(shoppingList = shop, selectedLanguage = languageId, isShoppingApiCalled = true)
                }

                dataState.stateMessage?.let {
                    appendToMessageQueue(it)
                }
            }.launchIn(shoppingModelScope)
        }
    }

    fun setShoppingApiCalledValue(value: Boolean) {
        shoppingModelScope.launch {
            state.value = state.value?.copy(
                isShoppingApiCalled = value
            )
        }
    }

    // Sets isExpiredOfferDeleted, which no handler in this class sets, so it changes only through
    // this call.
    fun setExpiredApiCalled(status: Boolean) {
        shoppingModelScope.launch {
            state.value = state.value?.copy(
                isExpiredOfferDeleted = status
            )
        }
    }

    // Lets the screen hide the loader directly, without waiting for an interactor emission.
    fun removeProgressBar() {
        state.value = state.value?.copy(
            isLoading = false
        )
    }

    // Removes the oldest message after the screen has shown it.
    private fun removeHeadFromQueue() {
        val stateCopy = state.value
        stateCopy?.let { copy ->
            try {
                val queue = copy.queue
                queue.remove() // can throw exception if empty
                // The same queue object is set back. LiveData notifies observers on every
                // assignment, even one with an unchanged value.
                state.value = copy.copy(queue = queue)
            } catch (e: Exception) {
            }
        }
    }

    // A message that doesMessageAlreadyExistInQueue reports as already queued is dropped.
    // None-type messages are never queued either, so they are discarded without reaching the
    // screen.
    private fun appendToMessageQueue(stateMessage: StateMessage) {
        val stateCopy = state.value
        stateCopy?.let { copy ->
            val queue = copy.queue
            if (!doesMessageAlreadyExistInQueue(stateMessage, queue)) {
                if (stateMessage.response.uiComponentType is UIComponentType.None) {
                } else {
                    // The queue is changed in place, so the earlier state copy also sees the new
                    // message.
                    queue.add(stateMessage)
                    state.value = copy.copy(queue = queue)
                }
            }
        }
    }

    private fun deleteSection(categoryId: String, retailerId: String) {
        if (getIfOfflineDataPresent()) {
            deleteSectionOffline(categoryId, retailerId)
        } else {
            if (ValidityCheckUtil.isInternetAvailable(application)) {
                deleteSectionOnline(categoryId, retailerId)
            } else {
                setIfOfflineDataPresent(true)
                deleteSectionOffline(categoryId, retailerId)
            }
        }

    }

    // Same flow as the other online deletes, with the returned message going into
    // isSectionDeleted.
    private fun deleteSectionOnline(categoryId: String, retailerId: String) {
        val stateCopy = state.value
        stateCopy?.let { copy ->
            deleteSection.execute(categoryId, retailerId).onEach { dataState ->
                state.value = copy.copy(isLoading = dataState.isLoading, isDeleteSectionWiseApiCalled = false)

                dataState.stateMessage?.let {
                    appendToMessageQueue(it)
                }

                // The message is read only from data emissions. Error text from the flow arrives
                // through the queue instead.
                dataState.data?.let {
                    val message = it.message!!
                    state.value = copy.copy(
                        isSectionDeleted = message,
                        isDeleteSectionWiseApiCalled = true
                    )

                    sessionManager.onTriggerEvent(SessionEvents.UpdateOfferLists(true))
                }
            }.launchIn(shoppingModelScope)
        }
    }

    // Both ids arrive as comma-separated integers, and either may be empty. An empty string gives
    // an empty list instead of a parse error.
    private fun deleteSectionOffline(categoryId: String, retailerId: String) {
        val categoryIdsList = mutableListOf<Int>()
        if (categoryId.isNotEmpty()) {
            categoryIdsList.addAll(categoryId.split(",").map { it.trim().toInt() })
        }

        val retailerIdsList = mutableListOf<Int>()
        if (retailerId.isNotEmpty()) {
            retailerIdsList.addAll(retailerId.split(",").map { it.trim().toInt() })
        }

        val stateCopy = state.value
        stateCopy?.let { copy ->
            copy.shoppingList?.let {
                val updatedItems = mutableListOf<ShoppingListItem>()
                // With category ids present, every item in a listed category is marked removed
                // together with all of its saved offers.
                if (categoryIdsList.isNotEmpty()) {
                    it.shoppingListItems?.toMutableList()?.let { list ->
                        for (categoryId in categoryIdsList) {
                            list.onEach { item ->
                                if (item.categoryId != null && item.categoryId == categoryId) {
                                    item.action = 2
                                    item.savedOffersList?.onEach { offer ->
                                        offer.action = 2
                                    }
                                }
                            }
                        }
                        // The whole list is carried forward, marked and unmarked items alike.
                        updatedItems.addAll(list)
                    }
                }

                // Only logs each item's action and does not change the list.
                for (it in updatedItems) {
                    Log.e("TAG", "it.action - ${it.action}")
                }

                // Without category ids updatedItems is still empty, so all items are taken
                // unchanged for the retailer pass.
                if (updatedItems.isEmpty()) {
                    updatedItems.addAll(it.shoppingListItems!!.toMutableList())
                }

                // Offers whose retailerId is listed are marked removed in every carried item. For
                // example, categoryId "" with retailerId "7" marks just retailer 7's offers, while
                // categoryId "4" with retailerId "" marks the category 4 items and their offers.
                for (item in updatedItems) {
                    for (retailerId in retailerIdsList) {
                        item.savedOffersList?.onEach { offer ->
                            if (offer.retailerId != null && offer.retailerId == retailerId) {
                                offer.action = 2
                            }
                        }
                    }
                }

                val updatedShoppingList = it.copy(shoppingListItems = updatedItems)

                // Published before the write with isShoppingApiCalled true, as in the other local
                // deletes.
                state.value = state.value?.copy(shoppingList = updatedShoppingList, isShoppingApiCalled = true)

                updateOfflineShoppingList.execute(updatedShoppingList).onEach { dataState ->
                    state.value = state.value?.copy(isLoading = dataState.isLoading, isDeleteSectionWiseApiCalled = false)

                    dataState.stateMessage?.let {
                        appendToMessageQueue(it)
                    }

                    dataState.data?.let {
                        state.value = state.value?.copy(
                            isDeleteSectionWiseApiCalled = true
                        )

                        sessionManager.onTriggerEvent(SessionEvents.UpdateOfferLists(true))
                    }
                }.launchIn(shoppingModelScope)
            }
        }
    }

    fun setDeleteSectionWiseApiCalledValue(isDeleteSectionWiseApiCalled: Boolean) {
        state.value = state.value?.copy(
            isDeleteSectionWiseApiCalled = isDeleteSectionWiseApiCalled
        )
    }

    // Without a connection nothing happens, and no message is queued.
    private fun updateReminder(reminderTime: String) {
        if (ValidityCheckUtil.isInternetAvailable(application)) {
            val stateCopy = state.value
            stateCopy?.let { copy ->
                updateReminder.execute(reminderTime).onEach { dataState ->
                    state.value = copy.copy(isLoading = dataState.isLoading)
                    dataState.stateMessage?.let {
                        appendToMessageQueue(it)
                    }

                    // The response message replaces state.message.
                    dataState.data?.let { response ->
                        state.value = copy.copy(
                            message = response.message,
                        )
                    }

                }.launchIn(shoppingModelScope)
            }
        }
    }

    private fun setAlarmTime(time: String) {
        sessionManager.onTriggerEvent(SessionEvents.SetAlarmTime(time))
    }

    private fun setAlarmTimeStamp(timeStamp: String) {
        sessionManager.onTriggerEvent(SessionEvents.SetAlarmTimeStamp(timeStamp))
    }

    // Uses updateShoppingListOffline, a different interactor from the updateOfflineShoppingList
    // used by the local edits, and shows the list it returns. No offline flag or connectivity
    // check applies here.
    private fun updateShoppingBeanOffline(shoppingBean: ShoppingList) {
        val stateCopy = state.value
        stateCopy?.let { copy ->
            updateShoppingListOffline.execute(shoppingBean).onEach { dataState ->
                state.value = copy.copy(isLoading = dataState.isLoading)

                // The returned list replaces the shown one. The loader goes back to the value it
                // had when the call started.
                dataState.data?.let { updatedShopping ->
                    state.value = copy.copy(shoppingList = updatedShopping)
                }

                dataState.stateMessage?.let {
                    appendToMessageQueue(it)
                }
            }.launchIn(shoppingModelScope)
        }
    }

    // Public so the screen can log out directly as well as through the OnLogout event.
    fun onLogout() {
        sessionManager.onTriggerEvent(SessionEvents.Logout)
    }

    private fun setSelectionText(selectionText: String) {
        state.value = state.value?.copy(
            shareDeleteSelection = selectionText
        )
    }

    // Builds the summary text for a group of items: the number of saved offers not marked removed,
    // plus their total price when that total is not zero.
    fun getSumOfOffers(savedOffers: List<ShoppingListItem>): String {
        var totalCount = 0

        var currency = ""
        var sum = 0.0

        var sumString = ""

        try {
            savedOffers.let {
                for (item in savedOffers) {
                    // Offers with action 2 are left out of both the count and the sum.
                    totalCount += item.savedOffersList!!.filter { it.action != 2 }.size

                    item.savedOffersList!!.onEach {
                        if (it.action != 2) {
                            var qty = it.offerQty

                            // A quantity of 0 counts as 1, so an offer priced 5.0 with quantity 0
                            // adds 5.0, and the same offer with quantity 2 adds 10.0.
                            if (qty == 0) qty = 1
                            sum += it.promoPrice!! * qty!!.toDouble()
                            // The currency of the last counted offer is used for the whole total.
                            currency = it.currency!!
                        }
                    }
                }
            }
            // The localized word is chosen by count: 1 takes the "offer" string, and 0 or 2 or
            // more take the "offers" string.
            val offerText = "$totalCount ${
                if (totalCount == 1) BaseApplication.app?.getLocalStringValue(
                    "offer",
                    application
                )
                else BaseApplication.app?.getLocalStringValue(
                    "offers",
                    application
                )
            }"
            // A zero sum, including the case of no counted offers, shows only the count and word.
            // Otherwise, two offers totalling 13.0 read as the count text, " | ", the currency,
            // and DigitUtil's formatting of 13.0.
            sumString = if (sum == 0.0) {
                offerText
            } else {
                "$offerText | $currency ${DigitUtil.formatTheDouble(sum)}"
            }
        } catch (e: Exception) {
        }
        // Any exception while counting, such as a null list, price, quantity or currency, leaves
        // sumString empty, so the caller gets "".
        return sumString
    }

    private fun setAlarmValue(value: Boolean) {
        sessionManager.onTriggerEvent(SessionEvents.IsAlarmOn(value))
    }

    // Stops every flow still being collected in shoppingModelScope. Collections launched in
    // viewModelScope are stopped by the framework.
    override fun onCleared() {
        shoppingModelScope.cancel()
        super.onCleared()
    }
}
