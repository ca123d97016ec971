/*
 * Maps a network offer DTO and its two nested tag lists into domain models. toAvailableOffer
 * copies each scalar field unchanged and converts the collectionViewTags and offerTagsDetails
 * lists by calling the two tag mappers below it. Each tag mapper copies its eight fields one to
 * one by name.
 */
package main.ClicFlyer.business.datasource.network.shopping.dto

import main.ClicFlyer.business.domain.models.OfferDetailsTag
import main.ClicFlyer.business.domain.models.shopping.AvailableOffer
import main.ClicFlyer.business.domain.models.shopping.CollectionViewTag

/**
 * Throws NullPointerException if either tag list is null, because of the !! before map; an empty
 * list gives an empty mutable list.
 */
fun AvailableOfferDto.toAvailableOffer(): AvailableOffer {
    return AvailableOffer(
        appValueEn = this.appValueEn,
        appValueLocal = this.appValueLocal,
        buyNowUrl = this.buyNowUrl,
        buyNowUrlLocal = this.buyNowUrlLocal,
        buyNowId = this.buyNowId,
        collectionViewTags = this.collectionViewTags!!.map {
            // Each CollectionViewTagDto becomes a CollectionViewTag in the same order, so two DTO
            // tags give a two-element mutable list.
            it.toCollectionViewTag()
        }.toMutableList(),
        couponCode = this.couponCode,
        couponType = this.couponType,
        currency = this.currency,
        customEn = this.customEn,
        customLocal = this.customLocal,
        daysLeft = this.daysLeft,
        id = this.id,
        image = this.image,
        imageHeight = this.imageHeight,
        imageWidth = this.imageWidth,
        isBuyNow = this.isBuyNow,
        isCustomText = this.isCustomText,
        logo = this.logo,
        logoHeight = this.logoHeight,
        logoWidth = this.logoWidth,
        nameEn = this.nameEn,
        nameLocal = this.nameLocal,
        offerDiscount = this.offerDiscount,
        offerEndDate = this.offerEndDate,
        offerImageTypeId = this.offerImageTypeId,
        offerStartDate = this.offerStartDate,
        offerTagsDetails = this.offerTagsDetails!!.map {
            // Same conversion for the offer detail tags, also keeping their order.
            it.toOfferDetailsTag()
        }.toMutableList(),
        promoPrice = this.promoPrice,
        regularPrice = this.regularPrice,
        retailerId = this.retailerId,
        retailerNameEn = this.retailerNameEn,
        retailerNameLocal = this.retailerNameLocal,
        score = this.score,
        searchTextHighlight = this.searchTextHighlight,
        shareUrl = this.shareUrl,
        shoppingCartId = this.shoppingCartId,
        timeZone = this.timeZone,
        totalClicks = this.totalClicks,
        totalRecords = this.totalRecords
    )
}

/**
 * Copies all eight tag fields by name without changing any value.
 */
fun CollectionViewTagDto.toCollectionViewTag(): CollectionViewTag {
    return CollectionViewTag(
        tagId = this.tagId,
        tagType = this.tagType,
        tagClick = this.tagClick,
        tagClickAction = this.tagClickAction,
        tagDisplayEn = this.tagDisplayEn,
        tagDisplayLocal = this.tagDisplayLocal,
        tagSearchEn = this.tagSearchEn,
        tagSearchLocal = this.tagSearchLocal
    )
}

/**
 * Same eight-field copy as the collection tag mapper, but it builds an OfferDetailsTag.
 */
fun OfferDetailsTagDto.toOfferDetailsTag(): OfferDetailsTag {
    return OfferDetailsTag(
        tagId = this.tagId,
        tagType = this.tagType,
        tagDisplayEn = this.tagDisplayEn,
        tagDisplayLocal = this.tagDisplayLocal,
        tagSearchEn = this.tagSearchEn,
        tagSearchLocal = this.tagSearchLocal,
        tagClick = this.tagClick,
        tagClickAction = this.tagClickAction
    )
}
