/*
 * Carries device, user and app details for a token request, and every field, including the ids and
 * version values, is a non-null string.
 */
package main.ClicFlyer.business.datasource.network.account.request

data class TokenRequest(
    val devicetype: String,
    val deviceid: String,
    val uniqueid: String,
    val cityid: String,
    val userid: String,
    val appversion: String,
    val language: String,
    val devicemodel: String,
    val osversion: String
)
