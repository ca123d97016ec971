/*
 * Gson-mapped reply that carries the user's profile under "data" along with a message and its
 * localized form.
 */
package main.ClicFlyer.business.datasource.network.main.response

import com.google.gson.annotations.SerializedName

import main.ClicFlyer.business.datasource.network.main.dto.UserProfileDto

/**
 * A plain class rather than a data class, so it has no generated equals or copy.
 */
class UserProfileResponse(
    @SerializedName("data")
    val data: UserProfileDto?,
    @SerializedName("message")
    var message: String,
    @SerializedName("message_local")
    var messageLocal: String,
    )
