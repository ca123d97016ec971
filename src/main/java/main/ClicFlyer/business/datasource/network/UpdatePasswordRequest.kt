/*
 * Password-change request body for Gson; currentPassword is sent as old_password, the others under
 * matching snake_case keys.
 */
package main.ClicFlyer.business.datasource.network

import com.google.gson.annotations.SerializedName

data class UpdatePasswordRequest(
    @SerializedName("old_password") val currentPassword: String?,
    @SerializedName("new_password") val newPassword: String?,
    @SerializedName("confirm_new_password") val confirmNewPassword: String?
)
