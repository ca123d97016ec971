/*
 * Converts trending-offer network DTOs into domain models. toTrending copies each TrendingDto
 * field into a Trending and runs its two nested tag lists through the per-tag mappers below. The
 * caller must supply totalItems and buyNowToggleCount because the DTO does not carry them. A null
 * tag list stays null.
 */
package main.ClicFlyer.business.datasource.network.main

import main.ClicFlyer.business.datasource.network.shopping.dto.CollectionViewTagDto
import main.ClicFlyer.business.datasource.network.shopping.dto.toCollectionViewTag
import main.ClicFlyer.business.domain.models.OfferDetailsTag
import main.ClicFlyer.business.domain.models.Trending
import main.ClicFlyer.business.domain.models.shopping.CollectionViewTag

/**
 * Both counts are plain Ints passed by position. totalItems becomes totalItems and
 * buyNowToggleCount becomes buyToggleCount, so swapping them at a call site still compiles.
 */
fun TrendingDto.toTrending(totalItems: Int, buyNowToggleCount: Int): Trending {
   // Each tag list uses ?.map with it?., so null entries stay as nulls in the new list instead of
   // being dropped. The result has the same size and order as the DTO list, wrapped as a
   // MutableList.
   return Trending(
       appValueEn = appValueEn,
       appValueLocal = appValueLocal,
       buyNowUrl = buyNowUrl,
       buyNowUrlLocal = buyNowUrlLocal,
       buyNowId = buyNowId,
       collectionViewTags = collectionViewTags?.map { it?.toCollectionViewTag()}?.toMutableList(),
       couponCode = couponCode,
       couponType = couponType,
       currency = currency,
       customEn = customEn,
       customLocal = customLocal,
       daysLeft = daysLeft,
       width = width,
       height = height,
       id = id,
       image = image,
       imageHeight = imageHeight,
       imageWidth = imageWidth,
       isBuyNow = isBuyNow,
       isCustomText =isCustomText,
       logo = logo,
       logoHeight = logoHeight,
       logoWidth = logoWidth,
       nameEn = nameEn,
       nameLocal = nameLocal,
       offerDiscount = offerDiscount,
       offerEndDate = offerEndDate,
       offerImageTypeId = offerImageTypeId,
       offerStartDate = offerStartDate,
       offerTagsDetails = offerTagsDetailsDto?.map { it?.toOfferDetailTagBean()}?.toMutableList(),
       promoPrice = promoPrice,
       regularPrice = regularPrice,
       retailerId = retailerId,
       retailerNameEn = retailerNameEn,
       retailerNameLocal = retailerNameLocal,
       score = score,
       searchTextHighlight = searchTextHighlight,
       shareUrl = shareUrl,
       shoppingCartId = shoppingCartId,
       timeZone = timeZone,
       totalClicks = totalClicks,
       totalRecords = totalRecords,
       totalItems = totalItems,
       buyToggleCount = buyNowToggleCount,
       categoryIds = categoryIds,
       subCategoryIds = subCategoryIds,
       categoryName = categoryName,
       subCategoryName = subCategoryName
   )
}

/**
 * Copies the eight tag fields one to one. OfferDetailTagBeanDto.toOfferDetailTagBean copies the
 * same fields, but into a different domain type.
 */
fun CollectionViewTagDto.toCollectionViewTag(): CollectionViewTag {
    return CollectionViewTag(
        tagId = tagId,
        tagType = tagType,
        tagClick = tagClick,
        tagClickAction = tagClickAction,
        tagDisplayEn = tagDisplayEn,
        tagDisplayLocal = tagDisplayLocal,
        tagSearchEn = tagSearchEn,
        tagSearchLocal = tagSearchLocal
    )
}

/**
 * toTrending applies this to each non-null entry of offerTagsDetailsDto, so it fills
 * Trending.offerTagsDetails.
 */
fun OfferDetailTagBeanDto.toOfferDetailTagBean(): OfferDetailsTag {
    return OfferDetailsTag(
        tagId = tagId,
        tagType = tagType,
        tagDisplayEn = tagDisplayEn,
        tagDisplayLocal = tagDisplayLocal,
        tagSearchEn = tagSearchEn,
        tagSearchLocal = tagSearchLocal,
        tagClick = tagClick,
        tagClickAction = tagClickAction
    )
}
