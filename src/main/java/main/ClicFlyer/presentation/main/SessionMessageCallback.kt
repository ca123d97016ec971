/*
 * Removes the head of the session manager's message queue once its message is handled. When that
 * message reports a host-resolution, timeout or connection failure, it also asks the view model to
 * refresh the JWT.
 */
package main.ClicFlyer.presentation.main

import main.ClicFlyer.business.domain.util.StateMessageCallback
import main.ClicFlyer.presentation.session.SessionEvents
import main.ClicFlyer.presentation.session.SessionState

class SessionMessageCallback(
    private val state: SessionState,
    private val activity: MainActivity
) : StateMessageCallback {
    override fun removeMessageFromStack() {
        // An empty queue does nothing. The head message is matched exactly or by substring, with
        // "failed" checked in both capitalisations. A null message matches none of them and gets
        // plain removal.
        if (state.queue.isNotEmpty()) {
            // Connectivity failures additionally trigger a token refresh
            if (
                state.queue.element().response.message == "Unable to resolve host \"api-host.example\": No address associated with hostname"
                || state.queue.element().response.message == "timeout"
                || state.queue.element().response.message?.contains("failed to connect to api-host.example") == true
                || state.queue.element().response.message?.contains("Failed to connect to api-host.example") == true
            ) {
                activity.sessionManager.onTriggerEvent(SessionEvents.OnRemoveHeadFromQueue)
                activity.viewModel.refreshJWToken()
            } else {
                activity.sessionManager.onTriggerEvent(SessionEvents.OnRemoveHeadFromQueue)
            }
        }
    }
}
