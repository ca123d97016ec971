/*
 * Drives a profile screen by holding one ProfileState in LiveData and replacing it with modified
 * copies. Events come in through onTriggerEvent, which routes them to handlers that load cached
 * countries, fetch the profile from the network or the cache, validate and send profile updates,
 * delete the account, or manage the message queue. Each interactor flow is collected in
 * viewModelScope. On every emission the handler copies in the loading flag, merges any data into
 * the state and appends any state message to the queue. Separately, initialization resolves a
 * language id and a unique id in a main-thread scope that onCleared cancels.
 */
package main.ClicFlyer.presentation.profile

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import main.ClicFlyer.R
import main.ClicFlyer.business.datasource.datastore.AppDataStore
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.util.MessageType
import main.ClicFlyer.business.domain.util.Response
import main.ClicFlyer.business.domain.util.StateMessage
import main.ClicFlyer.business.domain.util.UIComponentType
import main.ClicFlyer.business.domain.util.doesMessageAlreadyExistInQueue
import main.ClicFlyer.business.interactors.main.DeleteAccountProfile
import main.ClicFlyer.business.interactors.main.GetCountryFromCache
import main.ClicFlyer.business.interactors.main.GetProfileFromCache
import main.ClicFlyer.business.interactors.main.GetUserProfileDetail
import main.ClicFlyer.business.interactors.main.UpdateUserProfile
import main.ClicFlyer.presentation.session.SessionEvents
import main.ClicFlyer.presentation.session.SessionManager
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.ValidityCheckUtil
import main.ClicFlyer.presentation.util.clevertap.CleverTapUtil
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper

@HiltViewModel
class ProfileViewModel

@Inject
constructor(
    val sessionManager: SessionManager,
    val appDataStoreManager: AppDataStore,
    @ApplicationContext val context: Context,
    private val getUserProfileDetail: GetUserProfileDetail,
    private val updateUserProfile: UpdateUserProfile,
    private val getCountryFromCache: GetCountryFromCache,
    private val application: Application,
    private val deleteAccountProfile: DeleteAccountProfile,
    private val cache: GetProfileFromCache,
    private val cleverTapUtil: CleverTapUtil,
) : ViewModel() {
    private val TAG: String = "AppDebug"

    // The single observable screen state. It starts non-null, so the `state.value?.let` guards in
    // the methods below run. Every change writes a new copy so that observers receive a new value.
    val state: MutableLiveData<ProfileState> =
        MutableLiveData(
            ProfileState(),
        )

    // Stays null until the init coroutine sets it. After that, every arrival of profile data
    // copies it into the state as selectedLanguage.
    private var languageId: String? = null
    // Fallback identity for the profile-update tracking call, used when the session account has no
    // uniqueId.
    private var uniqueId: String? = null
    // A separate scope on the main dispatcher, used only by the init work. viewModelScope does not
    // cover it, so onCleared cancels it explicitly.
    private val profileScope = CoroutineScope(Dispatchers.Main)

    init {
        profileScope.launch {
            // The session's first onboarding language id comes first, then the current locale. If
            // the list is non-empty but its first id is null, the locale is still used.
            languageId =
                if (sessionManager.state.value?.onBoardingInfo?.languages?.isNotEmpty() == true) {
                    sessionManager.state.value?.onBoardingInfo?.languages?.firstOrNull()?.id
                        ?: DefaultLocaleHelper.getInstance(
                            application.applicationContext,
                        ).getCurrentLocale()
                } else {
                    DefaultLocaleHelper.getInstance(
                        application.applicationContext,
                    ).getCurrentLocale()
                }
            // Last resort: parse the stored ON_BOARDING_INFO string and take the id of the first
            // language in the parsed result.
            if (languageId.isNullOrEmpty()) {
                val country = appDataStoreManager.readValue("ON_BOARDING_INFO")
                if (country?.isNotEmpty() == true) {
                    languageId =
                        MethodsUtils.getCountryFromString(country)?.languages?.get(index = 0)?.id
                }
            }
            // Reuses a stored id when one exists. Otherwise it generates a new id and saves it
            // under the same key, so later reads return the same value.
            uniqueId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID")
            if (uniqueId.isNullOrEmpty()) {
                uniqueId = MethodsUtils.getUniqueId(application)
                appDataStoreManager.setValue("main.ClicFlyer.PREVIOUS_AUTH_UNIQUE_ID", uniqueId!!)
            }
        }
        // Requested at construction, outside the init coroutine, so the country load starts
        // without waiting for the language or id lookup.
        onTriggerEvent(ProfileEvents.OnGetCitiesFromCache)
    }

    // Single entry point: each ProfileEvents subtype maps to one handler. OnUpdateProfile's name
    // and dob fields are passed on as firstName and dOB.
    fun onTriggerEvent(event: ProfileEvents) {
        when (event) {
            is ProfileEvents.OnGetCitiesFromCache -> onGetCitiesFromCache()
            is ProfileEvents.GetUserProfile -> onGetUserProfileDetail()
            is ProfileEvents.OnUpdateProfile -> onUpdateUserProfile(
                event.email,
                event.address,
                event.dob,
                event.name,
                event.gender,
                event.countryCode,
                event.phoneNumber,
            )

            is ProfileEvents.OnRemoveHeadFromQueue -> {
                removeHeadFromQueue()
            }

            is ProfileEvents.Error -> {
                appendToMessageQueue(event.stateMessage)
            }

            is ProfileEvents.DeleteAccount -> {
                deleteAccount(event.otp, event.email)
            }

            is ProfileEvents.UpdateCode -> updateCode(event.code)
        }
    }

    // On success the result code, both message texts and isDeleteAccountApiCalled are written to
    // the state. setIsDeleteAccountApiCalled can reset that flag afterwards.
    fun deleteAccount(otp: String, email: String) {
        // Every emission copies the current state, so fields changed elsewhere in the meantime
        // are kept by each update.
        state.value?.let { state ->
            deleteAccountProfile.execute(email, otp).onEach { dataState ->
                this.state.value = (this.state.value ?: state).copy(isLoading = dataState.isLoading)
                // The numeric code is stored as text, so a code of 0 becomes "0".
                dataState.data?.let { data ->
                    this.state.value =
                        (this.state.value ?: state).copy(code = data.code.toString(), isDeleteAccountApiCalled = true,
                            message = data.message ?: "", messageLocale = data.messageLocal)
                }
                dataState.stateMessage?.let {
                    appendToMessageQueue(it)
                }
            }.launchIn(viewModelScope)
        }
    }

    // Sets code to an empty string. The code argument is not read.
    fun updateCode(code: String) {
        this.state.value?.let { state ->
            this.state.value = state.copy(code = "")
        }
    }

    private fun onGetUserProfileDetail() {
        // Goes to the network only while no profile is held. Once profileResponse is set, later
        // GetUserProfile events read GetProfileFromCache instead. Both branches set
        // selectedLanguage from languageId and raise isUserProfileApiCalled.
        state.value?.let { state ->
            if (state.profileResponse == null) {
                getUserProfileDetail.execute().onEach { dataState ->
                    this.state.value = (this.state.value ?: state).copy(isLoading = dataState.isLoading)
                    dataState.data?.let { data ->
                        Log.e("TAG", "Profile Detail - ${data.email}")
                        this.state.value =
                            (this.state.value ?: state).copy(profileResponse = data, selectedLanguage = languageId, isUserProfileApiCalled = true)
                    }
                    dataState.stateMessage?.let {
                        appendToMessageQueue(it)
                    }
                }.launchIn(viewModelScope)
            } else {
                cache.execute().onEach { dataState ->
                    this.state.value = (this.state.value ?: state).copy(isLoading = dataState.isLoading)
                    dataState.data?.let { data ->
                        Log.e("TAG", "Profile Detail - ${data.email}")
                        this.state.value =
                            (this.state.value ?: state).copy(profileResponse = data, selectedLanguage = languageId, isUserProfileApiCalled = true)
                    }
                    dataState.stateMessage?.let {
                        appendToMessageQueue(it)
                    }
                }.launchIn(viewModelScope)
            }
        }
    }

    // Writes the update flag and leaves every other field unchanged. The two setters below work
    // the same way for their own flags.
    fun setUpdateValue(isClicked: Boolean) {
        val current = state.value
        current?.let {
            state.value = current.copy(isUpdateClicked = isClicked)
        }
    }

    fun setIsUserProfileApiCalled(isUserProfileApiCalled: Boolean) {
        val current = state.value
        current?.let {
            state.value = current.copy(isUserProfileApiCalled = isUserProfileApiCalled)
        }
    }

    fun setIsDeleteAccountApiCalled(isDeleteAccountApiCalled: Boolean) {
        val current = state.value
        current?.let {
            state.value = current.copy(isDeleteAccountApiCalled = isDeleteAccountApiCalled)
        }
    }

    private fun onUpdateUserProfile(
        email: String,
        address: String,
        dOB: String,
        firstName: String,
        gender: String,
        countryCode: String,
        phoneNumber: String,
    ) {
        // An empty result means every check passed. Otherwise the same checks run again in the
        // else branch to build a Toast error, and no request is sent.
        if (returnValidationError(firstName, email, address, phoneNumber).isEmpty()) {
            state.value?.let { state ->
                updateUserProfile.execute(
                    firstName,
                    gender,
                    email,
                    dOB,
                    address,
                    countryCode,
                    phoneNumber,
                ).onEach { dataState ->
                    this.state.value = (this.state.value ?: state).copy(isLoading = dataState.isLoading)
                    // isUpdateClicked is set to true here whatever the code is. setUpdateValue is
                    // the way to clear it.
                    dataState.data?.let { data ->
                        this.state.value =
                            (this.state.value ?: state).copy(
                                message = data.message ?: "",
                                code = data.code.toString(),
                                isUpdateClicked = true,
                                messageLocal = data.messageLocal ?: "",
                            )
                        // Only code 0 triggers the tracking call. The user id passes through
                        // toString, so a missing account gives the text "null". The unique id
                        // falls back to the one resolved in init.
                        if (data.code == 0) {
                            // Joined with no separator: countryCode "966" and phoneNumber
                            // "501234567" give "966501234567".
                            val mobile = "$countryCode$phoneNumber"
                            cleverTapUtil.cleverTabUserProfileUpdate(
                                sessionManager.state.value?.account?.userId.toString(),
                                sessionManager.state.value?.account?.uniqueId ?: uniqueId,
                                email,
                                firstName,
                                gender,
                                dOB,
                                mobile,
                            )
                        }
                    }
                    dataState.stateMessage?.let {
                        appendToMessageQueue(it)
                    }
                }.launchIn(viewModelScope)
            }
        } else {
            appendToMessageQueue(
                StateMessage(
                    Response(
                        message = returnValidationError(firstName, email, address, phoneNumber),
                        uiComponentType = UIComponentType.Toast(),
                        messageType = MessageType.Error(),
                    ),
                ),
            )
        }
    }

    // Removes the head from the same queue object and then writes a state copy that holds it. On
    // an empty queue, remove() throws, the exception is caught, and the state is not rewritten.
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

    // The first failing check wins, in this order: empty name, empty email, malformed email,
    // phone. For example, an empty firstName returns the entername text whatever the other fields
    // hold. An empty phone number always passes, because the phone check applies only to non-empty
    // input.
    private fun returnValidationError(
        firstName: String,
        email: String,
        address: String,
        phoneNumber: String,
    ): String {
        return if (firstName.isEmpty()) {
            application.resources.getString(R.string.entername)
        } else if (email.isEmpty()) {
            application.resources.getString(R.string.enteremail)
        } else if (!ValidityCheckUtil.isEmailValid(email)) {
            application.resources.getString(R.string.validemail)
        } else if (!ValidityCheckUtil.isPhoneNumberValid(phoneNumber) && phoneNumber.isNotEmpty()) {
            application.resources.getString(R.string.enter_valid_phone)
        } else {
            ""
        }
    }

    // A message is added only if an equal one is not already queued and its UI component is not
    // None, so None messages never reach the queue.
    private fun appendToMessageQueue(stateMessage: StateMessage) {
        state.value?.let { state ->
            val queue = state.queue
            if (!stateMessage.doesMessageAlreadyExistInQueue(queue = queue)) {
                if (!(stateMessage.response.uiComponentType is UIComponentType.None)) {
                    queue.add(stateMessage)
                    this.state.value = state.copy(queue = queue)
                }
            }
        }
    }

    // Stores the cached countries as a mutable list. isLoading is set to false on every emission,
    // whatever dataState reports.
    private fun onGetCitiesFromCache() {
        state.value?.let { state ->
            getCountryFromCache.execute().onEach { dataState ->
                this.state.value = (this.state.value ?: state).copy(isLoading = false)
                dataState.data?.let { data ->
                    this.state.value = (this.state.value ?: state).copy(country = data.toMutableList())
                }
                dataState.stateMessage?.let {
                    appendToMessageQueue(it)
                }
            }.launchIn(viewModelScope)
        }
    }

    // Logout is handed to the SessionManager as an event. This class clears nothing itself.
    fun handleLogout() {
        sessionManager.onTriggerEvent(SessionEvents.Logout)
    }

    // Cancels the init scope before the base cleanup. Flows launched in viewModelScope are
    // cancelled by the framework.
    override fun onCleared() {
        profileScope.cancel()
        super.onCleared()
    }

    // Kept outside ProfileState, so changes to it are not observed. Nothing in this class reads
    // it.
    var selectedCountryCodeItem: Country? = null
}
