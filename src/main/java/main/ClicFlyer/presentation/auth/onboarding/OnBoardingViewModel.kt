/*
 * Drives onboarding data loading through one LiveData state object. Callers send OnBoardingEvents
 * to onTriggerEvent, which routes each to a private handler. The handler runs an interactor's flow
 * in viewModelScope and writes copies of OnBoardingState back as results arrive. Results also flow
 * out to SessionManager, shared preferences, a global referral link and a flag on BaseApplication.
 * Authentication is a chain: updateToken ensures a Firebase messaging token exists, device
 * registration follows, and its result decides whether the stored JWT is kept, refreshed or
 * regenerated. Errors from every flow land in a deduplicated message queue, drained one head at a
 * time by OnRemoveHeadFromQueue.
 */
package main.ClicFlyer.presentation.auth.onboarding

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.messaging.FirebaseMessaging
import com.singular.sdk.Singular
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import main.ClicFlyer.business.datasource.network.main.request.CountryRequest
import main.ClicFlyer.business.domain.models.Account
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.models.defaultCountry
import main.ClicFlyer.business.domain.util.Constants
import main.ClicFlyer.business.domain.util.UIComponentType
import main.ClicFlyer.business.domain.util.StateMessage
import main.ClicFlyer.business.domain.util.doesMessageAlreadyExistInQueue
import main.ClicFlyer.business.interactors.account.AddDeviceToken
import main.ClicFlyer.business.interactors.account.GenerateJWToken
import main.ClicFlyer.business.interactors.account.GenerateRefreshJWToken
import main.ClicFlyer.business.interactors.account.UpGradeUserInfo
import main.ClicFlyer.business.interactors.main.AppSettingsData
import main.ClicFlyer.business.interactors.main.GetCountryCity
import main.ClicFlyer.business.interactors.main.GetCustomerSettings
import main.ClicFlyer.business.interactors.main.GetUpdateCustomerSettings
import main.ClicFlyer.business.interactors.main.GetUserInfoOnline
import main.ClicFlyer.business.datasource.datastore.AppDataStore
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.session.SessionEvents
import main.ClicFlyer.presentation.session.SessionManager
import main.ClicFlyer.presentation.session.updateOnBoardingInfo
import main.ClicFlyer.presentation.util.DataStoreKeys
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.MethodsUtils.createPutSharedPreferenceData
import main.ClicFlyer.presentation.util.MethodsUtils.getSharedPreferenceData
import main.ClicFlyer.presentation.util.TimeUtil.getTimestamp

/**
 * Hilt supplies every constructor argument. The Application is kept to reach shared preferences,
 * the unique id helper and the BaseApplication flag. sessionManager is internal rather than
 * private, so it is reachable from the same module.
 */
@HiltViewModel
class OnBoardingViewModel
@Inject
constructor(
    private val getCountryCity: GetCountryCity,
    internal val sessionManager: SessionManager,
    private val application: Application,
    private val getCustomerSettings: GetCustomerSettings,
    private val getUpdateCustomerSettings: GetUpdateCustomerSettings,
    private val addDeviceToken: AddDeviceToken,
    private val generateJWToken: GenerateJWToken,
    private val generateRefreshJWToken: GenerateRefreshJWToken,
    private val upGradeUserInfo: UpGradeUserInfo,
    private val getAppSettingsData: AppSettingsData,
    private val getUserInfoOnline: GetUserInfoOnline,
    private val appDataStoreManager: AppDataStore
) : ViewModel() {
    private val TAG: String = "AppDebug"

    // Holds the screen state; it starts non-null. Every handler reads it with state.value?.let and
    // posts a copy, so observers get a new OnBoardingState object per change, while the queue
    // inside it may be the same instance.
    val state: MutableLiveData<OnBoardingState> =
        MutableLiveData(OnBoardingState())

    // Routes through the event dispatcher, so the country fetch runs exactly as an
    // OnGetCountryCity event would.
    fun handleGetCountryCity(){
        onTriggerEvent(OnBoardingEvents.OnGetCountryCity)
    }

    // Ensures a messaging token exists before the device is registered. It runs on an IO
    // CoroutineScope created here, not on viewModelScope, so clearing the ViewModel does not
    // cancel it. After a one second wait it reads the cached token from the clicflyerpref
    // preferences.
    fun updateToken(){
        CoroutineScope(IO).launch {
            delay(1000)
            val fcmToken = getSharedPreferenceData(
                application,
                "clicflyerpref",
                "FCM_TOKEN"
            )

            // With no cached token, Firebase is asked for one. On success the token is cached
            // under FCM_TOKEN and handed to Singular, and only then is AddDeviceToken raised. If
            // the task fails, nothing is cached and device registration is not started from here.
            if (fcmToken.isNullOrEmpty()) {
                FirebaseMessaging.getInstance().token.addOnCompleteListener {
                    if (it.isSuccessful) {
                        val token = it.result
                        createPutSharedPreferenceData(
                            application,
                            "clicflyerpref",
                            "FCM_TOKEN",
                            token
                        )
                        Singular.setFCMDeviceToken(token)
                        onTriggerEvent(OnBoardingEvents.AddDeviceToken)
                    }
                }
            } else {
                // A cached token skips Firebase and goes straight to device registration.
                onTriggerEvent(OnBoardingEvents.AddDeviceToken)
            }
        }
    }

    // Every event maps to one handler, and handlers raise further events back through here; for
    // example, AddDeviceToken can lead to GenerateJWToken or RefreshJWToken.
    fun onTriggerEvent(event: OnBoardingEvents) {
        when (event) {
            is OnBoardingEvents.OnGetCountryCity -> {
                onGetCountryCity()
            }

            is OnBoardingEvents.SetupOnBoardingData -> {
                TODO()
            }

            is OnBoardingEvents.OnUpdateCustomerSettings -> {
                onUpdateCustomerSettings()
            }

            is OnBoardingEvents.GetCustomerSettings -> {
                onGetCustomerSettings(event.isGeoChanged)
            }

            is OnBoardingEvents.AddDeviceToken -> {
                onAddDeviceToken()
            }

            is OnBoardingEvents.GenerateJWToken -> {
                onGenerateJWToken()
            }

            is OnBoardingEvents.RefreshJWToken -> {
                onRefreshJWToken()
            }

            is OnBoardingEvents.OnUpGradeUserInfo -> {
                onUpGradeUserInfo(event.account, event.rememberPassword)
            }

            is OnBoardingEvents.OnGetAppSettings -> {
                onOnAppSettingsData()
            }

            is OnBoardingEvents.Error -> {
                appendToMessageQueue(event.stateMessage)
            }

            is OnBoardingEvents.OnRemoveHeadFromQueue -> {
                removeHeadFromQueue()
            }
        }
    }

    // Fetches app settings and stores them. Every emission first sets loading to true and clears
    // isAppSettingApiCalled, so a data or message emission must follow to end the loading state.
    // All copies are built from the snapshot captured when the call began.
    private fun onOnAppSettingsData() {
        state.value?.let { state ->
            getAppSettingsData.execute().onEach { dataState ->
                this.state.value = state.copy(
                    isLoading = true,
                    isAppSettingApiCalled = false
                )
                // Each setting's defaultValue.value is written into the userdetails1 preferences
                // under a fixed key. A missing setting or defaultValue passes null to
                // createPutSharedPreferenceData.
                dataState.data?.let { appsettingsAndroid ->
                    createPutSharedPreferenceData(
                        application,
                        "userdetails1",
                        "apiUpdateTime",
                        appsettingsAndroid.updatedTime,
                    )

                    createPutSharedPreferenceData(
                        application,
                        "userdetails1",
                        "APP_LAUNCHSaveAnalyticEvent",
                        appsettingsAndroid.APP_LAUNCHSaveAnalyticEvent?.defaultValue?.value,
                    )
                    createPutSharedPreferenceData(
                        application,
                        "userdetails1",
                        "BANNERIMAGE_VIEWSaveAnalyticEvent",
                        appsettingsAndroid.BANNERIMAGE_VIEWSaveAnalyticEvent?.defaultValue?.value,
                    )
                    createPutSharedPreferenceData(
                        application,
                        "userdetails1",
                        "BANNERIMAGE_CLICKSaveAnalyticEvent",
                        appsettingsAndroid.BANNERIMAGE_CLICKSaveAnalyticEvent?.defaultValue?.value,
                    )
                    createPutSharedPreferenceData(
                        application,
                        "userdetails1",
                        "RETAILER_CLICKSaveAnalyticEvent",
                        appsettingsAndroid.RETAILER_CLICKSaveAnalyticEvent?.defaultValue?.value,
                    )
                    createPutSharedPreferenceData(
                        application,
                        "userdetails1",
                        "OFFER_CLICKSaveAnalyticEvent",
                        appsettingsAndroid.OFFER_CLICKSaveAnalyticEvent?.defaultValue?.value,
                    )
                    createPutSharedPreferenceData(
                        application,
                        "userdetails1",
                        "FLYER_PAGE_CLICKSaveAnalyticEvent",
                        appsettingsAndroid.FLYER_PAGE_CLICKSaveAnalyticEvent?.defaultValue?.value,
                    )
                    createPutSharedPreferenceData(
                        application,
                        "userdetails1",
                        "FLYER_CLICKSaveAnalyticEvent",
                        appsettingsAndroid.FLYER_CLICKSaveAnalyticEvent?.defaultValue?.value,
                    )
                    createPutSharedPreferenceData(
                        application,
                        "userdetails1",
                        "SEARCH_ICON_CLICKSaveAnalyticEvent",
                        appsettingsAndroid.SEARCH_ICON_CLICKSaveAnalyticEvent?.defaultValue?.value,
                    )
                    createPutSharedPreferenceData(
                        application,
                        "userdetails1",
                        "RETAILER_FLYER_TABSaveAnalyticEvent",
                        appsettingsAndroid.RETAILER_FLYER_TABSaveAnalyticEvent?.defaultValue?.value,
                    )
                    createPutSharedPreferenceData(
                        application,
                        "userdetails1",
                        "ADD_CARTSaveAnalyticEvent",
                        appsettingsAndroid.ADD_CARTSaveAnalyticEvent?.defaultValue?.value,
                    )

                    createPutSharedPreferenceData(
                        application,
                        "userdetails1",
                        "IsBetterStack",
                        appsettingsAndroid.IsBetterStack?.defaultValue?.value,
                    )
                    createPutSharedPreferenceData(
                        application,
                        "userdetails1",
                        "BetterStackKey",
                        appsettingsAndroid.BetterStackKey?.defaultValue?.value,
                    )
                    // This key comes from DataStoreKeys rather than a literal, so code reading the
                    // prefetch banner ad id must use the same constant.
                    createPutSharedPreferenceData(
                        application,
                        "userdetails1",
                        DataStoreKeys.AD_PRE_FETCH_BANNER_AD_ID,
                        appsettingsAndroid.prefetchBannerAdId?.defaultValue?.value,
                    )

                    //referral link
                    val referralLink = appsettingsAndroid.singularReferrerBaseUrlAndroid?.defaultValue?.value
                    // Only a non-empty base URL changes the global Constants.referrerShortLink;
                    // otherwise the global keeps its previous value and only the state is updated.
                    // The link is built from the stored user id (empty string when missing) and
                    // the stored unique id. When no unique id was stored, MethodsUtils.getUniqueId
                    // supplies one.
                    if (referralLink.isNullOrEmpty().not()) {
                        val userId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID")
                        var uniqueId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID")
                        if (uniqueId.isNullOrEmpty()) {
                            uniqueId = MethodsUtils.getUniqueId(application)
                        }
                        // The base URL is stored first, then read back as baseUrl for
                        // buildAppReferralLink, whose result overwrites it.
                        Constants.referrerShortLink = referralLink ?: Constants.referrerShortLink
                        Constants.referrerShortLink = MethodsUtils.buildAppReferralLink(
                            baseUrl = Constants.referrerShortLink,
                            systemName = userId.takeIf{ !it.isNullOrEmpty() } ?: "",
                            systemId = uniqueId
                        )
                        // Both branches publish the same finished state, carrying the settings
                        // object for observers.
                        this.state.value = state.copy(
                            isLoading = false,
                            isAppSettingApiCalled = true,
                            appSettingData = appsettingsAndroid
                        )
                    }else{
                        this.state.value = state.copy(
                            isLoading = false,
                            isAppSettingApiCalled = true,
                            appSettingData = appsettingsAndroid
                        )
                    }

                }

                // A failure ends loading from the call-time snapshot and queues the message; the
                // preferences are left unchanged.
                dataState.stateMessage?.let { stateMessage ->
                    this.state.value = state.copy(
                        isLoading = false
                    )
                    appendToMessageQueue(
                        stateMessage
                    )
                }
            }.launchIn(viewModelScope)
        }
    }

    // Upgrades the account using its email, uniqueId and userId plus the rememberPassword string.
    // Each emission first resets isLoading and isUpGradeSuccess to false. A data emission then
    // sets success from the call-time snapshot and pushes the account into the session.
    private fun onUpGradeUserInfo(account: Account, rememberPassword: String) {
        state.value?.let { state ->
            upGradeUserInfo.execute(account.email, account.uniqueId, account.userId, rememberPassword).onEach { dataState ->
                this.state.value = state.copy(
                    isLoading = false,
                    isUpGradeSuccess = false
                )
                dataState.data?.let { upgrade ->
                    this.state.value = state.copy(
                        isUpGradeSuccess = true
                    )
                    // The session is updated only after success is published. The literal flag and
                    // string arguments are passed unchanged to SessionEvents.UpdateLoginInfo.
                    sessionManager.onTriggerEvent(
                        SessionEvents.UpdateLoginInfo(
                            account,
                            false,
                            false,
                            "1",
                            "0"
                        )
                    )
                }
                dataState.stateMessage?.let { stateMessage ->
                    appendToMessageQueue(stateMessage)
                }
            }.launchIn(viewModelScope)
        }
    }

    // Requests a new JWT. Unlike most handlers, it copies the current state value and falls back
    // to the snapshot, so fields changed by other flows in the meantime are kept. Any data
    // emission, whatever its content, marks the token as generated for both this state and the
    // application.
    private fun onGenerateJWToken() {
        state.value?.let { state ->
            generateJWToken.execute().onEach { dataState ->
                this.state.value = (this.state.value ?: state).copy(
                    isLoading = false
                )
                dataState.data?.let { generateJWT ->
                    updateIsJWTTokenGenerated(true)
                }
                dataState.stateMessage?.let { stateMessage ->
                    appendToMessageQueue(stateMessage)
                }
            }.launchIn(viewModelScope)
        }
    }

    // Tries to refresh the JWT. A response whose message is exactly "success" marks the token as
    // generated. Any other message falls back to a full generation through GenerateJWToken, so a
    // rejected refresh still ends in a generated token if generation succeeds.
    private fun onRefreshJWToken() {
        state.value?.let { state ->
            generateRefreshJWToken.execute().onEach { dataState ->
                this.state.value = (this.state.value ?: state).copy(
                    isLoading = false
                )
                dataState.data?.let { refreshTokenResponse ->
                    when(refreshTokenResponse.message != "success"){
                        true -> {
                            onTriggerEvent(OnBoardingEvents.GenerateJWToken)
                        }
                        false -> {
                            updateIsJWTTokenGenerated(true)
                        }
                    }
                }
                dataState.stateMessage?.let { stateMessage ->
                    appendToMessageQueue(stateMessage)
                }
            }.launchIn(viewModelScope)
        }
    }

    // Registers the device, then picks the JWT step from values stored in AppDataStore. Example: a
    // stored token whose expiry has passed, with a refresh expiry an hour ahead, raises
    // RefreshJWToken. If the refresh expiry has also passed, it raises GenerateJWToken. If the
    // token expiry is still ahead, it only marks the token as generated.
    private fun onAddDeviceToken() {
        state.value?.let { state ->
            addDeviceToken.execute().onEach { dataState ->
                this.state.value = state.copy(
                    isLoading = false
                )
                dataState?.data?.let { response ->

                    val jwToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_TOKEN")
                    val jwtTokenExpiry = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_TOKEN_EXPIRY")
                    val jwRefreshToken = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN")
                    val jwtRefreshTokenExpiry = appDataStoreManager.readValue("main.ClicFlyer.AUTH_JWT_REFRESH_TOKEN_EXPIRY")

                    // A fresh token is requested only when both tokens are missing or empty; if
                    // either one exists, the expiry path runs.
                    when(jwToken.isNullOrEmpty() && jwRefreshToken.isNullOrEmpty()){
                        true -> {
                            onTriggerEvent(OnBoardingEvents.GenerateJWToken)
                        }
                        false -> {
                            // Expiries are stored as strings and converted by getTimestamp so they
                            // can be compared with System.currentTimeMillis. An expiry equal to
                            // the current time counts as expired.
                            val jwtTokenExpiryDate = getTimestamp(jwtTokenExpiry)
                            val currentTimeStamp = System.currentTimeMillis()
                            when(jwtTokenExpiryDate <= currentTimeStamp){
                                true -> {
                                    // An expired token with no recorded refresh expiry still tries
                                    // a refresh. onRefreshJWToken falls back to generation itself
                                    // if the reply is not a success.
                                    when(jwtRefreshTokenExpiry.isNullOrEmpty()){
                                        true -> {
                                            onTriggerEvent(OnBoardingEvents.RefreshJWToken)
                                        } else -> {
                                            val jwtRefreshTokenExpiryDate = getTimestamp(jwtRefreshTokenExpiry)
                                            when(jwtRefreshTokenExpiryDate <= currentTimeStamp){
                                                true -> {
                                                    onTriggerEvent(OnBoardingEvents.GenerateJWToken)
                                                } else -> {
                                                    onTriggerEvent(OnBoardingEvents.RefreshJWToken)
                                                }
                                            }
                                        }
                                    }
                                }
                                // A token that is still valid needs no network call, so the flag
                                // is set straight away.
                                false -> {
                                    updateIsJWTTokenGenerated(true)
                                }
                            }
                        }
                    }
                }
                // Registration errors are queued and no JWT step is taken, because the token
                // decision runs only on data.
                dataState?.stateMessage?.let { stateMessage ->
                    appendToMessageQueue(stateMessage)
                }
            }.launchIn(viewModelScope)
        }
    }

    // Sends the session's notification choices to the server. Precondition: sessionManager.state
    // must hold non-null newFlyer and offerExpiry, or the !! calls throw before the request
    // starts.
    private fun onUpdateCustomerSettings() {
        // A selectedDataSaver of "1" sends isDataSaverMode "true". selectedNotificationHeader is
        // inverted: "1" sends isReset "false", and any other value, including a missing session
        // state, sends "true". nearByOfferAlerts is always sent as "false".
        val dataSaver = sessionManager.state.value?.selectedDataSaver == "1"
        val notificationSetting = sessionManager.state.value?.selectedNotificationHeader != "1"
        state.value?.let { state ->
            getUpdateCustomerSettings.execute(
                newFlyer = sessionManager.state.value?.newFlyer!!.toString(),
                offerExpiry = sessionManager.state.value?.offerExpiry!!.toString(),
                isDataSaverMode = dataSaver.toString(),
                isReset = notificationSetting.toString(),
                nearByOfferAlerts = "false"
            )
                .onEach { dataState ->

                    this.state.value = state.copy(
                        isLoading = dataState.isLoading,
                        isUpdateCustomerSettingApiCalled = false
                    )
                    // Success marks the call done and copies the server's message and code.
                    // isLoading here takes the call-time snapshot's value, not the emission's.
                    dataState.data?.let { settingList ->
                        this.state.value = state.copy(
                            isUpdateCustomerSettingApiCalled = true,
                            message = settingList.message,
                            code = settingList.code
                        )
                    }
                    // On an error, the session's onboarding country is reset to defaultCountry
                    // with two empty arguments before the message is queued.
                    dataState.stateMessage?.let { stateMessage ->
                        sessionManager.updateOnBoardingInfo(
                            defaultCountry("", "")
                        )
                        appendToMessageQueue(
                            stateMessage
                        )
                    }
                }.launchIn(viewModelScope)
        }
    }

    // Loads customer settings, telling the interactor whether the location changed and naming this
    // ViewModel as the caller. Null parts of the reply reach the session as 0, false or an empty
    // string. offerExpiry and newFlyer, however, call toString on a nullable value, so they become
    // the text "null" when customerdata is absent.
    private fun onGetCustomerSettings(isGeoChanged: Boolean) {
        state.value?.let { state ->
            getCustomerSettings.execute(
                isGeoChanged,
                callingCall = "OnBoardingViewModel"
            )
                .onEach { dataState ->
                    this.state.value = state.copy(
                        isLoading = false,
                        isGetCustomerSettingApiCalled = false
                    )
                    dataState.data?.let { settingList ->
                        sessionManager.onTriggerEvent(
                            SessionEvents.UpdateUserSettings(
                                false,
                                settingList.customerdata?.customerId ?: 0,
                                settingList.customerdata?.offerExpiry.toString(),
                                settingList.customerdata?.newFlyer.toString(),
                                settingList.verifysubscription?.freeTrial?: false,
                                settingList.verifysubscription?.isActive?: false,
                                settingList.appproducts?.currentSubscribedProductId ?: "",
                                settingList.appproducts?.currentSubscriptionEndDate ?: ""
                            )
                        )
                        // Set after the session event, so observers of
                        // isGetCustomerSettingApiCalled see settingList only once the session has
                        // been updated.
                        this.state.value = state.copy(
                            settings = settingList,
                            isGetCustomerSettingApiCalled = true
                        )
                    }
                    // Errors only queue the message; isGetCustomerSettingApiCalled stays false
                    // from the emission's first step.
                    dataState.stateMessage?.let { stateMessage ->
                        appendToMessageQueue(
                            stateMessage
                        )
                    }
                }.launchIn(viewModelScope)
        }
    }

    // This setter and the ones below let a caller overwrite a single flag directly without running
    // any request, for instance setting it back to false after reacting to a true value.
    fun updateUpGradeUserInfo(isUpGradeSuccess: Boolean) {
        state.value?.let { state ->
            this.state.value = state.copy(
                isUpGradeSuccess = isUpGradeSuccess,
            )
        }
    }

    fun updateCountryApiCalledState(isCountryApiCalled: Boolean) {
        state.value?.let { state ->
            this.state.value = state.copy(
                isCountryApiCalled = isCountryApiCalled,
            )
        }

    }

    // Writes the flag in two places: the BaseApplication field, visible to any code holding the
    // application, and this state. The cast requires the injected Application to be a
    // BaseApplication and throws ClassCastException otherwise.
    fun updateIsJWTTokenGenerated(isJWTTokenGenerated: Boolean) {
        (application as BaseApplication).let { baseApplication ->
            baseApplication.isJWTTokenGenerated = isJWTTokenGenerated
        }
        state.value?.let { state ->
            this.state.value = state.copy(
                isJWTTokenGenerated = isJWTTokenGenerated
            )
        }
    }

    fun getCustomerSettingApiCalledState(isGetCustomerSettingApiCalled: Boolean) {
        state.value?.let { state ->
            this.state.value = state.copy(
                isGetCustomerSettingApiCalled = isGetCustomerSettingApiCalled
            )
        }
    }

    fun updateCustomerSettingApiCalledState(isUpdateCustomerSettingApiCalled: Boolean) {
        state.value?.let { state ->
            this.state.value = state.copy(
                isUpdateCustomerSettingApiCalled = isUpdateCustomerSettingApiCalled
            )
        }
    }

    // Fetches the country list with CountryRequest(0). The first step of each emission takes
    // isLoading from the emission. The data branch copies the call-time snapshot instead, so
    // isLoading there keeps the snapshot's value.
    private fun onGetCountryCity() {
        state.value?.let { state ->
            getCountryCity.execute(
                CountryRequest(0)
            ).onEach { dataState ->
                this.state.value = state.copy(
                    isLoading = dataState.isLoading,
                    isCountryApiCalled = false
                )
                dataState.data?.let { response ->
                    this.state.value = state.copy(
                        isCountryApiCalled = true,
                        countryList = response
                    )
                }
                dataState.stateMessage?.let { stateMessage ->
                    appendToMessageQueue(
                        stateMessage
                    )
                }
            }.launchIn(viewModelScope)
        }
    }

    // The chosen country goes into both this state and the session, so later flows that read
    // sessionManager see it too.
    fun updateSelectedCountry(selectedCountry: Country) {
        state.value?.let { state ->
            this.state.value = state.copy(
                selectedCountry = selectedCountry
            )
        }
        sessionManager.updateOnBoardingInfo(selectedCountry)
    }

    // Drops the oldest message. The queue is changed in place and then posted inside a copy so
    // LiveData notifies observers. On an empty queue, remove throws, the empty catch absorbs it,
    // and nothing is posted.
    private fun removeHeadFromQueue() {
        state.value?.let { state ->
            try {
                val queue = state.queue
                queue.remove() // can throw exception if empty
                this.state.value = state.copy(
                    queue = queue
                )
            } catch (e: Exception) {
            }
        }
    }

    // Adds a message only if doesMessageAlreadyExistInQueue finds no matching one and its UI
    // component type is not None; messages of type None are dropped silently. Like removal, it
    // changes the shared queue in place and posts a copy so observers are notified.
    private fun appendToMessageQueue(stateMessage: StateMessage) {
        state.value?.let { state ->
            val queue = state.queue
            if (!doesMessageAlreadyExistInQueue(stateMessage, queue)) {
                if (!(stateMessage.response.uiComponentType is UIComponentType.None)) {
                    queue.add(stateMessage)
                    this.state.value = state.copy(
                        queue = queue
                    )
                }
            }
        }
    }
}
