/*
 * Carries a user id, token, language and city id, each a nullable string, which Gson writes under
 * the lowercase JSON keys named in the annotations.
 */
package main.ClicFlyer.business.datasource.network.main.response

import com.google.gson.annotations.SerializedName

data class ShareOffersRequest(

    @SerializedName("userid")
    val userId: String?,
    @SerializedName("token")
    val token: String?,
    @SerializedName("language")
    val language: String?,
    @SerializedName("cityid")
    val cityId: String?,
)
