/*
 * Request body that sends a unique id and a device id, either of which may be null.
 */
package main.ClicFlyer.business.datasource.network.account.response

import com.google.gson.annotations.SerializedName

data class JWTokenRequest(
    @SerializedName("uniqueid")
    val uniqueId: String?,
    @SerializedName("deviceid")
    val deviceId: String?
)
