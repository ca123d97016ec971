/*
 * Pairs a nullable email and username, which Gson writes under matching keys.
 */
package main.ClicFlyer.business.datasource.network

import com.google.gson.annotations.SerializedName

data class GenericRequest(
    @SerializedName("email")
    val email: String?,
    @SerializedName("username")
    val username: String?
)
