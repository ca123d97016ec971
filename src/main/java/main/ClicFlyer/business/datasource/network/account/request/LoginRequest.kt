/*
 * Holds the email, password, device type, device id and terms-acceptance flag for a login request.
 */
package main.ClicFlyer.business.datasource.network.account.request

data class LoginRequest(
    val Email: String,
    val Password: String,
    val DeviceType: String,
    val DeviceId: String,
    val IsCheckedTC: Boolean
)
