/*
 * Immutable snapshot of the login screen: form fields, flags, loading status, a queue of pending
 * messages and optional customer settings. Any change needs a new instance, for example through
 * copy().
 */
package main.ClicFlyer.presentation.auth.login

import main.ClicFlyer.business.domain.models.CustomerSettings
import main.ClicFlyer.business.domain.util.Queue
import main.ClicFlyer.business.domain.util.StateMessage

/**
 * The defaults describe an idle, blank form with nothing agreed, no settings and an empty message
 * queue.
 */
data class LoginState(

    val isLoading: Boolean = false,
    val email: String = "",
    val password: String = "",
    val isRememberPassword: Boolean = false,
    val isTermsAndCondosAgreed: Boolean = false,
    val message: String = "",
    val queue: Queue<StateMessage> = Queue(mutableListOf()),
    val settings: CustomerSettings? = null,

    )
