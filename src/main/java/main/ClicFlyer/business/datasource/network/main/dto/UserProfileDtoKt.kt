/*
 * Maps a user profile DTO onto the UserProfile domain model field by field, keeping null values
 * unchanged.
 */
package main.ClicFlyer.business.datasource.network.main.dto

import main.ClicFlyer.business.domain.models.UserProfile

fun UserProfileDto.toUserProfile(): UserProfile {
    return UserProfile(
        id = id,
        name = name,
        email = email,
        gender = gender,
        dOB = dOB,
        address = address,
        city = city,
        zipCode = zipCode,
        countryCode = countryCode,
        phoneNumber = phoneNumber
    )
}
