/*
 * Defines the closed set of inputs a registration screen can send: one data class per form field,
 * each carrying the new value, plus objects with no payload for actions. Because the class is
 * sealed, a `when` over these events can cover every case without an else branch.
 */
package main.ClicFlyer.presentation.auth.register

import main.ClicFlyer.business.domain.util.StateMessage

sealed class RegisterEvents{
    data class Error(
        val stateMessage: StateMessage
    ): RegisterEvents()

    data class OnUpdateName(val name: String): RegisterEvents()
    data class OnUpdateEmail(val email: String): RegisterEvents()

    data class OnUpdateDateOfBirth(val dob: String): RegisterEvents()
    data class OnUpdateGender(val gender: String): RegisterEvents()

    data class OnUpdateAddress(val address: String): RegisterEvents()
    data class OnUpdateCountryCode(val countryCode: String): RegisterEvents()
    data class OnUpdatePhone(val phone: String): RegisterEvents()
    data class OnUpdatePassword(val password: String): RegisterEvents()
    data class OnUpdateConfirmPassword(val confirmPassword: String): RegisterEvents()
    data class OnUpdateOtp(val otp: String): RegisterEvents()
    data class OnTermsAndCondosAgreed(val isTermsAndCondosAgreed: Boolean): RegisterEvents()

    /**
     * Events with no payload are singleton objects, so every dispatch is the same instance and
     * equality is identity.
     */
    object OnGetCitiesFromCache : RegisterEvents()

    object Register : RegisterEvents()
    object VerifyOtp : RegisterEvents()
    data class ResendLink(val email: String) : RegisterEvents()

    object OnRemoveHeadFromQueue: RegisterEvents()

}
