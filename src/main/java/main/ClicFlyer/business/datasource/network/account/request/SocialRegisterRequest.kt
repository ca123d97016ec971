/*
 * Holds the details of a social-login registration, with every field, including the city id, as a
 * non-null string.
 */
package main.ClicFlyer.business.datasource.network.account.request

data class SocialRegisterRequest(
    val loginType: String,
    val authId: String,
    val name: String,
    val email: String,
    val cityId: String,
    val deviceId: String,
    val deviceType: String,
    val language: String,
)
