/*
 * Converts trending-offer details between the network DTO and the TrendingDetail domain model in
 * both directions. The DTO-to-domain path combines the DTO's fields with a message, code and
 * similar-offer list supplied by the caller, and turns each offer tag into a domain tag through
 * toOfferTag. The reverse path copies only the shared offer fields back into a new DTO. Neither
 * function keeps state, so they can be called in any order.
 */
package main.ClicFlyer.business.datasource.network.main.dto

import main.ClicFlyer.business.datasource.cache.trending.toOfferTag
import main.ClicFlyer.business.domain.models.SimilarOffer
import main.ClicFlyer.business.domain.models.TrendingDetail

/**
 * Each field read with !! must be non-null. If any one of them is null, for example shareUrl, a
 * NullPointerException is thrown and no TrendingDetail is returned, so a single missing string
 * fails the whole conversion. The message, code and similar-offer list come from the arguments
 * rather than from the DTO, and the similar-offer list is stored as given, even when it is null.
 */
fun TrendingDetailDto.toTrendingDetail(
    message: String,
    code: Int,
    similarOffers: List<SimilarOffer>?
) = with(this) {
        // The category and subcategory ids and names, shopping cart, retailer, discount and flags
        // are passed through without !!. A null offer-tag list stays null, and null entries inside
        // it are dropped.
        TrendingDetail(
            id = id,
            flyerPageId = flyerPageId!!,
            flyerPageURL = flyerPageURL!!,
            nameEn = nameEn!!,
            nameLocal = nameLocal!!,
            descriptionEn = descriptionEn!!,
            descriptionEn2 = descriptionEn2!!,
            descriptionLocal2 = descriptionLocal2!!,
            descriptionLocal = descriptionLocal!!,
            image = image!!,
            logo = logo!!,
            retailerNameEn = retailerNameEn!!,
            retailerNameLocal = retailerNameLocal!!,
            categoryId = categoryId,
            categoryName = categoryName,
            categoryNameEn = categoryNameEn!!,
            categoryNameLocal = categoryNameLocal!!,
            subCategoryId = subCategoryId,
            subCategoryName = subCategoryName,
            subCategoryNameEn = subCategoryNameEn!!,
            subCategoryNameLocal = subCategoryNameLocal!!,
            promoPrice = promoPrice!!,
            regularPrice = regularPrice!!,
            descriptionEn3 = descriptionEn3!!,
            descriptionLocal3 = descriptionLocal3!!,
            shoppingCartId = shoppingCartId,
            retailerId = retailerId,
            offerDiscount = offerDiscount,
            buyNowUrl = buyNowUrl!!,
            isBuyNow = isBuyNow,
            message = message,
            currency = currency!!,
            itemNameEn = itemNameEn!!,
            itemNameLocal = itemNameLocal!!,
            code = code,
            shareUrl = shareUrl!!,
            isCustomText = isCustomText,
            customEn = customEn!!,
            customLocal = customLocal!!,
            flyerNameEn = flyerNameEn!!,
            flyerNameLocal = flyerNameLocal!!,
            flyerId = flyerId!!,
            flyerPageNo = flyerPageNo!!,
            appValueEn = appValueEn!!,
            appValueLocal = appValueLocal!!,
            offerStartDateTime = offerStartDateTime!!,
            offerEndDateTime = offerEndDateTime!!,
            similarOffers = similarOffers,
            offerTagsDetails = offerTagsDetailsDto?.mapNotNull { dto ->
                dto?.toOfferTag()
            }?.toMutableList(),
            buyNowUrl
        )
    }

// Values are taken from the given detail, not from the receiver.
fun TrendingDetail.toTrendingDetailDto(detail: TrendingDetail) = with(detail) {
    // Only the offer fields are copied. The message, code, similar offers, offer tags, and the
    // category and subcategory ids and plain names are not passed, so the DTO's own defaults fill
    // them.
    TrendingDetailDto(
        id = id,
        flyerPageId = flyerPageId,
        flyerPageURL = flyerPageURL,
        nameEn = nameEn,
        nameLocal = nameLocal,
        descriptionEn = descriptionEn,
        descriptionEn2 = descriptionEn2,
        descriptionLocal2 = descriptionLocal2,
        descriptionLocal = descriptionLocal,
        image = image,
        logo = logo,
        retailerNameEn = retailerNameEn,
        retailerNameLocal = retailerNameLocal,
        categoryNameEn = categoryNameEn,
        categoryNameLocal = categoryNameLocal,
        subCategoryNameEn = subCategoryNameEn,
        subCategoryNameLocal = subCategoryNameLocal,
        promoPrice = promoPrice,
        regularPrice = regularPrice,
        descriptionEn3 = descriptionEn3,
        descriptionLocal3 = descriptionLocal3,
        shoppingCartId = shoppingCartId,
        retailerId = retailerId,
        offerDiscount = offerDiscount,
        buyNowUrl = buyNowUrl,
        isBuyNow = isBuyNow,
        currency = currency,
        itemNameEn = itemNameEn,
        itemNameLocal = itemNameLocal,
        shareUrl = shareUrl,
        isCustomText = isCustomText,
        customEn = customEn,
        customLocal = customLocal,
        flyerNameEn = flyerNameEn,
        flyerNameLocal = flyerNameLocal,
        flyerId = flyerId,
        flyerPageNo = flyerPageNo,
        appValueEn = appValueEn,
        appValueLocal = appValueLocal,
        offerStartDateTime = offerStartDateTime,
        offerEndDateTime = offerEndDateTime
    )
}
