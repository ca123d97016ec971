/*
 * Request body that pairs a unique id with a user id, both required non-null strings.
 */
package main.ClicFlyer.business.datasource.network.main.request

data class CustomerSettingRequest(
    val uniqueid:String,
    val userid:String
)
