/*
 * Maps a banner DTO to the domain HomeBanner, using a duration supplied by the caller.
 */
package main.ClicFlyer.business.datasource.network.main.dto

import main.ClicFlyer.business.domain.models.HomeBanner

fun HomeBannerDto.toHomeBanner(duration: String): HomeBanner {
    // This throws NullPointerException when any asserted field is null.
    return HomeBanner(
        id,
        imageListId!!,
        image!!,
        targetUrl!!,
        imageOrder!!,
        screenID!!,
        retailerId,
        duration,
        isVideoBanner,
        videoBanner
    )
}
