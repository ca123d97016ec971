/*
 * Turns a network StoreDto into the domain Store by copying each field by name, with the DTO's
 * long passed as longitute. The two contact lists and the promo list keep null as null, drop null
 * entries and come back as new mutable lists.
 */
package main.ClicFlyer.business.datasource.network.main.dto

import main.ClicFlyer.business.domain.models.Store

/**
 * Each promo goes through toStorePromo, so a promo with a null link or image field arrives with an
 * empty string there; for example a promo list [p1, null] becomes a one-item list.
 */
fun StoreDto.toStore(): Store {
    return Store(
        id = id,
        nameEn = nameEn,
        nameLocal = nameLocal,
        descriptionEn = descriptionEn,
        descriptionLocal = descriptionLocal,
        descriptionEn1 = descriptionEn1,
        descriptionLocal1 = descriptionLocal1,
        descriptionEn2 = descriptionEn2,
        descriptionLocal2 = descriptionLocal2,
        alert = alert,
        alertLocal = alertLocal,
        addressEn = addressEn,
        addressLocal = addressLocal,
        logo = logo,
        retailerId = retailerId,
        retailerNameEn = retailerNameEn,
        retailerNameLocal = retailerNameLocal,
        mondayOpen = mondayOpen, tuesdayOpen = tuesdayOpen, wednesdayOpen = wednesdayOpen,
        thursdayOpen = thursdayOpen, fridayOpen = fridayOpen, saturdayOpen = saturdayOpen,
        sundayOpen = sundayOpen, mondayClose = mondayClose, tuesdayClose = tuesdayClose,
        wednesdayClose = wednesdayClose, thursdayClose = thursdayClose, fridayClose = fridayClose,
        saturdayClose = saturdayClose, sundayClose = sundayClose,
        lat = lat, longitute = long, email = email, website = website,
        flyerStoresWhatsappContact = flyerStoresWhatsappContact?.filterNotNull()?.toMutableList(),
        flyerStoresCallContact = flyerStoresCallContact?.filterNotNull()?.toMutableList(),
        distance = distance,
        isFavouriteStore = isFavouriteStore,
        flyerCount = flyerCount,
        cityId = cityId,
        isNearby = isNearby,
        storePromo = storePromo?.filterNotNull()?.map { it.toStorePromo() }?.toMutableList()
    )
}
