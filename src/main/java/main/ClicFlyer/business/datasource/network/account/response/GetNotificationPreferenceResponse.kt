/*
 * Gson target for a notification-preference reply in which every field is nullable and defaults to
 * 0, an empty string or false.
 */
package main.ClicFlyer.business.datasource.network.account.response

import com.google.gson.annotations.SerializedName

class GetNotificationPreferenceResponse(
    @SerializedName("code")
    var code: Int? = 0,

    @SerializedName("message")
    var message: String? = "",

    @SerializedName("isGlobalNotificationOff")
    val isGlobalNotificationOff: Boolean? = false

)
