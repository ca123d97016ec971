/*
 * Holds a user profile as Gson reads it from or writes it to JSON, with each property bound to a
 * capitalised key.
 */
package main.ClicFlyer.business.datasource.network.main.dto

import com.google.gson.annotations.SerializedName

/**
 * Only id is non-null. Most text fields default to an empty string when the class is built in
 * Kotlin, while countryCode and phoneNumber have no default and must be passed.
 */
data class UserProfileDto(
    @SerializedName("Id")
    val id: Int,
    @SerializedName("Name")
    val name: String? = "",
    @SerializedName("Email")
    val email: String? = "",
    @SerializedName("Gender")
    val gender: String? = "",
    @SerializedName("DateOfBirth")
    val dOB: String? = "",
    @SerializedName("Address")
    val address: String? = "",
    @SerializedName("City")
    val city: String? = "",
    @SerializedName("ZipCode")
    val zipCode: String? = "",
    @SerializedName("CountryCode")
    val countryCode: String?,
    @SerializedName("PhoneNumber")
    val phoneNumber: Long?
)
