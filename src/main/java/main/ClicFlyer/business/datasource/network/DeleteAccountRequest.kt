/*
 * Holds nullable user id, email and otp strings; Gson writes the id under the key userid.
 */
package main.ClicFlyer.business.datasource.network

import com.google.gson.annotations.SerializedName

data class DeleteAccountRequest (
    @SerializedName("userid")
    val userId:String?,
    @SerializedName("email")
    val email:String?,
    @SerializedName("otp")
    val otp:String?,
)
