/*
 * Holds a user id and a reminder time as nullable Strings, sent under the keys userid and
 * remindertime.
 */
package main.ClicFlyer.business.datasource.network.shopping.response

import com.google.gson.annotations.SerializedName

data class UpdateReminderRequest(
    @SerializedName("userid")
    val user: String?,
    @SerializedName("remindertime")
    val reminderTime: String?
)
