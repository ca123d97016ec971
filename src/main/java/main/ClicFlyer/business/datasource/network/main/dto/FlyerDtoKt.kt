/*
 * Converts a network flyer DTO into the domain Flyer and adds the retailer names, which the DTO
 * itself does not carry.
 */
package main.ClicFlyer.business.datasource.network.main.dto

import main.ClicFlyer.business.domain.models.Flyer

fun FlyerDto.toFlyer(retailerName: String, retailerNameLocal: String): Flyer {
    // The arguments are positional, so their order must match the Flyer constructor's parameters.
    return Flyer(
        id, nameEn, nameLocal, descriptionEn, descriptionLocal,
        flyerStartDate, flyerEndDate, flyerPageId, flyerImage, retailerId, retailerName, retailerNameLocal, pageNo, isNew,
        totalViews, width, height, shareURL, language, isCustomText, customEn, customLocal, segment, isLowOrHigh
    )
}
