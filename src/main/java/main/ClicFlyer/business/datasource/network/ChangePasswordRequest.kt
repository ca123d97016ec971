/*
 * Carries a nullable user id and password under the Gson keys userid and password.
 */
package main.ClicFlyer.business.datasource.network

import com.google.gson.annotations.SerializedName

data class ChangePasswordRequest (
    @SerializedName("userid")
    val userId:String?,
    @SerializedName("password")
    val password:String?,
)
