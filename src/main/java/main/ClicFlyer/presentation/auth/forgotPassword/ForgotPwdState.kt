/*
 * Immutable forgot-password screen state: entered email, loading flag, server reply fields, a flag
 * set when a reply arrives, and a queue of messages.
 */
package main.ClicFlyer.presentation.auth.forgotPassword

import main.ClicFlyer.business.domain.util.Queue
import main.ClicFlyer.business.domain.util.StateMessage

data class ForgotPwdState(
    val message: String = "",
    val isLoading: Boolean = false,
    val code: Int = -2,
    val email: String = "",
    val messageLocal: String = "",
    val isApiCalled: Boolean = false,
    val queue: Queue<StateMessage> = Queue(mutableListOf())
) {
}
