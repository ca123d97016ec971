/*
 * Drives the change-password screen: events arrive through onTriggerEvent, and each one replaces
 * the single LiveData ChangePasswordState with a copy of its current value. Submitting first
 * validates the password fields held in state. It then collects the ChangePassword interactor's
 * flow in viewModelScope and mirrors its loading flag, result texts and messages into state.
 * Messages pass through a queue that skips duplicates and None-type entries, and
 * OnRemoveHeadFromQueue drops the head. A language id resolved at construction tags the result,
 * with "en" if none has been resolved.
 */
package main.ClicFlyer.presentation.changePassword

import android.app.Application
import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson

import dagger.hilt.android.qualifiers.ApplicationContext

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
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
import main.ClicFlyer.business.interactors.main.ChangePassword
import main.ClicFlyer.presentation.session.SessionEvents
import main.ClicFlyer.presentation.session.SessionManager
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper

@HiltViewModel
class ChangePasswordViewModel @Inject constructor(
    val sessionManager: SessionManager,
    private val application: Application,
    private val changePassword: ChangePassword,
    @ApplicationContext val context: Context,

    val appDataStoreManager: AppDataStore
) : ViewModel() {

    private val TAG = "AppDebug"
    /**
     * Runs the init lookup on the main dispatcher, in its own scope separate from viewModelScope.
     */
    private val sessionScope = CoroutineScope(Dispatchers.Main)
    /**
     * Every write in this class replaces the value with a non-null copy, which the !! reads in
     * returnValidationError rely on.
     */
    val state: MutableLiveData<ChangePasswordState> = MutableLiveData(ChangePasswordState())
    /**
     * Stays null until the init coroutine assigns it; onSubmit reads it at emission time and falls
     * back to "en".
     */
    private var languageId: String? = null

    init {
        // Language: session onboarding info, else current locale; stored onboarding info fills it if still empty
        sessionScope.launch {
            // The first session onboarding language id wins; an empty or missing list, or a first
            // entry with a null id, falls back to the current locale.
            languageId =
                if (sessionManager.state.value?.onBoardingInfo?.languages?.isNotEmpty() == true)
                    sessionManager.state.value?.onBoardingInfo?.languages?.firstOrNull()?.id
                        ?: DefaultLocaleHelper.getInstance(context).getCurrentLocale()
                else
                    DefaultLocaleHelper.getInstance(context).getCurrentLocale()
            val savedOnBoarding =
                appDataStoreManager.readValue("ON_BOARDING_INFO")
            if (!savedOnBoarding.isNullOrEmpty()) {
                // The stored onboarding JSON is parsed as Country and consulted only when the
                // session/locale step left languageId null or empty.
                val onBoardingInfo = Gson().fromJson(
                    savedOnBoarding,
                    Country::class.java
                )
                if (languageId.isNullOrEmpty() && !onBoardingInfo?.languages.isNullOrEmpty()) {
                    languageId = onBoardingInfo?.languages?.firstOrNull()?.id
                }
            }
        }
    }

    fun onTriggerEvent(event: ChangePasswordEvents) {
        when (event) {
            is ChangePasswordEvents.Error -> {
                appendToMessageQueue(event.stateMessage)
            }
            is ChangePasswordEvents.Password -> {
                password(event.password)
            }
            is ChangePasswordEvents.ConfirmPassword -> {
                confirmPassword(event.confirmPassword)
            }
            is ChangePasswordEvents.OnSubmit -> {
                onSubmit(event.password, event.confirmPassword)
            }
            is ChangePasswordEvents.OnRemoveHeadFromQueue -> {
                removeHeadFromQueue()
            }
            is ChangePasswordEvents.OnLogout -> {
                onLogout()
            }

        }
    }

    private fun onSubmit(password: String, confirmPassword: String) {

        // Validation reads the password and confirmPassword held in state, not these arguments;
        // only the password argument is sent to the interactor.
        if (returnValidationError().isEmpty()) {
            state.value?.let { state ->
                changePassword.execute(
                    changePassword = password
                ).onEach { dataState ->
                    this.state.value = state.copy(isLoading = dataState.isLoading)

                    // A data emission sets message, messageLocal and language in one copy; both
                    // texts are asserted non-null.
                    dataState.data?.let { data ->

                        this.state.value = state.copy(
                            message = data.message!!,
                            messageLocal = data.messageLocal!!,
                            language = languageId ?: "en"
                        )
                    }
                    // Interactor messages share the same deduplicating queue as validation errors.
                    dataState.stateMessage?.let { stateMessage ->
                        appendToMessageQueue(stateMessage)
                    }
                }.launchIn(viewModelScope)
            }
        } else {
            // The validation text becomes an Error toast; returnValidationError is evaluated again
            // here and yields the same string because state has not changed in between.
            appendToMessageQueue(
                StateMessage(
                    response = Response(
                        message = returnValidationError(),
                        uiComponentType = UIComponentType.Toast(),
                        messageType = MessageType.Error()
                    )
                )
            )
        }
    }

    fun onLogout() {
        sessionManager.onTriggerEvent(SessionEvents.Logout)
    }

    private fun removeHeadFromQueue() {
        state.value?.let { state ->
            try {
                val queue = state.queue
                // The queue is mutated in place and then re-posted through copy so observers
                // receive a new state value; removing from an empty queue throws, the exception is
                // swallowed, and state is left untouched.
                queue.remove() // can throw exception if empty
                this.state.value = state.copy(queue = queue)
            } catch (e: java.lang.Exception) {
            }
        }
    }

    private fun appendToMessageQueue(stateMessage: StateMessage) {
        state.value?.let { state ->
            val queue = state.queue
            // A message already in the queue is ignored, and one whose component type is None is
            // never queued, so both cases leave state unchanged.
            if (!stateMessage.doesMessageAlreadyExistInQueue(queue = queue)) {
                if (stateMessage.response.uiComponentType !is UIComponentType.None) {
                    queue.add(stateMessage)
                    this.state.value = state.copy(queue = queue)
                }
            }
        }
    }

    /**
     * Stores the typed value only; nothing is validated until submit.
     */
    fun password(password: String) {
        state.value?.let { state ->
            this.state.value = state.copy(password = password)
        }
    }

    fun confirmPassword(confirmPassword: String) {
        state.value?.let { state ->
            this.state.value = state.copy(confirmPassword = confirmPassword)
        }
    }

    private fun returnValidationError(): String {
        // Checks run in order and the first failure wins: both fields empty gives enterpassword,
        // "abc" with an empty confirmation gives confirmpassword, "abc" against "abd" gives
        // samepassword, and matching non-empty values give "", which onSubmit treats as valid.
        return if (state.value!!.password.isEmpty()) {
            application.resources.getString(R.string.enterpassword)
        } else if (state.value!!.confirmPassword.isEmpty()) {
            application.resources.getString(R.string.confirmpassword)
        } else if (state.value!!.password != state.value!!.confirmPassword) {
            application.resources.getString(R.string.samepassword)
        } else {
            ""
        }
    }

}
