/*
 * Holds the sign-up form state for a registration screen and sends it to the register, OTP
 * verification and resend-link interactors. Each UI change arrives as a RegisterEvents value in
 * onTriggerEvent, which replaces the single RegisterState in `state` with an edited copy.
 * isSubmitEnable watches that state to decide whether the form may be sent. Device details, city
 * and language are gathered while the view model is built, and must be in place before a request
 * reads them. Each request flow writes loading flags, result codes and messages back into `state`,
 * and queues any StateMessage for the UI to show and later dismiss.
 */
package main.ClicFlyer.presentation.auth.register

import android.content.Context
import android.os.Build
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import main.ClicFlyer.business.datasource.datastore.AppDataStore
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.util.Queue
import main.ClicFlyer.business.domain.util.StateMessage
import main.ClicFlyer.business.domain.util.UIComponentType
import main.ClicFlyer.business.domain.util.doesMessageAlreadyExistInQueue
import main.ClicFlyer.business.interactors.account.Register
import main.ClicFlyer.business.interactors.account.ResendLink
import main.ClicFlyer.business.interactors.main.GetCountryFromCache
import main.ClicFlyer.business.interactors.main.VerifyOtp
import main.ClicFlyer.presentation.session.SessionManager
import main.ClicFlyer.presentation.util.AppUtil
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.ValidityCheckUtil
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper

@HiltViewModel
class RegisterViewModel
@Inject
constructor(
    private val register: Register,
    private val resendLink: ResendLink,
    private val getCountryFromCache: GetCountryFromCache,
    private val verifyOtp: VerifyOtp,
    private val sessionManager: SessionManager,
    internal val appDataStoreManager: AppDataStore,
    @param:ApplicationContext
    val application: Context,
): ViewModel(){

    // Runs the data-store restore in init on the main dispatcher, apart from viewModelScope, so
    // its field writes happen on the same thread as the LiveData updates.
    private val registerScope = CoroutineScope(Dispatchers.Main)

    private val TAG = "AppDebug"
    // Starts from a default RegisterState; every updater below copies the current value and sets
    // the copy, so observers get a new object on each change.
    val state: MutableLiveData<RegisterState> = MutableLiveData(RegisterState())
    private var uniqueId: String? = null
    private var authToken: String? = "YOUR_AUTH_TOKEN"
    private var deviceType: String? = "android"
    private var osVersion: String? = Build.VERSION.RELEASE
    private var deviceModel: String? = AppUtil.getDeviceModel()
    private var cityId: String? = null
    // The push token is read from shared preferences once, at construction, and is sent only with
    // the registration request.
    private var deviceId: String? = MethodsUtils.getSharedPreferenceData(application, "clicflyerpref", "FCM_TOKEN")
    private var languageId: String? = null

    // The first onboarding language's id is used when the session has a non-empty language list;
    // if that list is empty, missing, or its first entry has a null id, the current locale value
    // is used instead.
    init {
        languageId =
            sessionManager.state.value?.onBoardingInfo?.languages?.takeIf { it.isNotEmpty() }
                ?.let { sessionManager.state.value?.onBoardingInfo?.languages?.firstOrNull()?.id }
                ?: DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
        // restores city, language and the previous unique id from the data store
        registerScope.launch {
            val data = appDataStoreManager.readValue("ON_BOARDING_INFO")
            if (!data.isNullOrEmpty()) {
                // If parsing yields null, the onboarding info held by the session manager is used
                // instead.
                val onBoardingInfo = Gson().fromJson(data, Country::class.java) ?: sessionManager.state.value?.onBoardingInfo
                if (!onBoardingInfo?.cities.isNullOrEmpty()) {
                    // Only the first city is used; with no cities, cityId stays null.
                    cityId = onBoardingInfo?.cities?.firstOrNull()?.id
                }
                if(!onBoardingInfo?.languages.isNullOrEmpty()){
                    val currentLanguageId = languageId
                    // Keeps any non-empty language id from init; only an empty string is replaced
                    // by the first stored language's id, and null stays null.
                    languageId = when {
                        currentLanguageId == null -> null
                        currentLanguageId.isEmpty() -> onBoardingInfo?.languages?.firstOrNull()?.id
                        else -> currentLanguageId
                    }
                }
            }
            // This restored id is used only by resend-link; registration sends the session
            // account's unique id instead.
            uniqueId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID")
        }
        // Loads the cached country data at once, so the screen has it without sending an event
        // itself.
        onTriggerEvent(RegisterEvents.OnGetCitiesFromCache)
    }

    // Recomputed on every state emission, but only while something observes it, as
    // MediatorLiveData listens to its sources only when active. Example: name "A", a valid email,
    // password "x", confirm "x", gender "M" and terms agreed give true; a confirm of "y" gives
    // false. Phone, birth date and address are not checked.
    val isSubmitEnable: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(state) {
            this.value = it?.let { state ->
                if (!state.name.isNullOrEmpty()
                    && ValidityCheckUtil.isEmailValid(state.email ?: "")
                    && !state.password.isNullOrEmpty() && state.password == state.confirmPassword && !state.gender.isNullOrEmpty()
                    && (state.isTermsAndCondosAgreed)
                ) {
                    true
                } else false
            } ?: false
        }
    }

    // Single entry point for the UI: each event maps to exactly one private handler, and the error
    // event feeds the message queue directly.
    fun onTriggerEvent(event: RegisterEvents) {
        when (event) {
            is RegisterEvents.Register -> {
                onRegisterSubmit()
            }
            is RegisterEvents.VerifyOtp -> {
                onVerifyEmail()
            }
            is RegisterEvents.ResendLink -> {
                onResendLink()
            }
            is RegisterEvents.OnUpdateName -> {
                onUpdateName(event.name)
            }
            is RegisterEvents.OnUpdateEmail -> {
                onUpdateEmail(event.email)
            }
            is RegisterEvents.OnUpdatePassword -> {
                onUpdatePassword(event.password)
            }
            is RegisterEvents.OnUpdatePhone -> {
                onUpdatePhone(event.phone)
            }
            is RegisterEvents.OnUpdateOtp -> {
                onUpdateOtp(event.otp)
            }

            is RegisterEvents.OnUpdateConfirmPassword -> {
                onUpdateConfirmPassword(event.confirmPassword)
            }
            is RegisterEvents.OnUpdateGender -> {
                onUpdateGender(event.gender)
            }
            is RegisterEvents.OnUpdateDateOfBirth -> {
                onUpdateDateOfBirth(event.dob)
            }
            is RegisterEvents.OnUpdateAddress -> {
                onUpdateAddress(event.address)
            }
            is RegisterEvents.OnTermsAndCondosAgreed -> {
                onTermsAndCondosAgreed(event.isTermsAndCondosAgreed)
            }
            is RegisterEvents.OnUpdateCountryCode -> {
                onUpdateCountryCode(event.countryCode)
            }
            is RegisterEvents.OnGetCitiesFromCache -> {
                onGetCitiesFromCache()
            }
            is RegisterEvents.Error -> {
                appendToMessageQueue(event.stateMessage)
            }
            is RegisterEvents.OnRemoveHeadFromQueue -> {
                removeHeadFromQueue()
            }
        }
    }

    // Captures the state once; every emission copies from that snapshot, so field edits made while
    // the request runs are overwritten. With no data, code falls back to -1 and both messages to
    // empty strings.
    private fun onResendLink() {
        state.value?.let { state ->
            resendLink.execute(
                uniqueId,
                authToken,
                deviceType,
                languageId,
                AppUtil.getAppVersionName(application),
                cityId,
                osVersion,
                deviceModel,
                state.email,
                languageId
            ).onEach { dataState ->
                this.state.value = state.copy(
                    isLoading = dataState.isLoading,
                    code = dataState.data?.code ?: -1,
                    message = dataState.data?.message ?: "",
                    messageLocal = dataState.data?.messageLocal ?: ""
                )
                // Queued separately, so an error message is still shown even though the state copy
                // above has no data.
                dataState.stateMessage?.let { stateMessage ->
                    appendToMessageQueue(stateMessage)
                }
            }.launchIn(viewModelScope)
        }
    }

    // The first write marks the call done and stops loading; when data exists, a second copy from
    // the same snapshot adds the country, and isLoading goes back to its snapshot value.
    private fun onGetCitiesFromCache() {
        state.value?.let { state ->
            getCountryFromCache.execute().onEach { dataState ->
                this.state.value =
                    state.copy(isLoading = false, isCountryDataCalled = true)
                dataState.data?.let {
                    this.state.value =
                        state.copy(isCountryDataCalled = true, country = it)
                }
                dataState.stateMessage?.let { stateMessage ->
                    appendToMessageQueue(stateMessage)
                }
            }.launchIn(viewModelScope)
        }
    }

    // Each emission first clears isApiCalled and mirrors the loading flag, so the UI only acts
    // once a result or error sets it true again.
    private fun onRegisterSubmit() {
        state.value?.let { state ->
            register.execute(
                sessionManager.state.value?.account?.uniqueId,authToken,
                deviceType,
                languageId,
                AppUtil.getAppVersionName(application),
                cityId,
                osVersion,
                deviceModel,
                state.name,
                state.email,
                state.password,
                state.confirmPassword,
                state.gender,
                state.dob,
                state.address,
                deviceId,
                state.isTermsAndCondosAgreed,
                state.countryCode,
                state.phone
            ).onEach { dataState ->
                this.state.value =
                    state.copy(isLoading = dataState.isLoading, isApiCalled = false)
                // Copies from the captured snapshot, so isLoading returns to its value from before
                // the call, not the value from the line above.
                dataState.data?.let {
                    this.state.value =
                        state.copy(registerCode = it.code,
                            userId = it.userId.toString(),
                            isApiCalled = true,
                            message = it.message, messageLocal = it.messageLocal)
                }
                // When the data is missing or its code is not 0, the result is forced to -11 with
                // isApiCalled true. The if guards only that assignment, so the message is queued
                // in every case.
                dataState.stateMessage?.let { stateMessage ->
                    if(dataState.data?.code != 0)
                    this.state.value =
                        state.copy(registerCode = -11, isApiCalled = true)
                    appendToMessageQueue(stateMessage)
                }
            }.launchIn(viewModelScope)
        }
    }

    // Follows the same pattern as registration, using isOtpApiCalled; the response code is stored
    // as text in otpCode.
    private fun onVerifyEmail() {
        state.value?.let { state ->
            verifyOtp.execute(state.email, state.otp).onEach { dataState ->
                this.state.value =
                    state.copy(isLoading = dataState.isLoading, isOtpApiCalled = false)
                dataState.data?.let {
                    this.state.value =
                        state.copy(otpCode = it.code.toString(),isOtpApiCalled = true, message = it.message, messageLocal = it.messageLocal)
                }
                dataState.stateMessage?.let { stateMessage ->
                    appendToMessageQueue(stateMessage)
                }
            }.launchIn(viewModelScope)
        }
    }

    // Does nothing when state is null. Duplicate messages, and those whose UI type is None, are
    // dropped. The queue is changed in place and then set again in a copy, so observers are
    // notified.
    private fun appendToMessageQueue(stateMessage: StateMessage) {
        val queue: Queue<StateMessage> = state.value?.queue ?: return
        if (!doesMessageAlreadyExistInQueue(stateMessage, queue)) {
            if (stateMessage.response.uiComponentType !is UIComponentType.None) {
                queue.add(stateMessage)
                this.state.value = state.value?.copy(queue = queue)
            }
        }
    }

    //removes the head message from the queue
    private fun removeHeadFromQueue() {
        // Any exception from removing the head is ignored, and the state is then left unchanged.
        try {
            val queue = state.value?.queue ?: return
            queue.remove()
            // Setting a copy re-emits the state so the UI moves to the next message.
            state.value = state.value?.copy(queue = queue)
        }catch (e: Exception) {}
    }


    private fun onUpdateName(name: String) {
        state.value?.let { state ->
            this.state.value = state.copy(name = name)
        }
    }

    private fun onUpdateEmail(email: String) {
        state.value?.let { state ->
            this.state.value = state.copy(email = email)
        }
    }

    private fun onUpdatePassword(password: String) {
        state.value?.let { state ->
            this.state.value = state.copy(password = password)
        }
    }

    private fun onUpdatePhone(phone: String) {
        state.value?.let { state ->
            this.state.value = state.copy(phone = phone)
        }
    }

    // Observers get a blank OTP first and then the new value, so even entering the same code again
    // produces a change.
    private fun onUpdateOtp(otp: String) {
        state.value?.let { state ->
            this.state.value = state.copy(otp = "")
            this.state.value = state.copy(otp = otp)
        }
    }

    private fun onUpdateCountryCode(code: String) {
        state.value?.let { state ->
            this.state.value = state.copy(countryCode = code)
        }
    }

    private fun onUpdateConfirmPassword(confirmPassword: String) {
        state.value?.let { state ->
            this.state.value = state.copy(confirmPassword = confirmPassword)
        }
    }

    private fun onUpdateGender(gender: String) {
        state.value?.let { state ->
            this.state.value = state.copy(gender = gender)
        }
    }

    private fun onUpdateDateOfBirth(dob: String) {
        state.value?.let { state ->
            this.state.value = state.copy(dob = dob)
        }
    }

    private fun onUpdateAddress(address: String) {
        state.value?.let { state ->
            this.state.value = state.copy(address = address)
        }
    }

    private fun onTermsAndCondosAgreed(isTermsAndCondosAgreed: Boolean) {
        state.value?.let { state ->
            this.state.value = state.copy(isTermsAndCondosAgreed = isTermsAndCondosAgreed)
        }
    }

    // Lets the UI reset the flag once it has handled a registration result, so the same result is
    // not handled again.
    fun updateIsApiCalled(isApiCalled: Boolean) {
        state.value?.let { state ->
            this.state.value = state.copy(isApiCalled = isApiCalled)
        }
    }

    // Same reset for the OTP verification result.
    fun updateIsOtpApiCalled(isOtpApiCalled: Boolean) {
        state.value?.let { state ->
            this.state.value = state.copy(isOtpApiCalled = isOtpApiCalled)
        }
    }

    // Same reset for the country-data result.
    fun updateCountryDataCalled(isCountryDataCalled: Boolean) {
        state.value?.let { state ->
            this.state.value = state.copy(isCountryDataCalled = isCountryDataCalled)
        }
    }
    // Unlike the other updaters it posts the value, so the clear is delivered later; a state set
    // in between is replaced by this copy of the older value.
    fun updateCode(otp: String) {
        state.postValue(state.value?.copy(otp = ""))
    }
}
