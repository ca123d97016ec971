package main.ClicFlyer.presentation.auth.register

import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.util.Queue
import main.ClicFlyer.business.domain.util.StateMessage

/**
 * UI state of the registration screen
 */

data class RegisterState(
    val message: String? = "",
    val isLoading: Boolean = false,
    val code: Int = -2,
    val registerCode: Int = -2,
    val otpCode: String? = "",
    val messageLocal: String? = "",
    val queue: Queue<StateMessage> = Queue(mutableListOf()), // queue of messages to show to the user
    val name: String = "",
    val email: String = "",
    val password: String = "",
    val phone: String = "",
    val confirmPassword: String = "",
    val gender: String = "",
    val dob: String = "",
    val address: String = "",
    val userId: String = "",
    val isTermsAndCondosAgreed: Boolean = false,
    var isApiCalled: Boolean = false,
    var isOtpApiCalled: Boolean = false,
    var isCountryDataCalled: Boolean = false,
    var isResendLinkCalled: Boolean = false,
    val otp:String = "",
    val countryCode:String = "",
    val country:List<Country> = mutableListOf(),
)
