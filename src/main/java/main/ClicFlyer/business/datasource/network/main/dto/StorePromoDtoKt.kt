/*
 * Maps StorePromoDto to the domain StorePromo, copying id, titles and descriptions unchanged while
 * turning a null link or image URL, in either language, into an empty string.
 */
package main.ClicFlyer.business.datasource.network.main.dto

import main.ClicFlyer.business.domain.models.StorePromo

fun StorePromoDto.toStorePromo(): StorePromo {
    return StorePromo(
            id = id,
            titleEn = titleEn,
            titleLocal = titleLocal,
            descriptionEn = descriptionEn,
            descriptionLocal = descriptionLocal,
            storePromoEn = storePromoEn?: "",
            storePromoLocal = storePromoLocal?: "",
            storePromoImageUrlEn = storePromoImageUrlEn?: "",
            storePromoImageUrlLocal = storePromoImageUrlLocal?: ""

    )
}
