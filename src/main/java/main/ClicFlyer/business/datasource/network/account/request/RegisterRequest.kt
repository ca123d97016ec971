/*
 * Carries a new user's profile details, password with its confirmation, device id and
 * terms-acceptance flag for registration.
 */
package main.ClicFlyer.business.datasource.network.account.request

data class RegisterRequest(
    val name: String,
    val email: String,
    val password: String,
    val confirmPassword: String,
    val gender: String,
    val dateOfBirth: String,
    val address: String,
    val deviceId: String,
    val isCheckedTC: Boolean
)
