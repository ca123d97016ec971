/*
 * Holds a parsed JSON reply; Gson maps error_message and message_local to camel-case fields, and
 * code, message and messageLocal can still be changed after parsing.
 */
package main.ClicFlyer.business.datasource.network

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class GenericResponse(
    @Expose
    @SerializedName("response")
    val response: String?,

    @SerializedName("error_message")
    val errorMessage: String?,
    @SerializedName("code")
    var code: Int?,
    @SerializedName("message")
    var message: String?,
    @SerializedName("message_local")
    var messageLocal: String?,
)
