/*
 * Names a user and a flyer for a pages request. callingScreen defaults to null when the caller
 * omits it.
 */
package main.ClicFlyer.business.datasource.network.main.response

import com.google.gson.annotations.SerializedName

data class FlyerDetailPagesRequest(
    @SerializedName("userid")
    val userId: String?,
    @SerializedName("flyerid")
    val flyerId: String?,
    @SerializedName("callingscreen")
    val callingScreen: String? = null

)
