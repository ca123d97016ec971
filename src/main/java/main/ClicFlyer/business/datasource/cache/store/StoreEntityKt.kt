/*
 * Maps between the cached StoreEntity and the domain Store in both directions, copying each field
 * by name. The two directions differ in two ways. The entity's longitude goes to the Store
 * property named longitute and back. The three list fields are copied into fresh mutable lists
 * when reading from the cache, but are handed over unchanged when writing to it.
 */
package main.ClicFlyer.business.datasource.cache.store

import main.ClicFlyer.business.domain.models.Store

/**
 * Builds a Store from a cached row. A null list field stays null because of the safe calls. A
 * non-null list is copied with toMutableList, so the Store owns a separate mutable list and later
 * edits to it leave the entity's list untouched. For example, a null flyerStoresCallContact maps
 * to null, while an empty one maps to a new empty MutableList.
 */
fun StoreEntity.toStore(): Store {
    // Every argument is named, so it is the names, not the order, that decide which field receives
    // which value. A field added to both classes has to be added here and in toStoreEntity.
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
        mondayOpen = mondayOpen,
        tuesdayOpen = tuesdayOpen,
        wednesdayOpen = wednesdayOpen,
        thursdayOpen = thursdayOpen,
        fridayOpen = fridayOpen,
        saturdayOpen = saturdayOpen,
        sundayOpen = sundayOpen,
        mondayClose = mondayClose,
        tuesdayClose = tuesdayClose,
        wednesdayClose = wednesdayClose,
        thursdayClose = thursdayClose,
        fridayClose = fridayClose,
        saturdayClose = saturdayClose,
        sundayClose = sundayClose,
        lat = lat,
        longitute = longitude,
        email = email,
        website = website,
        flyerStoresWhatsappContact = flyerStoresWhatsappContact?.toMutableList(),
        flyerStoresCallContact = flyerStoresCallContact?.toMutableList(),
        distance = distance,
        isFavouriteStore = isFavouriteStore,
        flyerCount = flyerCount,
        cityId = cityId,
        isNearby = isNearby,
        isChecked = isChecked,
        isSelectAllClicked = isSelectAllClicked,
        storePromo = storePromo?.toMutableList()
    )
}

/**
 * Reverse of toStore, used before writing to the cache. The three list fields are passed to
 * StoreEntity without a copy here. A Store mutated after conversion can therefore share those list
 * objects with the entity, unless StoreEntity copies them itself.
 */
fun Store.toStoreEntity(): StoreEntity {
    return StoreEntity(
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
        mondayOpen = mondayOpen,
        tuesdayOpen = tuesdayOpen,
        wednesdayOpen = wednesdayOpen,
        thursdayOpen = thursdayOpen,
        fridayOpen = fridayOpen,
        saturdayOpen = saturdayOpen,
        sundayOpen = sundayOpen,
        mondayClose = mondayClose,
        tuesdayClose = tuesdayClose,
        wednesdayClose = wednesdayClose,
        thursdayClose = thursdayClose,
        fridayClose = fridayClose,
        saturdayClose = saturdayClose,
        sundayClose = sundayClose,
        lat = lat,
        longitude = longitute,
        email = email,
        website = website,
        flyerStoresWhatsappContact = flyerStoresWhatsappContact,
        flyerStoresCallContact = flyerStoresCallContact,
        distance = distance,
        isFavouriteStore = isFavouriteStore,
        flyerCount = flyerCount,
        cityId = cityId,
        isNearby = isNearby,
        isChecked = isChecked,
        isSelectAllClicked = isSelectAllClicked,
        storePromo = storePromo
    )
}
