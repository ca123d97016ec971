/*
 * Defines the closed set of actions the forgot-password screen sends to its view model through
 * onTriggerEvent.
 */
package main.ClicFlyer.presentation.auth.forgotPassword

import main.ClicFlyer.business.domain.util.StateMessage

sealed class ForgotPwdEvents {

    object ForgotPwd: ForgotPwdEvents()

    object OnRemoveHeadFromQueue: ForgotPwdEvents()

    data class OnUpdateEmail(
        val email: String
    ): ForgotPwdEvents()

    data class Error(
        val stateMessage: StateMessage
    ): ForgotPwdEvents()
}
