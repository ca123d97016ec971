/*
 * Holds one user's profile details; every field may be null, and only id, countryCode and
 * phoneNumber lack a default.
 */
package main.ClicFlyer.business.domain.models

data class UserProfile(
    val id: Int?,
    val name: String? = "",
    val email: String? = "",
    val gender: String? = "",
    val dOB: String? = "",
    val address: String? = "",
    val city: String? = "",
    val zipCode: String? = "",
    val countryCode: String?,
    val phoneNumber: Long?
)
