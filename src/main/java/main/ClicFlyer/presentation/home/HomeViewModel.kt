/*
 * Drives the home screen's startup by checking the stored JWT, the refresh token and their expiry
 * times, getting or refreshing a token when needed, and only then loading customer settings, app
 * settings and, for an account with a positive userId, favourite stores. Callers send HomeEvents
 * to onTriggerEvent, which routes each one to a private handler. Each handler collects a flow from
 * an interactor and updates the single state LiveData by copying the current HomeState, and
 * messages from every call go into the queue held in that state. Session-wide changes such as
 * logout, tab name, cart count and user settings go to SessionManager rather than being kept here.
 * initialEvents starts the chain, and the settings and favourites requests are only sent once a
 * token path reaches eventsAfterJWT.
 */
package main.ClicFlyer.presentation.home

import dagger.hilt.android.lifecycle.HiltViewModel
import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import main.ClicFlyer.business.datasource.datastore.AppDataStore
import main.ClicFlyer.business.domain.util.Constants
import main.ClicFlyer.business.domain.util.StateMessage
import main.ClicFlyer.business.domain.util.UIComponentType
import main.ClicFlyer.business.domain.util.doesMessageAlreadyExistInQueue
import main.ClicFlyer.business.interactors.account.GenerateJWToken
import main.ClicFlyer.business.interactors.account.GenerateRefreshJWToken
import main.ClicFlyer.business.interactors.main.AppSettingsData
import main.ClicFlyer.business.interactors.main.GetCustomerSettings
import main.ClicFlyer.business.interactors.main.GetFavStores
import main.ClicFlyer.presentation.session.SessionEvents
import main.ClicFlyer.presentation.session.SessionManager
import main.ClicFlyer.presentation.util.DataStoreKeys
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.TimeUtil

/**
 * Hilt view model that gets its interactors, the session manager, the data store and the
 * Application through constructor injection; the Application is also used for analytics and
 * shared-preference writes.
 */
@HiltViewModel
class HomeViewModel
@Inject
constructor(
    private val getCustomerSettings: GetCustomerSettings,
    private val getAppSettingsData: AppSettingsData,
    internal val sessionManager: SessionManager,
    internal val appDataStoreManager: AppDataStore,
    private val application: Application,
    private val generateJWToken: GenerateJWToken,
    private val generateRefreshJWToken: GenerateRefreshJWToken,
    private val getFavStores: GetFavStores,
) : ViewModel() {

    private val TAG = "AppDebug"
    private var analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(application)
    // A separate main-thread scope used by initialEvents. It is not viewModelScope, so onCleared
    // has to cancel it explicitly.
    internal val homeScope = CoroutineScope(Dispatchers.Main)
    // Seeded with a default HomeState so the handlers' state.value?.let blocks have a value to run
    // on; every update replaces it with a copy.
    val state: MutableLiveData<HomeState> = MutableLiveData(HomeState())

    override fun onCleared() {
        // Stops a token check that is still reading the data store after the view model is
        // cleared; flows launched in viewModelScope are cancelled by ViewModel itself.
        homeScope.cancel()
        super.onCleared()
    }

    // Reads all four stored token values, then takes one of three paths: generate, refresh, or go
    // straight to eventsAfterJWT. The generate and refresh handlers call eventsAfterJWT themselves
    // when they succeed.
    fun initialEvents() {
        homeScope.launch {
            val jwtToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_TOKEN")
            val jwtExp = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_TOKEN_EXPIRY")

            val jwtRefreshToken =
                appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN")
            val jwtRefreshExp =
                appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN_EXPIRY")

            // A new token is requested only when both the access and refresh tokens are empty; if
            // just one of them is present, the expiry checks below decide.
            if (jwtToken.isNullOrEmpty() && jwtRefreshToken.isNullOrEmpty()) {
                // generate new key
                onTriggerEvent(HomeEvents.GenerateJWToken)
            } else {
                // Example: an access expiry in the past with an empty refresh expiry takes the
                // refresh path, because the inner test needs a non-empty refresh expiry before it
                // can choose generation.
                if (TimeUtil.getTimestamp(jwtExp) <= System.currentTimeMillis()) {
                    if (!jwtRefreshExp.isNullOrEmpty() && TimeUtil.getTimestamp(jwtRefreshExp) <= System.currentTimeMillis()) { // refresh token expired too: generate a new one
                        onTriggerEvent(HomeEvents.GenerateJWToken)
                    }else{
                        onTriggerEvent(HomeEvents.RefreshJWToken)
                    }
                } else {
                    // The access token has not expired, so no token call is made.
                    eventsAfterJWT()
                }
            }
        }
    }
    // Runs once a token is usable. The two settings requests go out when either id string is
    // non-empty, and otherwise the session is logged out; the favourite-store request is decided
    // separately below.
    private fun eventsAfterJWT(){
        val userId = sessionManager.state.value?.account?.userId.toString()
        val uniqueId = sessionManager.state.value?.account?.uniqueId.toString()

        if (userId.isNotEmpty() || uniqueId.isNotEmpty()) {
            onTriggerEvent(HomeEvents.OnGetCustomerSettings)
            onTriggerEvent(HomeEvents.OnAppSettingsData)
        } else {
            sessionManager.onTriggerEvent(SessionEvents.Logout)
        }

        // Only an account with a userId above 0 loads favourites; a missing account or a userId of
        // 0 skips it, even when the settings calls ran.
        if (sessionManager.state.value?.account != null && sessionManager.state.value!!.account!!.userId > 0) {
            onTriggerEvent(HomeEvents.OnGetFavStore)
        }
    }

    fun onTriggerEvent(event: HomeEvents) {
        when (event) {
            is HomeEvents.Error -> {
                // Errors sent from outside go through the same duplicate check and filtering as
                // messages from the API calls.
                appendToMessageQueue(event.stateMessage)
            }
            is HomeEvents.GenerateJWToken -> {
                onGenerateJWToken()
            }
            is HomeEvents.RefreshJWToken -> {
                onRefreshJWToken()
            }
            is HomeEvents.OnGetCustomerSettings -> onGetCustomerSettings()
            is HomeEvents.OnAppSettingsData -> onOnAppSettingsData()
            is HomeEvents.OnRemoveHeadFromQueue -> {
                removeHeadFromQueue()
            }

            is HomeEvents.OnLogout -> onLogout()

            is HomeEvents.SetTabName -> {
                setTabName(event.tabName)
            }

            is HomeEvents.OnGetFavStore -> {
                onGetFavStore()
            }

            is HomeEvents.SetAlarmNotification -> {
                setAlarmNotification(event.notification)
            }

            // Retry restarts from initialEvents, so the stored token values are read again before
            // any request is repeated.
            HomeEvents.OnRetry -> {
                initialEvents()
            }
        }
    }

    // Requests a fresh token. Any emission with non-null data counts as success and continues with
    // eventsAfterJWT; the payload itself is not inspected here, unlike in the refresh handler.
    private fun onGenerateJWToken() {
        // The state is captured once when the call starts. Each emission copies the current
        // state, falling back to that snapshot.
        state.value?.let { state ->
            generateJWToken.execute()
                .onEach { dataState ->

                    this.state.value = (this.state.value ?: state).copy(isLoading = false)
                    dataState.data?.let {
                        eventsAfterJWT()
                    }
                    // Messages are queued independently of the data, so one emission can both
                    // continue the chain and show a message.
                    dataState.stateMessage?.let { stateMessage ->
                        appendToMessageQueue(stateMessage)
                    }

                }
                .launchIn(viewModelScope)
        }
    }

    // Refreshes the token through the interactor. Example: a response whose message is "success"
    // continues to eventsAfterJWT, and any other message falls back to generating a brand new
    // token.
    private fun onRefreshJWToken() {
        state.value?.let { state ->
            generateRefreshJWToken.execute()
                .onEach { dataState ->

                    this.state.value = (this.state.value ?: state).copy(isLoading = false)
                    dataState.data?.let {
                        // Only the exact string "success" counts, and the comparison is
                        // case-sensitive, so "Success" also leads to token generation.
                        if (it.message == "success") {
                            eventsAfterJWT()
                        } else  onTriggerEvent(HomeEvents.GenerateJWToken)

                    }

                    dataState.stateMessage?.let { stateMessage ->
                        appendToMessageQueue(stateMessage)
                    }

                }
                .launchIn(viewModelScope)
        }
    }


    // Loads app-wide settings, copies selected values into the "userdetails1" shared preferences,
    // may rebuild the referral link, and stores the full response in state. isAppSettingApiCalled
    // stays false while the call is in flight and becomes true only when data arrives.
    private fun onOnAppSettingsData() {
        state.value?.let { state ->
            getAppSettingsData.execute()
                .onEach { dataState ->

                    this.state.value = (this.state.value ?: state).copy(isLoading = true, isAppSettingApiCalled = false)

                    // Each setting is stored under its own key. The ?. chains pass a setting that
                    // is absent from the response on as null, and what the helper does with null
                    // decides whether an earlier value survives.
                    dataState.data?.let { it ->
                        MethodsUtils.createPutSharedPreferenceData(
                            application,
                            "userdetails1",
                            "apiUpdateTime",
                            it.updatedTime
                        )
                        MethodsUtils.createPutSharedPreferenceData(
                            application,
                            "userdetails1",
                            "APP_LAUNCHSaveAnalyticEvent",
                            it.APP_LAUNCHSaveAnalyticEvent?.defaultValue?.value
                        )
                        MethodsUtils.createPutSharedPreferenceData(
                            application,
                            "userdetails1",
                            "BANNERIMAGE_VIEWSaveAnalyticEvent",
                            it.BANNERIMAGE_VIEWSaveAnalyticEvent?.defaultValue?.value
                        )
                        MethodsUtils.createPutSharedPreferenceData(
                            application,
                            "userdetails1",
                            "BANNERIMAGE_CLICKSaveAnalyticEvent",
                            it.BANNERIMAGE_CLICKSaveAnalyticEvent?.defaultValue?.value
                        )
                        MethodsUtils.createPutSharedPreferenceData(
                            application,
                            "userdetails1",
                            "RETAILER_CLICKSaveAnalyticEvent",
                            it.RETAILER_CLICKSaveAnalyticEvent?.defaultValue?.value
                        )
                        MethodsUtils.createPutSharedPreferenceData(
                            application,
                            "userdetails1",
                            "OFFER_CLICKSaveAnalyticEvent",
                            it.OFFER_CLICKSaveAnalyticEvent?.defaultValue?.value
                        )
                        MethodsUtils.createPutSharedPreferenceData(
                            application,
                            "userdetails1",
                            "FLYER_PAGE_CLICKSaveAnalyticEvent",
                            it.FLYER_PAGE_CLICKSaveAnalyticEvent?.defaultValue?.value
                        )
                        MethodsUtils.createPutSharedPreferenceData(
                            application,
                            "userdetails1",
                            "FLYER_CLICKSaveAnalyticEvent",
                            it.FLYER_CLICKSaveAnalyticEvent?.defaultValue?.value
                        )
                        MethodsUtils.createPutSharedPreferenceData(
                            application,
                            "userdetails1",
                            "SEARCH_ICON_CLICKSaveAnalyticEvent",
                            it.SEARCH_ICON_CLICKSaveAnalyticEvent?.defaultValue?.value
                        )
                        MethodsUtils.createPutSharedPreferenceData(
                            application,
                            "userdetails1",
                            "RETAILER_FLYER_TABSaveAnalyticEvent",
                            it.RETAILER_FLYER_TABSaveAnalyticEvent?.defaultValue?.value
                        )
                        MethodsUtils.createPutSharedPreferenceData(
                            application,
                            "userdetails1",
                            "ADD_CARTSaveAnalyticEvent",
                            it.ADD_CARTSaveAnalyticEvent?.defaultValue?.value
                        )
                        MethodsUtils.createPutSharedPreferenceData(
                            application,
                            "userdetails1",
                            "IsBetterStack",
                            it.IsBetterStack?.defaultValue?.value
                        )
                        MethodsUtils.createPutSharedPreferenceData(
                            application,
                            "userdetails1",
                            "BetterStackKey",
                            it.BetterStackKey?.defaultValue?.value
                        )

                        // The banner ad id uses a DataStoreKeys constant as its key, so any code
                        // reading it has to use the same constant.
                        MethodsUtils.createPutSharedPreferenceData(
                            application,
                            "userdetails1",
                            DataStoreKeys.AD_PRE_FETCH_BANNER_AD_ID,
                            it.prefetchBannerAdId?.defaultValue?.value
                        )

                        // The referral link is rebuilt only when the response carries a non-empty
                        // base URL; otherwise Constants.referrerShortLink keeps whatever value it
                        // already held.
                        if (!it.singularReferrerBaseUrlAndroid?.defaultValue?.value.isNullOrEmpty()) {

                            //create referral link with uniqueId or userId
                            val userId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID")
                            var uniqueId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID")

                            // When no previous unique id is stored, the id returned by
                            // MethodsUtils.getUniqueId is used instead.
                            if (uniqueId.isNullOrEmpty()) uniqueId =
                                MethodsUtils.getUniqueId(application)

                            Constants.referrerShortLink =
                                it.singularReferrerBaseUrlAndroid?.defaultValue?.value ?: Constants.referrerShortLink

                            // Combines the base URL set just above with the ids. Example: with no
                            // stored userId and a uniqueId of "abc", the call is
                            // buildAppReferralLink(baseUrl, "", "abc").
                            Constants.referrerShortLink =
                                MethodsUtils.buildAppReferralLink(
                                    Constants.referrerShortLink,
                                    if (userId.isNullOrEmpty()) "" else userId,
                                    uniqueId
                                )
                        }

                        // Written after the preferences and the referral link, so observers that
                        // react to isAppSettingApiCalled see those side effects already done.
                        this.state.value = (this.state.value ?: state).copy(
                            isLoading = false,
                            appSettingData = it,
                            isAppSettingApiCalled = true
                        )
                    }

                    // An error clears the loading flag but leaves isAppSettingApiCalled false.
                    dataState.stateMessage?.let { stateMessage ->
                        this.state.value = (this.state.value ?: state).copy(isLoading = false)
                        appendToMessageQueue(stateMessage)
                    }

                }
                .launchIn(viewModelScope)
        }
    }
    // Loads customer settings using the session's geo-change flag and passes the caller name as a
    // tag. sessionManager.state.value must be non-null here, because the !! throws a
    // NullPointerException otherwise.
    private fun onGetCustomerSettings() {
        state.value?.let { state ->
            getCustomerSettings.execute(
                sessionManager.state.value!!.isGeoChanged,
                "HomeViewModel"
            )
                .onEach { dataState ->

                    this.state.value = (this.state.value ?: state).copy(isLoading = true)

                    dataState.data?.let {
                        // A response without customerdata stops here, so the session update below
                        // only happens when a customer id is present.
                        val customerId = it.customerdata?.customerId ?: return@let
                        // The expiry and new-flyer values go to the session as strings.
                        val offerExpiry = it.customerdata.offerExpiry.toString()
                        val newFlyer = it.customerdata.newFlyer.toString()
                        // Missing subscription or product data defaults to no trial, not active
                        // and empty strings, so the session update still happens.
                        val isFreeTrail = it.verifysubscription?.freeTrial ?: false
                        val isActive = it.verifysubscription?.isActive ?: false
                        val subProductId = it.appproducts?.currentSubscribedProductId ?: ""
                        val endDate = it.appproducts?.currentSubscriptionEndDate ?: ""

                        sessionManager.onTriggerEvent(
                            SessionEvents.UpdateUserSettings(
                                false,
                                customerId,
                                offerExpiry,
                                newFlyer,
                                isFreeTrail,
                                isActive,
                                subProductId,
                                endDate
                            )
                        )
                        this.state.value = (this.state.value ?: state).copy(
                            isLoading = false,
                            settings = it,
                        )
                        // The cart count comes from shoppingListCount, or 0 when it is absent, and
                        // is set after the settings are in state.
                        sessionManager.onTriggerEvent(SessionEvents.SetCartItemCount(it.shoppingListCount ?: 0))
                    }

                    dataState.stateMessage?.let { stateMessage ->
                        this.state.value = (this.state.value ?: state).copy(isLoading = false)
                        appendToMessageQueue(stateMessage)
                    }

                }
                .launchIn(viewModelScope)
        }
    }

    // Removes the head of the message queue. The queue object is changed in place and put into a
    // new HomeState copy so LiveData emits; on an empty queue the exception is swallowed and the
    // state is left unchanged.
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

    // Adds a message only when an equal one is not already queued and its UI component type is not
    // None; None messages are dropped. Example: the same error arriving from two calls is queued
    // once.
    private fun appendToMessageQueue(stateMessage: StateMessage) {
        state.value?.let { state ->
            val queue = state.queue
            if (!stateMessage.doesMessageAlreadyExistInQueue(queue = queue)) {
                 if (stateMessage.response.uiComponentType !is UIComponentType.None){
                     queue.add(stateMessage)
                    this.state.value = state.copy(queue = queue)
                 }
            }
        }
    }

    // The tab name, logout and alarm flag are session-wide, so these handlers forward them to
    // SessionManager instead of keeping them in HomeState.
    private fun setTabName(tabName: String) {
        sessionManager.onTriggerEvent(SessionEvents.SetTabName(tabName))
    }

    fun onLogout() {
        sessionManager.onTriggerEvent(SessionEvents.Logout)
    }
    private fun setAlarmNotification(notification: Boolean) {
        sessionManager.onTriggerEvent(SessionEvents.SetAlarmNotification(notification))
    }

    // Loads the user's favourite stores. The outer launch runs on Dispatchers.IO, and the flow
    // itself is collected in viewModelScope through launchIn.
    private fun onGetFavStore() {
        viewModelScope.launch(Dispatchers.IO) {
            state.value?.let { state ->
               getFavStores.execute(
                )
                    .onEach { dataState ->
                        this@HomeViewModel.state.value = (this@HomeViewModel.state.value ?: state).copy(
                            isLoading = false,
                            isIsFavApiCalled = false
                        )
                        // The favourite list is stored, and isIsFavApiCalled set to true, only
                        // when the inner data is non-null.
                        dataState.data?.let { it ->
                            it.data?.let {
                                this@HomeViewModel.state.value = (this@HomeViewModel.state.value ?: state).copy(
                                    favList =  it,
                                    isIsFavApiCalled = true
                                )
                            }
                        }
                        // Messages are queued even when the list was already stored, so one
                        // emission can update both.
                        dataState.stateMessage?.let { stateMessage ->
                            appendToMessageQueue(stateMessage)
                        }
                    }
                    .launchIn(viewModelScope)
            }
        }
    }
}
