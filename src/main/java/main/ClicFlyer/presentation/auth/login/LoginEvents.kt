/*
 * Sealed set of login-screen events: field edits, checkbox toggles, login, skipping login, social
 * sign-in and message-queue handling. Each subtype carries its own payload as data.
 */
package main.ClicFlyer.presentation.auth.login

import main.ClicFlyer.business.domain.util.StateMessage

sealed class LoginEvents {
    data class OnUpdateEmail(val email: String) : LoginEvents()

    data class OnUpdatePassword(val password: String) : LoginEvents()

    data class OnRememberPassword(val isRememberPassword: Boolean) : LoginEvents()

    data class OnTermsAndCondosAgreed(val isTermsAndCondosAgreed: Boolean) : LoginEvents()

    object Login : LoginEvents()

    object SkipLogin : LoginEvents()

    /**
     * Carries the identity fields of a social sign-in as plain strings.
     */
    data class SocialLogin(
        val loginType: String,
        val authId: String,
        val displayName: String,
        val email: String
    ) : LoginEvents()

    /**
     * Asks for the first StateMessage in the queue to be removed.
     */
    object OnRemoveHeadFromQueue : LoginEvents()

    data class Error(val stateMessage: StateMessage) : LoginEvents()
}
