/*
 * Maps saved offers in both directions between the network SavedOfferDto and the domain
 * SavedOffer, copying each field by name. The tag list is the one field converted element by
 * element: toOfferTag handles the DTO-to-domain direction and toOfferDetailTagDTto handles the
 * reverse. The tag list is called offerTagsDetailsDto on the DTO and offerTagsdetails in the
 * domain model. The modified time is spelled modifiedtime on the DTO and modifiedTime in the
 * domain model. Each direction builds a fresh mutable tag list with map and toMutableList, so the
 * two objects never share one list.
 */
package main.ClicFlyer.business.datasource.network.shopping.dto

import main.ClicFlyer.business.datasource.cache.trending.toOfferDetailTagDTto
import main.ClicFlyer.business.datasource.cache.trending.toOfferTag
import main.ClicFlyer.business.domain.models.shopping.SavedOffer

/**
 * The tag list is read with !!, so a DTO whose offerTagsDetailsDto is null throws
 * NullPointerException, while an empty list maps to an empty mutable list. Every other field is
 * passed through as it is.
 */
fun SavedOfferDto.toSavedOffer() = SavedOffer(
    offerId = offerId,
    nameEn = nameEn,
    nameLocal = nameLocal,
    offerQty = offerQty,
    image = image,
    daysLeft = daysLeft,
    promoPrice = promoPrice,
    regularPrice = regularPrice,
    offerStartDate = offerStartDate,
    offerEndDate = offerEndDate,
    logo = logo,
    shoppingCartId = shoppingCartId,
    width = width,
    height = height,
    logoWidth = logoWidth,
    logoHeight = logoHeight,
    shareUrl = shareUrl,
    isCustomText = isCustomText,
    customEn = customEn,
    customLocal = customLocal,
    offerDiscount = offerDiscount,
    offerImageTypeId = offerImageTypeId,
    couponCode = couponCode,
    couponType = couponType,
    buynowid = buynowid,
    currency = currency,
    offerTagsdetails = offerTagsDetailsDto!!.map { it.toOfferTag() }.toMutableList(),
    isBuyNow = isBuyNow,
    buyNowUrl = buyNowUrl,
    buyNowUrlLocal = buyNowUrlLocal,
    appValueEn = appValueEn,
    appValueLocal = appValueLocal,
    retailerId = retailerId,
    shoppingListId = shoppingListId,
    action = action,
    modifiedOn = modifiedOn,
    modifiedTime = modifiedtime,
    isOfflineQtyChange = isOfflineQtyChange
)

/**
 * This is the inverse of toSavedOffer, and offerTagsdetails must likewise be non-null or !!
 * throws. Each tag goes through toOfferDetailTagDTto, and modifiedTime is written back into the
 * DTO's modifiedtime so the value survives a round trip.
 */
fun SavedOffer.toSavedOfferDto() = SavedOfferDto(
    offerId = offerId,
    nameEn = nameEn,
    nameLocal = nameLocal,
    offerQty = offerQty,
    image = image,
    daysLeft = daysLeft,
    promoPrice = promoPrice,
    regularPrice = regularPrice,
    offerStartDate = offerStartDate,
    offerEndDate = offerEndDate,
    logo = logo,
    shoppingCartId = shoppingCartId,
    width = width,
    height = height,
    logoWidth = logoWidth,
    logoHeight = logoHeight,
    shareUrl = shareUrl,
    isCustomText = isCustomText,
    customEn = customEn,
    customLocal = customLocal,
    offerDiscount = offerDiscount,
    offerImageTypeId = offerImageTypeId,
    couponCode = couponCode,
    couponType = couponType,
    buynowid = buynowid,
    currency = currency,
    offerTagsDetailsDto = offerTagsdetails!!.map { it.toOfferDetailTagDTto() }.toMutableList(),
    isBuyNow = isBuyNow,
    buyNowUrl = buyNowUrl,
    buyNowUrlLocal = buyNowUrlLocal,
    appValueEn = appValueEn,
    appValueLocal = appValueLocal,
    retailerId = retailerId,
    shoppingListId = shoppingListId,
    action = action,
    modifiedOn = modifiedOn,
    modifiedtime = modifiedTime,
    isOfflineQtyChange = isOfflineQtyChange
)
