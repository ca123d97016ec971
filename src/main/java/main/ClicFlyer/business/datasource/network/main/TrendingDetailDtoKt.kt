/*
 * Converts between the TrendingDetailDto network form and the TrendingDetail domain model.
 * toTrendingDetail adds the response message, code and similar-offer list that the caller passes
 * in. It also asserts most DTO fields non-null. toTrendingDetailDto copies fields back but passes
 * no message, code, similar offers or offer tags.
 */
@file:JvmName("TrendingDetailDtoKt")

package main.ClicFlyer.business.datasource.network.main

import main.ClicFlyer.business.domain.models.SimilarOffer
import main.ClicFlyer.business.domain.models.TrendingDetail

/**
 * Each !! throws NullPointerException when its DTO value is null, so one missing field fails the
 * whole conversion. id, categoryId, subCategoryId, shoppingCartId, retailerId, offerDiscount and a
 * null similarOfferList pass through unchanged.
 */
fun TrendingDetailDto.toTrendingDetail(message : String,code : Int,similarOfferList:MutableList<SimilarOffer>?):TrendingDetail{

    // Arguments are positional, so their order must match the TrendingDetail constructor. Both
    // nulls and offerTagsDetails are always null here.
    return TrendingDetail(
        id,
        flyerPageId!!,
        flyerPageURL!!,
        nameEn!!,
        nameLocal!!,
        descriptionEn!!,
        descriptionEn2!!,
        descriptionLocal2!!,
        descriptionLocal!!,
        image!!,
        logo!!,
        retailerNameEn!!,
        retailerNameLocal!!,
        categoryId,
        null,
        categoryNameEn!!,
        categoryNameLocal!!,
        subCategoryId,
        null,
        subCategoryNameEn!!,
        subCategoryNameLocal!!,
        promoPrice!!,
        regularPrice!!,
        descriptionEn3!!,
        descriptionLocal3!!,
        shoppingCartId,
        retailerId,
        offerDiscount,
        buyNowUrl!!,
        isBuyNow!!,
        message,
        currency!!,
        itemNameEn!!,
        itemNameLocal!!,
        code,
        shareUrl!!,
        isCustomText!!,
        customEn!!,
        customLocal!!,
        flyerNameEn!!,
        flyerNameLocal!!,
        flyerId!!,
        flyerPageNo!!,
        appValueEn!!,
        appValueLocal!!,
        offerStartDateTime!!,
        offerEndDateTime!!,
        similarOfferList,
        offerTagsDetails = null,
        buyNowUrlLocal!!
    )
}

// The receiver is not read; all values come from the passed detail.
fun TrendingDetail.toTrendingDetailDto(detail:TrendingDetail):TrendingDetailDto{

    // Arguments are positional here too. Two slots get null instead of values from detail, and
    // detail.categoryId and detail.subCategoryId are never read.
    return TrendingDetailDto(
        detail.id,
        detail.flyerPageId,
        detail.flyerPageURL,
        detail.nameEn,
        detail.nameLocal,
        detail.descriptionEn,
        detail.descriptionEn2,
        detail.descriptionLocal2,
        detail.descriptionLocal,
        detail.image,
        detail.logo,
        detail.retailerNameEn,
        detail.retailerNameLocal,
        null,
        detail.categoryNameEn,
        detail.categoryNameLocal,
        null,
        detail.subCategoryNameEn,
        detail.subCategoryNameLocal,
        detail.promoPrice,
        detail.regularPrice,
        detail.descriptionEn3,
        detail.descriptionLocal3,
        detail.shoppingCartId,
        detail.retailerId,
        detail.offerDiscount,
        detail.buyNowUrl,
        detail.isBuyNow,
        detail.currency,
        detail.itemNameEn,
        detail.itemNameLocal,
        detail.shareUrl,
        detail.isCustomText,
        detail.customEn,
        detail.customLocal,
        detail.flyerNameEn,
        detail.flyerNameLocal,
        detail.flyerId,
        detail.flyerPageNo,
        detail.appValueEn,
        detail.appValueLocal,
        detail.offerStartDateTime,
        detail.offerEndDateTime,
        detail.buyNowUrlLocal
    )

}
