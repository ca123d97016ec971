/*
 * Drives the forgot-password screen. UI events enter through onTriggerEvent, and each handler
 * replaces the LiveData state with a modified copy of ForgotPwdState. A submit resolves language
 * and city ids from the session, then from stored onboarding JSON, and runs the ForgotPwd
 * interactor, whose emissions are folded back into state. Messages from the interactor or from
 * Error events pass through a filtered queue that the screen drains with OnRemoveHeadFromQueue.
 * isSubmitEnable is derived from state and follows email validity.
 */
package main.ClicFlyer.presentation.auth.forgotPassword

import android.app.Application
import android.content.Context
import android.os.Build

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson

import dagger.hilt.android.qualifiers.ApplicationContext

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import main.ClicFlyer.business.datasource.datastore.AppDataStore
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.util.StateMessage
import main.ClicFlyer.business.domain.util.UIComponentType
import main.ClicFlyer.business.domain.util.doesMessageAlreadyExistInQueue
import main.ClicFlyer.business.interactors.account.ForgotPwd
import main.ClicFlyer.presentation.session.SessionManager
import main.ClicFlyer.presentation.util.AppUtil
import main.ClicFlyer.presentation.util.ValidityCheckUtil
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper

@HiltViewModel
class ForgotPwdViewModel @Inject constructor(
    private val forgotPwd: ForgotPwd,
    private val sessionManager: SessionManager,
    private val application: Application,
    private val appDataStoreManager: AppDataStore,
    @ApplicationContext private val context: Context
) : ViewModel() {

    /**
     * Uses the main dispatcher, so the DataStore read and the state writes that follow run on the
     * main thread, where MutableLiveData.value may be set.
     */
    private val registerScope = CoroutineScope(Dispatchers.Main)
    private val TAG: String = "AppDebug"
    val state: MutableLiveData<ForgotPwdState> = MutableLiveData(ForgotPwdState())
    private var authToken: String = "YOUR_AUTH_TOKEN"
    private var deviceType: String = "android"
    private var osVersion = Build.VERSION.RELEASE
    private var deviceModel = AppUtil.getDeviceModel()
    /**
     * Recomputed on every state change, not only on email edits. It reads state.value rather than
     * the lambda argument, so it is true only while the current email passes isEmailValid, with a
     * null email treated as empty.
     */
    val isSubmitEnable: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(state) { forgotPwdState ->
            value = ValidityCheckUtil.isEmailValid(state.value?.email
                ?: "")
        }
    }

    /**
     * Routes each UI event to its handler; the handlers that change state do nothing while
     * state.value is null.
     */
    fun onTriggerEvent(event: ForgotPwdEvents) {
        when(event){
            is ForgotPwdEvents.ForgotPwd -> {
                onForgotPwd()
            }
            is ForgotPwdEvents.OnUpdateEmail -> {
                onUpdateEmail(event.email)
            }
            is ForgotPwdEvents.Error -> {
                appendToMessageQueue(event.stateMessage)
            }
            ForgotPwdEvents.OnRemoveHeadFromQueue -> {
                removeHeadFromQueue()
            }
        }
    }

    private fun onForgotPwd(){
        // Falls back to the device's current locale when the session has no onboarding languages
        // or the first one has a null id.
        var language_id= if(!sessionManager.state.value?.onBoardingInfo?.languages.isNullOrEmpty())
            sessionManager.state.value?.onBoardingInfo?.languages?.firstOrNull()?.id?: DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
        else DefaultLocaleHelper.getInstance(application.applicationContext).getCurrentLocale()
        // A null or empty city list gives an empty id, which the stored onboarding data below may
        // fill.
        var city_id= if(!sessionManager.state.value?.onBoardingInfo?.cities.isNullOrEmpty())
            sessionManager.state.value?.onBoardingInfo?.cities?.firstOrNull()?.id
        else ""

        // The request is built only after the DataStore read in this coroutine, so the ids are
        // final before execute. The email comes from the state snapshot taken at that point, and
        // the language id is sent as both languageId and languageCode.
        registerScope.launch {
            // Stored onboarding JSON fills only ids that are still empty. For example, city_id ""
            // with stored cities whose first id is "5" becomes "5", or "1" if that id is null.
            // With no stored cities, city_id stays as it was.
            appDataStoreManager.readValue("ON_BOARDING_INFO")?.let {
                if (it.isNotEmpty()) {
                    val country = Gson().fromJson(it, Country::class.java)
                    language_id = language_id.ifEmpty {
                        country?.languages?.firstOrNull()?.id ?: ""
                    }
                    if (!country?.cities.isNullOrEmpty()) {
                        city_id = city_id?.ifEmpty {
                            country?.cities?.firstOrNull()?.id ?: "1"
                        }
                    }
                }
            }

        // Each emission copies the latest state. isApiCalled is reset to false on every
        // loading update.
        state.value?.let { state ->
            forgotPwd.execute(
                uniqueId = sessionManager.state.value?.account?.uniqueId.toString(),
                authToken = authToken,
                deviceType = deviceType,
                languageId = language_id,
                appVersion = AppUtil.getAppVersionName(context),
                cityId = city_id,
                osVersion = osVersion,
                deviceModel = deviceModel,
                email = state.email,
                languageCode = language_id
            ).onEach { dataState ->
                this@ForgotPwdViewModel.state.value = (this@ForgotPwdViewModel.state.value ?: state).copy(
                    isLoading = dataState.isLoading,
                    isApiCalled = false
                )
                // Runs after the loading copy above, so an emission that carries data ends with
                // isApiCalled true until the next emission resets it.
                dataState.data?.let { response ->
                    this@ForgotPwdViewModel.state.value = (this@ForgotPwdViewModel.state.value ?: state).copy(
                        message = response.message,
                        code = response.code,
                        messageLocal = response.messageLocal,
                        isApiCalled = true
                    )
                }
                // Interactor messages go through the same duplicate and None filter as Error
                // events.
                dataState.stateMessage?.let { stateMessage ->
                    appendToMessageQueue(stateMessage)
                }
            }.launchIn(viewModelScope)
        }
        }
    }

    /**
     * Skips duplicates and messages whose UI component type is None. An accepted message is added
     * to the existing queue instance, and state is reassigned so that observers are notified.
     */
    private fun appendToMessageQueue(stateMessage: StateMessage) {
        state.value?.let { state ->
            val queue = state.queue
            if (!doesMessageAlreadyExistInQueue(stateMessage, queue = queue)) {
                if (stateMessage.response.uiComponentType !is UIComponentType.None) {
                    queue.add(stateMessage)
                    this.state.value = state.copy(queue = queue)
                }
            }
        }
    }

    /**
     * Removes the head message. On an empty queue the exception skips the reassignment, so state
     * and observers are left unchanged.
     */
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

    private fun onUpdateEmail(email: String) {
        state.value?.let {
            // Each edit emits a new state, which also re-evaluates isSubmitEnable.
            state.value = it.copy(email = email)
        }
    }

    /**
     * Sets isApiCalled directly; the next interactor emission resets it to false.
     */
    fun updateIsApiCalled(isApiCalled: Boolean) {
        state.value?.let {
            state.value = it.copy(isApiCalled = isApiCalled)
        }
    }
}
