/*
 * Wraps one nullable user id, which Gson writes under the key userid.
 */
package main.ClicFlyer.business.datasource.network

import com.google.gson.annotations.SerializedName

data class CustomerProfileRequest (
    @SerializedName("userid")
    val userId:String?,
)
