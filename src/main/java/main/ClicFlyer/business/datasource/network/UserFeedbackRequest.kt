package main.ClicFlyer.business.datasource.network

import com.google.gson.annotations.SerializedName

/**
 * Payload:
 * { "title": "...", "comments": "...", "email": "...", "userid": "..." }
 */
data class UserFeedbackRequest(
    @SerializedName("title") val title: String?,
    @SerializedName("comments") val comment: String?,
    @SerializedName("email") val email: String?,
    @SerializedName("userid") val userId: String?
)
