/*
 * Converts cached banner rows to the domain HomeBanner and builds rows from domain banners plus
 * caching details.
 */
package main.ClicFlyer.business.datasource.cache.main

import main.ClicFlyer.business.domain.models.HomeBanner

/**
 * Drops updateOn, cityId and language, because the domain banner carries only the fields used for
 * display.
 */
fun HomeBannerEntity.toHomeBanner(): HomeBanner = HomeBanner(
    id = this.id,
    imageListId = this.imageListId,
    image = this.image,
    targetUrl = this.targetUrl,
    imageOrder = this.imageOrder,
    screenID = this.screenID,
    retailerId = this.retailerId,
    duration = this.duration,
    isVideoBanner = this.isVideoBanner,
    videoBanner = this.videoBanner
)

/**
 * The caller supplies updateOn, cityId, language and duration, and the stored duration comes from
 * this argument, not from the banner's own duration. A null isVideoBanner is saved as false.
 */
fun HomeBanner.toHomeBannerEntity(
    updateOn: Long,
    cityId: Int,
    language: String,
    duration: String
): HomeBannerEntity = HomeBannerEntity(
    id = this.id,
    imageListId = this.imageListId,
    image = this.image,
    targetUrl = this.targetUrl,
    imageOrder = this.imageOrder,
    screenID = this.screenID,
    retailerId = this.retailerId,
    updateOn = updateOn,
    isVideoBanner = this.isVideoBanner ?: false,
    videoBanner = this.videoBanner,
    cityId = cityId,
    language = language,
    duration = duration
)
