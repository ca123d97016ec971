/*
 * Request body pairing an email with its OTP; both fields are non-null.
 */
package main.ClicFlyer.business.datasource.network

import com.google.gson.annotations.SerializedName

data class VerifyOtpRequest(
    @SerializedName("email") val email: String,
    @SerializedName("otp") val otp: String
)
