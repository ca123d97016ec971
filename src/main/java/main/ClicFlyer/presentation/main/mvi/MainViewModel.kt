/*
 * Holds the main screen's state and routes its events. On creation it restores the saved
 * onboarding country from the data store and publishes that country's first city and language into
 * a LiveData-held MainState. It then loads that country's cities, or logs the session out when no
 * usable country id is found. Interactor flows are collected in viewModelScope: each emission
 * rewrites isLoading from a snapshot of the state taken when the call began, and any StateMessage
 * is pushed onto the state's queue for the UI to show and later pop. Token work chains through
 * events: adding the device token checks the stored expiries, then dispatches GenerateJWToken or
 * RefreshJWToken. Banner visibility, premium status, screen name and login flags are forwarded to
 * SessionManager rather than kept here.
 */
package main.ClicFlyer.presentation.main.mvi

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.clevertap.android.sdk.CTInboxStyleConfig
import com.clevertap.android.sdk.CleverTapAPI
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import main.ClicFlyer.R
import main.ClicFlyer.business.datasource.datastore.AppDataStore
import main.ClicFlyer.business.domain.models.City
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.util.Constants
import main.ClicFlyer.business.domain.util.StateMessage
import main.ClicFlyer.business.domain.util.UIComponentType
import main.ClicFlyer.business.domain.util.doesMessageAlreadyExistInQueue
import main.ClicFlyer.business.interactors.account.AddDeviceToken
import main.ClicFlyer.business.interactors.account.GenerateJWToken
import main.ClicFlyer.business.interactors.account.GenerateRefreshJWToken
import main.ClicFlyer.business.interactors.main.AdVisibility
import main.ClicFlyer.business.interactors.main.DeleteHomeBanner
import main.ClicFlyer.business.interactors.main.GetCityListFromDb
import main.ClicFlyer.business.interactors.main.GetCustomerSettings
import main.ClicFlyer.business.interactors.main.GetUpdateCustomerSettings
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.session.SessionEvents
import main.ClicFlyer.presentation.session.SessionManager
import main.ClicFlyer.presentation.util.OfflineCartSyncWorker
import main.ClicFlyer.presentation.util.TimeUtil

@HiltViewModel
class MainViewModel @Inject constructor(
    private val getAdVisibility: AdVisibility,
    private val getCityListFromDb: GetCityListFromDb,
    internal val sessionManager: SessionManager,
    internal val appDataStoreManager: AppDataStore,
    private val application: Application,
    private val getCustomerSettings: GetCustomerSettings,
    private val getUpdateCustomerSettings: GetUpdateCustomerSettings,
    private val deleteHomeBanner: DeleteHomeBanner,
    private val addDeviceToken: AddDeviceToken,
    private val generateJWToken: GenerateJWToken,
    private val generateRefreshJWToken: GenerateRefreshJWToken,
) : ViewModel() {
    private val TAG = "AppDebug"
    private var userId: String? = null
    private var selectedLanguage: String? = null
    /**
     * Set only in init from the onboarding country's first city; it stays null when the stored
     * country id is "-1".
     */
    private var cityId: String? = null
    /**
     * Also set only in init; cleverTapAppInbox uses it to decide whether the coupons tab is shown.
     */
    private var countryId: String? = null
    /**
     * Read by onAddDeviceToken, which checks tokens only when at least 60000 ms have passed since
     * this value. While it is 0, any current time passes that check.
     */
    var lastTokenRefreshTIme: Long = 0
    private var analytics = FirebaseAnalytics.getInstance(application)

    /**
     * Work launched here runs on the main dispatcher and is cancelled together with viewModelScope.
     */
    private val mainScope = CoroutineScope(viewModelScope.coroutineContext + Dispatchers.Main)

    /**
     * Updates replace the value with a copy of MainState so observers are notified; the message
     * queue object inside is shared between the old and new copies.
     */
    val state: MutableLiveData<MainState> = MutableLiveData(
        MainState(
            isLoading = false,
        )
    )

    private val _cartItemCount = MutableLiveData<Int>()
    /**
     * Exposes the same MutableLiveData object as the backing field, so observers of either see the
     * same values.
     */
    val cartItemCount: MutableLiveData<Int> = _cartItemCount

    init {

        // Runs once per ViewModel instance; nothing happens here when no onboarding data was ever
        // stored.
        mainScope.launch {
            val onBoardingData = appDataStoreManager.readValue("ON_BOARDING_INFO")
            if (!onBoardingData.isNullOrEmpty()) {
                val country: Country = Gson().fromJson(onBoardingData, Country::class.java)
                // An id of "-1" leaves countryId null, which sends control to the logout branch
                // below. For example, stored JSON with id "-1" produces a logout, while id "5"
                // loads that country's cities.
                if (country.id != "-1") {
                    countryId = country.id
                    // Indexing [0] requires the stored country to have at least one city and one
                    // language; the first entry of each is taken as the current selection.
                    cityId = country.cities[0].id
                    selectedLanguage = country.languages[0].id
                    // The state is created with a non-null value, so this copy always runs; cityId
                    // is non-null here because it was just assigned.
                    state.value?.let { state ->
                        this@MainViewModel.state.value =
                            state.copy(selectedCity = cityId!!, selectedLanguage = selectedLanguage)
                    }
                }
                if (!countryId.isNullOrEmpty()) {
                    onTriggerEvent(MainEvents.OnGetCitiesFromDB(countryId!!))
                } else {
                    sessionManager.onTriggerEvent(SessionEvents.Logout)
                }
            }
        }

    }

    /**
     * Sets the LiveData value directly, so it must be called on the main thread.
     */
    fun onCartItemCountChange(cartCount: Int) {
        _cartItemCount.value = cartCount
    }

    /**
     * After a one-second delay, enqueues a single offline cart sync only when a previous user id
     * is stored. The worker receives that id plus the token string.
     */
    fun startWorkTask() {
        mainScope.launch {
            delay(1000)
            userId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID")
            val jwtToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_TOKEN")
            // A stored token "abc" becomes "Bearer abc"; a missing or empty token is passed to the
            // worker as an empty string.
            val jwtTokenPrefix = if (!jwtToken.isNullOrEmpty()) "Bearer $jwtToken" else ""
            appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID")?.let {
                val data = Data.Builder()
                    .putString("userId", appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID"))
                    .putString("jwtToken", jwtTokenPrefix)
                    .build()
                val workRequest =
                    OneTimeWorkRequest.Builder(OfflineCartSyncWorker::class.java).setInputData(data)
                        .build()
                // A plain enqueue with no unique name, so each call to startWorkTask adds its own
                // request.
                WorkManager.getInstance(application).enqueue(workRequest)
            }
        }
    }

    /**
     * Calls gettingApis only when no tokens are stored at all, or when the stored access-token
     * expiry is at or before now. While the token is still valid it does nothing.
     */
    fun refreshJWToken() {
        mainScope.launch {
            val jwtToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_TOKEN")
            val jwtTokenExpiry = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_TOKEN_EXPIRY")
            val refreshToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN")

            if (jwtToken.isNullOrEmpty() && refreshToken.isNullOrEmpty()) {
                gettingApis()
            } else {
                // The expiry string is converted by TimeUtil into milliseconds so it can be
                // compared with System.currentTimeMillis().
                val expiryTimestamp = TimeUtil.getTimestamp(jwtTokenExpiry)
                if (expiryTimestamp <= System.currentTimeMillis()) {
                    gettingApis()
                }
            }
        }
    }

    /**
     * After a 300 ms pause, always dispatches the device-token event. Customer settings and ad
     * visibility are fetched only for a real user id. Each async block only starts a flow
     * collection, so the block finishes quickly.
     */
    fun gettingApis() {
        mainScope.launch {
            delay(300)

            // toString turns a missing account or id into the literal "null", which is why that
            // string is rejected below.
            userId = sessionManager.state.value?.account?.userId.toString()

            async {
                onTriggerEvent(MainEvents.AddDeviceToken)
            }

            // For example, a user id of "0", "-1" or "null" results only in the device-token call.
            if (!userId.isNullOrEmpty() && userId != "0" && userId != "-1" && userId != "null") {
                async { onGetCustomerSettings() }

                async {
                    onTriggerEvent(MainEvents.GetAdVisibility)
                }
            }
        }
    }

    /**
     * Single entry point for UI and internal events; each branch forwards to a private handler or
     * to the message queue.
     */
    fun onTriggerEvent(event: MainEvents) {
        when (event) {
            is MainEvents.Error -> appendToMessageQueue(event.stateMessage)
            is MainEvents.OnRemoveHeadFromQueue -> removeHeadFromQueue()
            is MainEvents.OnGetCitiesFromDB -> onGetCitiesFromDB(event.countryID)
            is MainEvents.GetAdVisibility -> onGetAdVisibility()
            is MainEvents.AddDeviceToken -> onAddDeviceToken()
            is MainEvents.GenerateJWToken -> onGenerateJWToken()
            is MainEvents.RefreshJWToken -> onRefreshJWToken()
            is MainEvents.SetSelectedCity -> setSelectedCity(event.city)
            is MainEvents.SetScreenName -> setScreenName(event.screenName)
            is MainEvents.SetIsLoginClick -> setIsLoginClick(event.isLoginClick)
            is MainEvents.GetUpdateCustomerSettings -> onGetUpdateCustomerSettings(
                event.isDataSaverMode,
                event.isReset,
                event.cityId
            )
        }
    }

    /**
     * The state is captured once when the call starts. Each emission writes a copy of that
     * snapshot with isLoading false, and only the state message is used from the result.
     */
    private fun onGenerateJWToken() {
        state.value?.let { state ->
            generateJWToken.execute().onEach { dataState ->
                this.state.value = state.copy(isLoading = false)
                dataState.data?.let { }
                dataState.stateMessage?.let { stateMessage ->
                    appendToMessageQueue(stateMessage)
                }
            }.launchIn(viewModelScope)
        }
    }

    /**
     * When the refresh response's message is anything other than "success", for example "failed",
     * a fresh token is requested through GenerateJWToken.
     */
    private fun onRefreshJWToken() {
        state.value?.let { state ->
            generateRefreshJWToken.execute().onEach { dataState ->
                this.state.value = state.copy(isLoading = false)
                dataState.data?.let { jwtTokenResponse ->
                    // Handle JWT token response
                    if (jwtTokenResponse.message != "success") {
                        onTriggerEvent(
                            MainEvents.GenerateJWToken
                        )
                    }
                }
                dataState.stateMessage?.let { stateMessage ->
                    appendToMessageQueue(stateMessage)
                }
            }.launchIn(viewModelScope)
        }
    }

    /**
     * Once the device-token call returns data, this decides which token call comes next from the
     * stored expiries. The decision is skipped within a minute of lastTokenRefreshTIme.
     */
    private fun onAddDeviceToken() {
        state.value?.let { state ->
            addDeviceToken.execute().onEach { dataState ->
                this.state.value = state.copy(isLoading = false)
                dataState?.data?.let { data /* Handle add device token response */ ->
                    // Token checks are skipped if the token was refreshed within the last minute
                    if (System.currentTimeMillis() - lastTokenRefreshTIme >= 60 * 1000) {
                        val jwtToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_TOKEN")
                        val jwtTokenExpiry =
                            appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_TOKEN_EXPIRY")
                        val refreshToken =
                            appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN")
                        val refreshTokenExpiry =
                            appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN_EXPIRY")

                        // With neither an access token nor a refresh token stored, a fresh token
                        // is generated rather than refreshed.
                        if (jwtToken.isNullOrEmpty() && refreshToken.isNullOrEmpty()) {
                            onTriggerEvent(
                                MainEvents.GenerateJWToken
                            )
                        } else {
                            // A still-valid access token (expiry after now) leads to no further
                            // call.
                            val expiryTimestamp = TimeUtil.getTimestamp(jwtTokenExpiry)
                            if (expiryTimestamp <= System.currentTimeMillis()) {
                                // An expired access token is refreshed unless the refresh token's
                                // own expiry is present and already past. For example, an expired
                                // access token with an empty refresh expiry goes to
                                // RefreshJWToken, while one with a past refresh expiry goes to
                                // GenerateJWToken.
                                if (!refreshTokenExpiry.isNullOrEmpty() && TimeUtil.getTimestamp(
                                        refreshTokenExpiry
                                    ) <= System.currentTimeMillis()
                                ) {
                                    onTriggerEvent(
                                        MainEvents.GenerateJWToken
                                    )
                                } else {
                                    onTriggerEvent(
                                        MainEvents.RefreshJWToken
                                    )
                                }
                            }
                        }
                    }
                }
                dataState?.stateMessage?.let { stateMessage ->
                    appendToMessageQueue(stateMessage)
                }
            }.launchIn(viewModelScope)
        }
    }

    /**
     * Records the drawer login click and sets the hide-skip flag in the session in a single step.
     */
    private fun setIsLoginClick(isLoginClick: Boolean) {
        sessionManager.onTriggerEvent(SessionEvents.IsDrawerLoginClick(isLoginClick))
        sessionManager.onTriggerEvent(SessionEvents.SetHideSkipClick(true))
    }

    private fun setScreenName(screenName: String) {
        sessionManager.onTriggerEvent(SessionEvents.SetScreenName(screenName))
    }

    /**
     * Rebuilds the onboarding country with its cities list reduced to the chosen city, so
     * cities[0] of the session's onboarding info becomes that city. Requires the session state to
     * hold a value.
     */
    private fun setSelectedCity(city: City) {
        val existingCountry = sessionManager.state.value!!.onBoardingInfo
        val updatedCountry = Country(
            id = existingCountry.id,
            countryCode = existingCountry.countryCode,
            nameEng = existingCountry.nameEng,
            nameLocal = existingCountry.nameLocal,
            flagImage = existingCountry.flagImage,
            domain = existingCountry.domain,
            cities = mutableListOf(city),
            languages = existingCountry.languages
        )
        sessionManager.onTriggerEvent(SessionEvents.OnBoardingUpdate(updatedCountry))

    }

    /**
     * Matching is positional: each flag is set only when the entry at its fixed index carries the
     * expected screen name. An isVisible of 1 means shown. For example, if index 1 holds
     * "categoryOffers", neither the offer-page flag nor the category flag is set, because the
     * category check looks only at index 3.
     */
    private fun onGetAdVisibility() {
        state.value?.let { state ->
            getAdVisibility.execute().onEach { dataState ->
                this.state.value = state.copy(isLoading = false)
                dataState.data?.let { adVisibilityList ->
                    if (adVisibilityList.isNotEmpty()) {
                        // Index 0 can be read directly because the list was checked as non-empty.
                        if (adVisibilityList[0].screenName == "homescreen") {
                            sessionManager.onTriggerEvent(
                                SessionEvents.SetBannerHomePage(
                                    adVisibilityList[0].isVisible == 1
                                )
                            )
                        }
                        // getOrNull keeps shorter lists from throwing; a missing entry simply
                        // leaves that session flag untouched.
                        if (adVisibilityList.getOrNull(1)?.screenName == "trendingAllOffers") {
                            sessionManager.onTriggerEvent(
                                SessionEvents.SetBannerOfferPage(
                                    adVisibilityList[1].isVisible == 1
                                )
                            )
                        }
                        if (adVisibilityList.getOrNull(2)?.screenName == "searchResultScreen") {
                            sessionManager.onTriggerEvent(
                                SessionEvents.SetBannerSearchResult(
                                    adVisibilityList[2].isVisible == 1
                                )
                            )
                        }
                        if (adVisibilityList.getOrNull(3)?.screenName == "categoryOffers") {
                            sessionManager.onTriggerEvent(
                                SessionEvents.SetBannerCatOffer(
                                    adVisibilityList[3].isVisible == 1
                                )
                            )
                        }

                        if (adVisibilityList.getOrNull(4)?.screenName == "OfferDetails") {
                            sessionManager.onTriggerEvent(
                                SessionEvents.SetBannerOfferDetail(
                                    adVisibilityList[4].isVisible == 1
                                )
                            )
                        }
                        if (adVisibilityList.getOrNull(5)?.screenName == "similarOffers") {
                            sessionManager.onTriggerEvent(
                                SessionEvents.SetBannerSimilarOfferDetail(
                                    adVisibilityList[5].isVisible == 1
                                )
                            )
                        }
                    }
                }
                dataState.stateMessage?.let { stateMessage ->
                    appendToMessageQueue(stateMessage)
                }
            }.launchIn(viewModelScope)
        }
    }


    /**
     * Each emission first clears isLoading and then, when data exists, writes the loaded city
     * list. Both writes are copies of the snapshot taken at call time.
     */
    private fun onGetCitiesFromDB(id: String) {
        state.value?.let { state ->
            getCityListFromDb.execute(id).onEach { dataState ->
                this.state.value = state.copy(isLoading = false)
                dataState.data?.let { list ->
                    this.state.value = state.copy(cities = list)
                }
                dataState.stateMessage?.let { stateMessage ->
                    appendToMessageQueue(stateMessage)
                }
            }.launchIn(viewModelScope)
        }
    }

    /**
     * The shared queue is mutated and then placed in a new state copy so LiveData emits. Any
     * exception from remove leaves the state unchanged.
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

    /**
     * Messages already in the queue, or whose UI component type is None, are dropped. Only a newly
     * added message triggers a state update.
     */
    private fun appendToMessageQueue(stateMessage: StateMessage) {
        state.value?.let { state ->
            val queue = state.queue
            if (!stateMessage.doesMessageAlreadyExistInQueue(queue = queue) &&
                stateMessage.response.uiComponentType !is UIComponentType.None
            ) {
                queue.add(stateMessage)
                this.state.value = state.copy(
                    queue = queue
                )
            }
        }
    }


    /**
     * Builds the inbox tabs and styling, then opens the inbox. The promoted tab is always present;
     * the coupons tab is added only when countryId appears in the comma-separated COUNTRY_LIST.
     */
    fun cleverTapAppInbox(
        cleverTapDefaultInstance: CleverTapAPI,
    ) {
        val couponAllowedCountry = Constants.COUNTRY_LIST
        // For example, a list of "1,2" with countryId "2" yields two tabs, while an empty or null
        // list yields only the promoted tab.
        val allowedCountryList = if (!couponAllowedCountry.isNullOrEmpty()) {
            couponAllowedCountry.split(",")
        } else {
            emptyList()
        }
        val tabs = java.util.ArrayList<String>()
        tabs.add(application.resources.getString(R.string.promoted_app_inbox))
        if (allowedCountryList.isNotEmpty()) {
            if (allowedCountryList.contains(countryId)) {
                tabs.add(
                    BaseApplication.app?.getLocalStringValue(
                        "coupons_app_inbox",
                        application
                    ).toString()
                )
            }
        }
        val config = CTInboxStyleConfig()
        config.setFirstTabTitle(application.resources.getString(R.string.all_app_inbox))
        config.setTabs(tabs)
        config.setTabBackgroundColor("#FFFFFF")
        config.setSelectedTabIndicatorColor("#E9E9E9")
        config.setSelectedTabColor("#000000")
        config.setUnselectedTabColor("#000000")
        config.setBackButtonColor("#000000");
        config.setNavBarTitleColor("#000000");
        // selectedLanguage comes from the onboarding country's first language. "ar" selects the
        // Arabic empty-inbox text, and any other value, including null, selects the English one.
        if (selectedLanguage == "ar") {
            config.setNoMessageViewText("لم يتم تلقي أي اشعارات")
        } else {
            config.setNoMessageViewText("No notifications received")
        }
        config.setNavBarTitle(application.resources.getString(R.string.notification_inbox_en))
        config.setNavBarColor("#FFFFFF")
        config.setNoMessageViewTextColor("#000000")
        config.setInboxBackgroundColor("#E9E9E9")
        // The config is passed to the SDK as-is; tab titles and colours take effect only through
        // this call.
        cleverTapDefaultInstance.showAppInbox(config)
    }

    /**
     * Sends the session's geo-changed flag with the request and mirrors each emission's loading
     * flag. Once data arrives, it clears that flag in the session, so the next fetch sends false.
     */
    private fun onGetCustomerSettings() {
        state.value?.let { state ->
            getCustomerSettings.execute(
                sessionManager.state.value!!.isGeoChanged,
                "MainViewModel"
            ).onEach { dataState ->
                this.state.value = state.copy(isLoading = dataState.isLoading)
                dataState.data?.let { list ->
                    val isGeoChanged = sessionManager.state.value!!.isGeoChanged
                    if (isGeoChanged) {
                        sessionManager.onTriggerEvent(SessionEvents.SetIsGeoChanged(false))
                    }

                    // A missing subscription block counts as not premium.
                    val IsUserPremium = list.verifysubscription?.isActive ?: false
                    sessionManager.onTriggerEvent(SessionEvents.IsUserPremium(IsUserPremium))
                    this.state.value = state.copy(settings = list)
                }
                dataState.stateMessage?.let { stateMessage ->
                    appendToMessageQueue(stateMessage)
                }
            }.launchIn(viewModelScope)
        }
    }

    /**
     * All arguments travel as strings: booleans become "true" or "false", and a missing session
     * value becomes "null". The notiHeaderToggle parameter receives the event's isReset value.
     */
    private fun onGetUpdateCustomerSettings(
        isDataSaverMode: Boolean,
        notiHeaderToggle: Boolean,
        cityId: String
    ) {
        state.value?.let { state ->
            getUpdateCustomerSettings.execute(
                sessionManager.state.value?.newFlyer.toString(),
                sessionManager.state.value?.offerExpiry.toString(),
                isDataSaverMode.toString(),
                notiHeaderToggle.toString(),
                "false",
                cityId
            ).onEach { dataState ->
                this.state.value = state.copy(isLoading = dataState.isLoading)
                val response = dataState.data
                // Overrides the previous write, adding the response's message and code. Both are
                // null for emissions that carry no data.
                this.state.value = state.copy(isLoading = dataState.isLoading, message = response?.message, code = response?.code)
                dataState.stateMessage?.let { stateMessage ->
                    appendToMessageQueue(stateMessage)
                }
            }.launchIn(viewModelScope)
        }
    }

    /**
     * Delegates to the DeleteHomeBanner interactor; no field of this ViewModel's state is changed
     * here.
     */
    fun clearDatabase() {
        deleteHomeBanner.execute()
    }

}
