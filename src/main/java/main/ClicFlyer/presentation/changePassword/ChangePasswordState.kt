/*
 * Immutable UI state for the change-password screen: loading flag, pending user messages, result
 * texts, typed passwords and reply language.
 */
package main.ClicFlyer.presentation.changePassword

import main.ClicFlyer.business.domain.util.Queue
import main.ClicFlyer.business.domain.util.StateMessage

data class ChangePasswordState(
    val isLoading: Boolean = false,
    val queue: Queue<StateMessage> = Queue(mutableListOf()),
    val message: String = "",
    val messageLocal: String = "",
    val password: String = "",
    val confirmPassword: String = "",
    val language: String = ""

)
