/*
 * Drives the login screen: it keeps a LoginState in a LiveData and runs email, social and guest
 * sign-in through their interactors. At startup a coroutine reads DataStore for onboarding info
 * and the last saved email, password and remember flag, and restores them into state. Each
 * interactor returns a flow of data states collected in viewModelScope: the loading flag is copied
 * into state, user data is sent to sessionManager as events, and any message is queued. After an
 * email or social login succeeds, customer settings are fetched and sent as UpdateUserSettings.
 * isSubmitEnable is recomputed from every state emission.
 */
package main.ClicFlyer.presentation.auth.login

import android.app.Application
import android.content.Context
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import main.ClicFlyer.business.datasource.datastore.AppDataStore
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.util.StateMessage
import main.ClicFlyer.business.domain.util.UIComponentType
import main.ClicFlyer.business.domain.util.doesMessageAlreadyExistInQueue
import main.ClicFlyer.business.interactors.account.GuestLogin
import main.ClicFlyer.business.interactors.account.Login
import main.ClicFlyer.business.interactors.account.SocialLogin
import main.ClicFlyer.business.interactors.main.GetCustomerSettings
import main.ClicFlyer.presentation.session.SessionEvents
import main.ClicFlyer.presentation.session.SessionManager
import main.ClicFlyer.presentation.util.FirebaseTrackEvent
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.ValidityCheckUtil
import main.ClicFlyer.presentation.util.clevertap.CleverTapUtil
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper

/**
 * Hilt builds this ViewModel; the UI sends LoginEvents into onTriggerEvent and observes state and
 * isSubmitEnable.
 */
@HiltViewModel
class LoginViewModel
@Inject
constructor(
    private val login: Login,
    private val socialLogin: SocialLogin,
    private val guestLogin: GuestLogin,
    val sessionManager: SessionManager,
    private val appDataStoreManager: AppDataStore,
    private val application: Application,
    private val getCustomerSettings: GetCustomerSettings,
    var firebaseTrackEvent: FirebaseTrackEvent,
    var cleverTapUtil: CleverTapUtil,
    @ApplicationContext private val context: Context,
): ViewModel()
{
    private val TAG: String = "AppDebug"

    // Each update replaces the LoginState with a copy so observers fire; the queue inside is
    // changed in place and then set again through copy.
    val state = MutableLiveData(LoginState())
    private var deviceType: String? = "android"

    // Assigned viewModelScope in init, so the restore coroutine is cancelled when the ViewModel is
    // cleared.
    private val sessionScope : CoroutineScope

    private var cityId: String? = null
    private var languageId: String? = null
    private lateinit var analytics : FirebaseAnalytics

    // True only when the email passes ValidityCheckUtil.isEmailValid, the password is non-empty
    // and terms are agreed; a valid email and password with terms not agreed gives false.
    val isSubmitEnable: MediatorLiveData<Boolean> = MediatorLiveData()

    init {

        //Firebase
        analytics = FirebaseAnalytics.getInstance(application)
        //Firebase

        sessionScope = viewModelScope
        // The DataStore reads are suspend calls, so restoring runs in a coroutine and its state
        // updates arrive after init has finished, each one recomputing isSubmitEnable.
        sessionScope.launch {

            // Takes the first onboarding language id from the session, and falls back to the
            // current locale when the list is null or empty or the first id is null.
            languageId =  if (!sessionManager.state.value?.onBoardingInfo?.languages.isNullOrEmpty())
                sessionManager.state.value?.onBoardingInfo?.languages?.firstOrNull()?.id ?: DefaultLocaleHelper.getInstance(context).currentLocale
            else
                DefaultLocaleHelper.getInstance(context).currentLocale

            // This local shadows the field, so the city id picked below stays inside this
            // coroutine.
            var cityId: String? = null
            // Stored onboarding JSON is parsed as Country; its first language only replaces
            // languageId when the session step left it null or empty.
            val onBoardingInfoJson = appDataStoreManager.readValue("ON_BOARDING_INFO")
            if (!onBoardingInfoJson.isNullOrEmpty()) {
                val data: Country? = Gson().fromJson(onBoardingInfoJson, Country::class.java)
                if (languageId.isNullOrEmpty() && !data?.languages.isNullOrEmpty()) {
                    languageId = data?.languages?.firstOrNull()?.id
                }
                if (!data?.cities.isNullOrEmpty()) {
                    cityId = data?.cities?.firstOrNull()?.id
                }
            }

            // Saved credentials go through the same update methods as typing, so the restored
            // values also feed isSubmitEnable.
            val previousAuthEmail = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_EMAIL")
            onUpdateEmail(previousAuthEmail.toString())

            val previousAuthPassword = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_PASSWORD")
            onUpdatePassword(previousAuthPassword.toString())

            // toBoolean gives true only for "true" in any letter case; anything else, including
            // null, gives false.
            val previousRememberPassword = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_REMEMBER_PASSWORD")
            onUpdateRememberPassword(previousRememberPassword.toBoolean())
        }


        // Runs on every state emission, including loading and queue changes; the !! reads rely on
        // state never being set to null.
        isSubmitEnable.addSource(state) {
            isSubmitEnable.value =
                ValidityCheckUtil.isEmailValid(state.value!!.email) &&
                        state.value!!.password.isNotEmpty() &&
                        state.value!!.isTermsAndCondosAgreed


        }
    }

    // The only public entry point; each event maps to one private handler.
    fun onTriggerEvent(event: LoginEvents){
        when(event){

            is LoginEvents.SocialLogin -> {
                onSocialLogin(
                    event.loginType,
                    event.authId,
                    event.displayName,
                    event.email
                )
            }

            is LoginEvents.Login -> {
                onLoginSubmit()
            }

            is LoginEvents.OnUpdateEmail -> {
                onUpdateEmail(event.email)
            }

            is LoginEvents.OnUpdatePassword -> {
                onUpdatePassword(event.password)
            }

            is LoginEvents.Error -> {
                appendToMessageQueue(event.stateMessage)
            }

            is LoginEvents.OnRemoveHeadFromQueue -> {
                removeHeadFromQueue()
            }

            is LoginEvents.SkipLogin -> {
                onSkipLogin()
            }

            is LoginEvents.OnTermsAndCondosAgreed -> {
                onTermsAndCondosAgreed(event.isTermsAndCondosAgreed)
            }

            is LoginEvents.OnRememberPassword -> {
                onRememberPassword(event.isRememberPassword)
            }
        }
    }

    // Reads the current email and password first and sends them with the new flag to
    // sessionManager, then stores the flag in state.
    private fun onRememberPassword(rememberPassword: Boolean) {
        val email = state.value!!.email
        val password = state.value!!.password
        sessionManager.onTriggerEvent(SessionEvents.OnRememberPassword(email, password,  rememberPassword))
        onUpdateRememberPassword(rememberPassword)

    }

    private fun onSocialLogin(
        loginType: String,
        authId: String,
        displayName: String,
        email: String,
    ) {
        // The state seen when the call starts is captured as it, and every loading update is
        // copied from that snapshot rather than from the latest state.
        state.value?.let {

            socialLogin.execute(loginType, authId, displayName, email)
                .onEach { dataState ->
                    state.value = it.copy(
                        isLoading = dataState.isLoading
                    )

                    // On user data, settings are fetched first and then the session gets
                    // UpdateLoginInfo. An empty uniqueId falls back to MethodsUtils.getUniqueId
                    // for both CleverTap calls.
                    dataState.data?.let { userInfo ->
                        onGetCustomerSettings()
                        sessionManager.onTriggerEvent(SessionEvents.UpdateLoginInfo(userInfo, false,false , "1" , "1"))
                        var uniqueId = userInfo.uniqueId
                        cleverTapUtil.cleverTabUserLogin(userInfo.userId.toString(),if( uniqueId.isEmpty()) MethodsUtils.getUniqueId(application) else uniqueId , userInfo.email, loginType,displayName )
                        cleverTapUtil.cleverTabUserLoginProfileUpdate(userInfo.userId.toString(),if( uniqueId.isEmpty()) MethodsUtils.getUniqueId(application)  else uniqueId  , userInfo.email, loginType,displayName,lastLoginDate = "currentTime")
                    }

                    dataState.stateMessage?.let { stateMessage ->
                        appendToMessageQueue(stateMessage)
                    }
                }
                .launchIn(viewModelScope)
        }
    }

    // Guest sign-in sends UpdateLoginInfo with its first flag true and fetches no customer
    // settings.
    private fun onSkipLogin() {
        state.value?.let {

            guestLogin.execute()
                .onEach { dataState ->
                    state.value = it.copy(
                        isLoading = dataState.isLoading
                    )

                    dataState.data?.let { userInfo ->
                        sessionManager.onTriggerEvent(SessionEvents.UpdateLoginInfo(userInfo, true, false , "0" , ""))
                    }

                    dataState.stateMessage?.let { stateMessage ->
                        appendToMessageQueue(stateMessage)
                    }
                }
                .launchIn(viewModelScope)
        }
    }

    // Sends the email, password and remember flag from the current state.
    private fun onLoginSubmit() {
        state.value?.let { state ->

            login.execute(state.email, state.password, state.isRememberPassword)
                .onEach { dataState ->
                    this.state.value = state.copy(isLoading = dataState.isLoading)

                    // On success the order is: Firebase event, CleverTap login, profile update,
                    // settings fetch, and last the session login update.
                    dataState.data?.let { userInfo ->
                        firebaseTrackEvent.saveFirebaseEvent("0" , "USER_LOGIN_SUCCESS","")


                        var uniqueId = userInfo.uniqueId

                      cleverTapUtil.cleverTabUserLogin(userInfo.userId.toString(),if( uniqueId.isEmpty()) MethodsUtils.getUniqueId(application) else uniqueId , userInfo.email, "EMAIL" )

                        // Takes the session account's uniqueId, or "" when there is no account or
                        // its id is null or empty; an empty result then falls back to the device
                        // id. For example, userInfo.uniqueId "" and session id "" give
                        // MethodsUtils.getUniqueId(application).
                        val uniqueIdSession  = if(sessionManager.state.value?.account != null) if(sessionManager.state.value?.account?.uniqueId.isNullOrEmpty()) "" else sessionManager.state.value?.account?.uniqueId else ""
                        val resolvedUniqueId  = if(uniqueIdSession?.isEmpty() == true) MethodsUtils.getUniqueId(application) else uniqueIdSession
                        cleverTapUtil.cleverTabUserLoginProfileUpdate(userInfo.userId.toString(),if( uniqueId.isEmpty()) resolvedUniqueId else uniqueId  , userInfo.email, "EMAIL",lastLoginDate = "currentTime")
                        cleverTapUtil.cleverTabUserLoginProfileUpdateEvent("EMAIL")
                        onGetCustomerSettings()
                        sessionManager.onTriggerEvent(SessionEvents.UpdateLoginInfo(userInfo, false, false, "1" , "0"))
                    }

                    dataState.stateMessage?.let { stateMessage ->
                        appendToMessageQueue(stateMessage)
                    }
                }
                .launchIn(viewModelScope)
        }
    }

    // Each update method does nothing while state is null and otherwise copies one field, so
    // LiveData emits a new value.
    private fun onUpdateEmail(email: String) {
        state.value?.let {
            state.value = state.value!!.copy(email = email)
        }
    }

    private fun onUpdatePassword(password: String) {
        state.value?.let {
            state.value = state.value!!.copy(password = password)
        }
    }

    private fun onUpdateRememberPassword(isRememberPassword: Boolean) {
        state.value?.let {
            state.value = state.value!!.copy(isRememberPassword = isRememberPassword)
        }
    }

    private fun onTermsAndCondosAgreed(isTermsAndCondosAgreed: Boolean) {
        state.value?.let {
            state.value = state.value!!.copy(isTermsAndCondosAgreed = isTermsAndCondosAgreed)
        }
    }

    // Sets the same queue object again so observers see the removal; if the queue is empty the
    // exception is swallowed and state stays unchanged.
    private fun removeHeadFromQueue() {
        state.value?.let {
            try {
                val queue = state.value!!.queue
                queue.remove() // can throw exception if empty
                state.value = state.value!!.copy(queue = queue)
            } catch (e: Exception) {
                // nothing to remove, queue is empty
            }
        }
    }

    // Skips a message that doesMessageAlreadyExistInQueue finds already queued, and drops any
    // message whose uiComponentType is None, so neither ever reaches the queue.
    private fun appendToMessageQueue(stateMessage: StateMessage) {
        state.value?.let {

            val queue = state.value!!.queue

            if (!stateMessage.doesMessageAlreadyExistInQueue(queue = queue)) {
                if (!(stateMessage.response.uiComponentType is UIComponentType.None)) {
                    queue.add(stateMessage)
                    state.value = state.value!!.copy(queue = queue)
                }
            }

        }
    }


    // Uses the session's isGeoChanged flag. Missing response parts default to customerId 0,
    // freeTrial and isActive false, and "" for product id and end date. A null offerExpiry or
    // newFlyer becomes the text "null" through toString.
    private fun onGetCustomerSettings() {

        state.value?.let { state ->

            getCustomerSettings.execute(sessionManager.state.value!!.isGeoChanged,"Login ViewModel")
                .onEach { dataState ->
                    this.state.value = this.state.value!!.copy(isLoading = dataState.isLoading)

                    dataState.data?.let { response ->
                        sessionManager.onTriggerEvent(SessionEvents.UpdateUserSettings(
                            false,
                            response.customerdata?.customerId ?: 0,
                            response.customerdata?.offerExpiry.toString(),
                            response.customerdata?.newFlyer.toString(),
                            response.verifysubscription?.freeTrial ?: false,
                            response.verifysubscription?.isActive ?: false,
                            response.appproducts?.currentSubscribedProductId ?: "",
                            response.appproducts?.currentSubscriptionEndDate ?: ""
                        ))

                        // The full response is kept in state after the session has been updated
                        // from it.
                        this.state.value =  this.state.value!!.copy(settings = response)
                    }

                    dataState.stateMessage?.let { stateMessage ->
                        appendToMessageQueue(stateMessage)
                    }
                }
                .launchIn(viewModelScope)
        }
    }


}
