/*
 * Drives the settings screen: it loads the customer's settings, sends updated settings and keeps
 * one LiveData state for the UI. At construction a main-thread coroutine resolves the onboarding
 * country, from the session or from the JSON stored under "ON_BOARDING_INFO". It records account
 * and location ids, then fires the customer settings fetch. Every UI action goes through
 * onTriggerEvent, which either starts an interactor flow, forwards a value to SessionManager or
 * edits the message queue. Each flow emission rebuilds state by copying the snapshot taken when
 * the call began, and error messages go into a de-duplicated queue that the UI drains one head at
 * a time.
 */
package main.ClicFlyer.presentation.main.settings

import dagger.hilt.android.lifecycle.HiltViewModel
import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import main.ClicFlyer.business.datasource.datastore.AppDataStore
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.models.defaultCountry
import main.ClicFlyer.business.domain.util.StateMessage
import main.ClicFlyer.business.domain.util.UIComponentType
import main.ClicFlyer.business.domain.util.doesMessageAlreadyExistInQueue
import main.ClicFlyer.business.interactors.main.GetCustomerSettings
import main.ClicFlyer.business.interactors.main.GetUpdateCustomerSettings
import main.ClicFlyer.presentation.session.SessionEvents
import main.ClicFlyer.presentation.session.SessionManager

@HiltViewModel
class SettingsViewModel
@Inject
constructor(
    private val getCustomerSettings: GetCustomerSettings,
    private val getUpdateCustomerSettings: GetUpdateCustomerSettings,
    private val application: Application,
    internal val sessionManager: SessionManager,
    internal val appDataStoreManager: AppDataStore
) : ViewModel() {

    private val TAG: String = "AppDebug"

    // Runs the init work on the main dispatcher; it is separate from viewModelScope, which the
    // interactor flows use.
    private val mainScope = CoroutineScope(Dispatchers.Main)

    // The fields from here through uniqueId are filled only inside the init coroutine.
    private var countryId: String? = null

    private var cityId: String? = null

    private var selectedLanguage: String? = null

    private var userId: String? = null
    private var uniqueId: String? = null


    // Starts as a default SettingsState. Assigning value is only allowed on the main thread, and
    // both scopes here run on Main.
    val state: MutableLiveData<SettingsState> = MutableLiveData(SettingsState())

    init {
        mainScope.launch {
            // Waits 100 ms before reading session state; everything below runs after this pause.
            delay(100)

            // Fallback used when the session holds no onboarding info.
            var onBoardingInfo = defaultCountry(
                countryName = "",
                countryNameEn = ""
            )


            // Onboarding info already held in the session replaces the fallback.
            sessionManager.state.value?.onBoardingInfo?.let { onBoarding ->
                onBoardingInfo = onBoarding
            }

            // With an id of "-1", the stored JSON replaces the info, but only if the stored string
            // is non-empty; otherwise the "-1" info stays.
            if (onBoardingInfo.id == "-1") {
                val onBoardingData =
                    appDataStoreManager.readValue("ON_BOARDING_INFO")
                if (!onBoardingData.isNullOrEmpty()) {
                    val gson = Gson()
                    val storedCountry: Country? = gson.fromJson(onBoardingData, Country::class.java)
                    onBoardingInfo = storedCountry!!
                }


            }




            // Calling toString on a nullable value yields the literal "null" when there is no
            // account or userId.
            userId = sessionManager.state.value?.account?.userId.toString()

            countryId = onBoardingInfo.id
            // The first city and first language are taken; an empty list leaves that field null.
            if (onBoardingInfo.cities.isNotEmpty()) {
                cityId = onBoardingInfo.cities[0].id
            }
            if (onBoardingInfo.languages.isNotEmpty()) {
                selectedLanguage = onBoardingInfo.languages[0].id
            }




            sessionManager.state.value?.let {
                uniqueId = it.account?.uniqueId
            }

            // Starts the fetch as a child of the init coroutine; the fetch's own flow is launched
            // in viewModelScope.
            async {
                handleCustomerSettings()
            }
        }


    }

    private fun handleCustomerSettings() {
        onTriggerEvent(SettingsEvent.GetCustomerSettings)
    }

    // Single entry point for UI events; each branch delegates to one private handler.
    fun onTriggerEvent(event: SettingsEvent) {

        when (event) {

            is SettingsEvent.Error -> {
                appendToMessageQueue(event.stateMessage)
            }

            is SettingsEvent.OnRemoveHeadFromQueue -> {
                removeHeadFromQueue()
            }

            is SettingsEvent.GetCustomerSettings -> {
                onGetCustomerSettings()
            }

            is SettingsEvent.GetUpdateCustomerSettings -> {
                // The event's isReset value is passed as notiHeaderToggle and reaches the
                // interactor again as isReset.
                onGetUpdateCustomerSettings(
                    newFlyer = event.newFlyer,
                    offerExpiry = event.offerExpiry,
                    isDataSaverMode = event.isDataSaverMode,
                    notiHeaderToggle = event.isReset,
                    nearByOfferAlerts = event.nearByOfferAlerts
                )
            }

            is SettingsEvent.SetNewFlyer -> {
                // The five setters below only forward a value to SessionManager and leave this
                // state unchanged.
                setNewFlyer(event.newFlyer)
            }

            is SettingsEvent.SetOfferExpiry -> {
                setOfferExpiry(event.offerExpiry)
            }

            is SettingsEvent.SetNotificationHeader -> {
                setNotificationHeader(event.notificationHeader)
            }

            is SettingsEvent.SetDataSaver -> {
                setDataSaver(event.dataSaver)
            }

            is SettingsEvent.SetIsLoginClick -> {
                setIsLoginClick(event.isLoginClick)
            }

            is SettingsEvent.OnRetry -> {
                handleCustomerSettings()
            }

        }
    }

    private fun setIsLoginClick(isLoginClick: Boolean) {
        sessionManager.onTriggerEvent(SessionEvents.IsDrawerLoginClick(isLoginClick))
    }

    private fun setDataSaver(dataSaver: String) {
        sessionManager.onTriggerEvent(SessionEvents.SetDataSaver(dataSaver))
    }

    private fun setNotificationHeader(notificationHeader: String) {
        sessionManager.onTriggerEvent(SessionEvents.SetNotificationHeader(notificationHeader))
    }

    private fun setOfferExpiry(offerExpiry: String) {
        sessionManager.onTriggerEvent(SessionEvents.SetOfferExpiry(offerExpiry))
    }

    private fun setNewFlyer(newFlyer: String) {
        sessionManager.onTriggerEvent(SessionEvents.SetNewFlyer(newFlyer))
    }

    // Sends the five toggles as the strings "true" or "false". For example, newFlyer=true,
    // offerExpiry=false is sent as "true", "false".
    private fun onGetUpdateCustomerSettings(
        newFlyer: Boolean,
        offerExpiry: Boolean,
        isDataSaverMode: Boolean,
        notiHeaderToggle: Boolean,
        nearByOfferAlerts: Boolean
    ) {
        // The state captured here is the base for every emission, so fields changed elsewhere
        // during the call are overwritten by the snapshot.
        state.value?.let { state ->
            getUpdateCustomerSettings.execute(
                newFlyer = newFlyer.toString(),
                offerExpiry = offerExpiry.toString(),
                isDataSaverMode = isDataSaverMode.toString(),
                isReset = notiHeaderToggle.toString(),
                nearByOfferAlerts = nearByOfferAlerts.toString()
            ).onEach { dataState ->

                this.state.value = state.copy(
                    isLoading = dataState.isLoading,
                    isUpdateCustomerSettingsApiCalled = false
                )

                // Once data arrives, a second assignment sets message and code and marks the call
                // done, keeping the loading flag of this emission.
                dataState.data?.let { data ->
                    this.state.value = state.copy(
                        isLoading = dataState.isLoading,
                        message = data.message,
                        code = data.code,
                        isUpdateCustomerSettingsApiCalled = true
                    )
                }



                // Error messages are queued for display, apart from duplicates and those of type
                // None.
                dataState.stateMessage?.let { error ->
                    appendToMessageQueue(error)
                }
            }.launchIn(viewModelScope)
        }
    }

    // Needs a non-null session state, because isGeoChanged is read through !!. The string passed
    // identifies the caller to the interactor.
    private fun onGetCustomerSettings() {
        state.value?.let { state ->
            getCustomerSettings.execute(sessionManager.state.value!!.isGeoChanged, "SettingsViewModel")
                .onEach { dataState ->

                    this.state.value = state.copy(
                        isLoading = dataState.isLoading,
                        isGetCustomerDataApiCalled = false
                    )

                    // Copies the fetched values into the session with isGeoChanged reset to false,
                    // so the next fetch passes false. Missing subscription data becomes false, and
                    // missing product data becomes "".
                    dataState.data?.let { data ->

                        sessionManager.onTriggerEvent(
                            SessionEvents.UpdateUserSettings(
                                isGeoChanged = false,
                                customerId = data.customerdata?.customerId!!,
                                offerExpiry = data.customerdata.offerExpiry.toString(),
                                newFlyer = data.customerdata.newFlyer.toString(),
                                freeTrial = data.verifysubscription?.freeTrial ?: false,
                                isPremium = data.verifysubscription?.isActive ?: false,
                                currentSubscribedProductId = data.appproducts?.currentSubscribedProductId
                                    ?: "",
                                currentSubscriptionEndDate = data.appproducts?.currentSubscriptionEndDate
                                    ?: ""
                            )
                        )


                        // This copy does not set isLoading, so the value comes from the snapshot
                        // taken at the start of the call, not from this emission.
                        this.state.value = state.copy(
                            isGlobalNotificationOff = data.isGlobalNotificationOff,
                            isGetCustomerDataApiCalled = true,
                            settings = data
                        )
                    }

                    dataState.stateMessage?.let { error ->
                        appendToMessageQueue(error)
                    }
                }.launchIn(viewModelScope)
        }
    }


    // Removes the queue head in place, then reassigns state so observers see the change. When the
    // queue is empty, remove throws and the catch leaves state as it was.
    private fun removeHeadFromQueue() {
        state.value?.let { state ->
            try {
                val queue = state.queue
                queue.remove()
                this.state.value = state.copy(queue = queue)
            } catch (e: Exception) {
                // nothing to remove. Queue is empty
            }
        }
    }


    // Adds a message only if an equal one is not already queued and its UI component type is not
    // None; otherwise state is left as it was.
    private fun appendToMessageQueue(stateMessage: StateMessage) {
        state.value?.let { state ->
            val queue = state.queue
            if (!stateMessage.doesMessageAlreadyExistInQueue(queue = queue)) {
                if (stateMessage.response.uiComponentType !is UIComponentType.None) {
                    queue.add(stateMessage)
                    this.state.value = state.copy(queue = queue)
                }
            }
        }
    }


    // The three methods below each overwrite one flag on the current state and keep all other
    // fields.
    fun updateCustomerSettingsApiCalledState(isUpdateCustomerSettingsApiCalled: Boolean) {
        state.value?.let { state ->
            this.state.value = state.copy(isUpdateCustomerSettingsApiCalled = isUpdateCustomerSettingsApiCalled)
        }
    }

    fun updateGlobalNotificationOffApiCalled(isGlobalNotificationOffApiCalled: Boolean) {
        state.value?.let { state ->
            this.state.value = state.copy(isGlobalNotificationOffApiCalled= isGlobalNotificationOffApiCalled)
        }
    }



    fun updateIsGetCustomerDataApiCalled(isGetCustomerDataApiCalled: Boolean) {
        state.value?.let { state ->
            this.state.value = state.copy(isGetCustomerDataApiCalled = isGetCustomerDataApiCalled)
        }
    }

}
