/*
 * Converts a flyer detail page DTO and its region-mapping DTOs into FlyerPage and
 * FlyerPageImageMappingCords models, copying each field by name.
 */
package main.ClicFlyer.business.datasource.network.main.dto

import main.ClicFlyer.business.domain.models.FlyerPage
import main.ClicFlyer.business.domain.models.FlyerPageImageMappingCords

/**
 * Regions are converted one by one, in order, into a new mutable list separate from the DTO's
 * list.
 */
fun FlyerDetailPageDto.toFlyerPage(): FlyerPage {
    return FlyerPage(
        id = id,
        pageNo = pageNo,
        flyerImageOriginal = flyerImageOriginal,
        flyerImageLow = flyerImageLow,
        flyerImageHigh = flyerImageHigh,
        thumbnail = thumbnail,
        shareURL = shareURL,
        isWaterMark = isWaterMark,
        isHighResolution = isHighResolution,
        flyerImageMappingNew = flyerImageMappingNew.map{ it.toFlyerPageImageMappingCords() }.toMutableList()
    )
}

/**
 * Copies the four fields unchanged.
 */
fun FlyerImageMappingCordsDto.toFlyerPageImageMappingCords(): FlyerPageImageMappingCords {
    return FlyerPageImageMappingCords(
        coords = coords,
        href = href,
        discount = discount,
        offerStatus = offerStatus
    )
}
