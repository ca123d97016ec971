/*
 * Closed set of inputs for a change-password screen: separate edits to each field, a submit
 * carrying both values, an error report, removing a queued message, and logout.
 */
package main.ClicFlyer.presentation.changePassword

import main.ClicFlyer.business.domain.util.StateMessage

sealed class ChangePasswordEvents {

    data class Password(
        val password: String
    ): ChangePasswordEvents()

    data class ConfirmPassword(
        val confirmPassword: String
    ): ChangePasswordEvents()

    /**
     * Has no fields, so one shared instance serves every dispatch.
     */
    object OnRemoveHeadFromQueue: ChangePasswordEvents()

    data class Error(
        val stateMessage: StateMessage
    ): ChangePasswordEvents()

    data class OnSubmit(
        val password: String,
        val confirmPassword: String
    ): ChangePasswordEvents()

    object OnLogout: ChangePasswordEvents()



}
