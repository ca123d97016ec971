/*
 * Maps AdVisibility to its DTO and back.
 */
package main.ClicFlyer.business.datasource.network.main.dto

import main.ClicFlyer.business.domain.models.AdVisibility

/**
 * The !! operators throw a NullPointerException if any field is null. A response missing one of
 * these keys therefore fails here, not later.
 */
fun AdVisibilityDto.toAdVisibility(): AdVisibility{
    return AdVisibility(
        id!!,
        screenName!!,
        isVisible!!,
    )
}

fun AdVisibility.toAdVisibilityDto(): AdVisibilityDto{
    return AdVisibilityDto(
        id,
        screenName,
        isVisible,
    )
}
