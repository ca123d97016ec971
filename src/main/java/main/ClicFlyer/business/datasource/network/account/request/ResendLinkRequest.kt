/*
 * Pairs an email address with a language code to request a new activation link.
 */
package main.ClicFlyer.business.datasource.network.account.request

data class ResendLinkRequest(
    val email: String,
    val languageCode: String,
)
