/*
 * Copies profile fields between ProfileEntity and the domain UserProfile one to one, with no
 * defaults or checks, so nulls pass through as they are.
 */
package main.ClicFlyer.business.datasource.cache.main

import main.ClicFlyer.business.domain.models.UserProfile

/**
 * The only field whose name differs is zipcode, which becomes zipCode in the domain model.
 */
fun ProfileEntity.UserProfile(): UserProfile =
    UserProfile(
        id = this.id,
        name = this.name,
        email = this.email,
        gender = this.gender,
        dOB = this.dOB,
        address = this.address,
        city = this.city,
        zipCode = this.zipcode,
        countryCode = this.countryCode,
        phoneNumber = this.phoneNumber
    )

/**
 * The saved row keeps the profile's id, so inserting it through ProfileDao replaces any row with
 * that id.
 */
fun UserProfile.toProfileEntity(): ProfileEntity =
    ProfileEntity(
        id = this.id,
        name = this.name,
        email = this.email,
        gender = this.gender,
        dOB = this.dOB,
        address = this.address,
        city = this.city,
        zipcode = this.zipCode,
        countryCode = this.countryCode,
        phoneNumber = this.phoneNumber
    )
