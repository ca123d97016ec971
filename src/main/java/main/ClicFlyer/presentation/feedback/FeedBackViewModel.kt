/*
 * Drives the feedback form. The screen sends FeedBackEvents to onTriggerEvent, which routes each
 * event to a handler that replaces the FeedBackState in state with an updated copy. Submitting
 * first runs a fixed order of field checks. Only when all of them pass does it launch the
 * SubmitFeedBack flow in viewModelScope and mirror its loading flag and server reply into state.
 * Errors from validation or from the flow go into the state's message queue, which the screen
 * drains by sending OnRemoveHeadFromQueue.
 */
package main.ClicFlyer.presentation.feedback

import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.util.MessageType
import main.ClicFlyer.business.domain.util.Response
import main.ClicFlyer.business.domain.util.StateMessage
import main.ClicFlyer.business.domain.util.UIComponentType
import main.ClicFlyer.business.domain.util.doesMessageAlreadyExistInQueue
import main.ClicFlyer.business.interactors.main.SubmitFeedBack
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.session.SessionManager
import main.ClicFlyer.presentation.util.ValidityCheckUtil

@HiltViewModel
class FeedBackViewModel @Inject constructor(val sessionManager: SessionManager,
                                            private val application: Application,
                                            private val submitFeedBack: SubmitFeedBack,
                                            @ApplicationContext val context: Context)
    : ViewModel() {
    private val TAG = "AppDebug"

    /**
     * Starts non-null with a default state, and the !! reads in returnValidationError rely on
     * that.
     */
    val state: MutableLiveData<FeedBackState> = MutableLiveData(FeedBackState())

    fun onTriggerEvent(event: FeedBackEvents){

        when(event){
            is FeedBackEvents.Error -> {
                appendToMessageQueue(event.stateMessage)
            }
            is FeedBackEvents.OnRemoveHeadFromQueue -> {
                removeHeadFromQueue()
            }
            is FeedBackEvents.OnUpdateEmail ->{
                onUpdateEmail(event.email)
            }
            is FeedBackEvents.OnUpdateFeedBack ->{
                onUpdateFeedBack(event.feedBack)
            }
            is FeedBackEvents.OnUpdateSpinnerSelection ->{
                onSpinnerSelection(event.spinnerValue)
            }
            is FeedBackEvents.OnSubmit ->{
                onSubmit()
            }

        }
    }

    fun onSubmit(){
        // An empty string from the validator means every check passed.
        if(returnValidationError().isEmpty()){
            // Each emission copies from this snapshot taken at submit time, so fields edited
            // during the request are not carried into the states it emits.
            state.value?.let { state->
                submitFeedBack.execute(
                    title = state.spinnerValue,
                    comment =state.feedBack,
                    email = state.email
                ).onEach { dataState ->
                    this.state.value = state.copy(isLoading = dataState.isLoading, isApiCalled = false)
                    dataState.data?.let {generic->
                        val message = generic.message!!
                        val messageLocal = generic.messageLocal!!
                        this.state.value = state.copy(
                            message = message, messageLocal = messageLocal,
                            isApiCalled = true)
                    }
                    dataState.stateMessage?.let { stateMessage ->
                        appendToMessageQueue(stateMessage)
                        return@onEach
                    }
                }.launchIn(viewModelScope)
            }
        }
        else{
            // The validator runs again here to get the text for the error toast.
            appendToMessageQueue(
                StateMessage(
                    Response(
                        message = returnValidationError(),
                        uiComponentType = UIComponentType.Toast(),
                        messageType = MessageType.Error()
                    )
                )
            )
        }
    }

    private fun removeHeadFromQueue(){
        state.value?.let { state ->
            try {
                val queue = state.queue
                queue.remove() // can throw exception if empty
                // The same queue object was changed in place, and assigning the copy makes
                // LiveData notify its observers.
                this.state.value = state.copy(queue = queue)
            }catch (e: Exception){
            }
        }
    }

    private fun appendToMessageQueue(stateMessage: StateMessage) {
        state.value?.let { state ->
            val queue = state.queue
            // A message that doesMessageAlreadyExistInQueue reports as already present is dropped,
            // so a repeated error is queued only once.
            if (!doesMessageAlreadyExistInQueue(
                    stateMessage = stateMessage, queue = queue)) {
                // Messages whose component type is None are never queued, so they produce no UI.
                if (!(stateMessage.response.uiComponentType is UIComponentType.None)) {
                    queue.add(stateMessage)
                    this.state.value = state.copy(queue = queue)
                }
            }
        }
    }

    private fun onUpdateEmail(email: String ){
        state.value?.let { state ->
            this.state.value = state.copy(email = email)
        }
    }

    private fun onSpinnerSelection(spinnerValue: String){
        state.value?.let { state ->
            this.state.value = state.copy(spinnerValue = spinnerValue)
        }
    }

    private fun onUpdateFeedBack(feedBack: String ){
        state.value?.let { state ->
            this.state.value = state.copy(feedBack = feedBack)
        }
    }
    /**
     * Public and outside the onTriggerEvent routing, so callers can set isApiCalled directly.
     */
    fun updateIsApiCalled(isApiCalled: Boolean){
        state.value?.let { state ->
            this.state.value = state.copy(isApiCalled = isApiCalled)
        }
    }
    /**
     * The checks run top to bottom, and the first failure's localized text is returned. For
     * example, empty feedback together with a valid email still yields the enter_feedback text.
     * The email format check runs only once the email is known to be non-empty.
     */
    private fun returnValidationError():String{
        return when {
            // A spinner still showing the select_title_text placeholder counts as no title chosen.
            state.value!!.spinnerValue.equals(context.getString(R.string.select_title_text)) -> {
                (BaseApplication.app?.getLocalStringValue("select_title",context)).toString()
            }
            state.value!!.feedBack.isEmpty() -> {
                (BaseApplication.app?.getLocalStringValue("enter_feedback",context)).toString()
            }
            state.value!!.email.isEmpty() -> {
                (BaseApplication.app?.getLocalStringValue("enteremail",context)).toString()
            }

            // Must to be at last
            !ValidityCheckUtil.isEmailValid(state.value!!.email) -> {
                (BaseApplication.app?.getLocalStringValue("validemail",context)).toString()
            }
            else -> {
                ""
            }
        }
    }

}
