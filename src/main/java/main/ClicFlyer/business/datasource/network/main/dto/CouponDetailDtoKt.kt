package main.ClicFlyer.business.datasource.network.main.dto

import main.ClicFlyer.business.domain.models.CouponDetail
import main.ClicFlyer.business.domain.models.SimilarOffer

/**
 * message, code and similarOffers come from the caller, not from this DTO.
 */
fun CouponDetailDto.toCouponDetail(
    message: String,
    code: Int,
    similarOffers: List<SimilarOffer>
) : CouponDetail{

    // Each !! throws NullPointerException when its field is null, so one missing field fails the
    // whole conversion. Fields without !! pass through as they are, nulls included.
    return CouponDetail(
        id = id,
        flyerPageId = flyerPageId!!,
        flyerPageURL = flyerPageURL!!,
        nameEn = nameEn!!,
        nameLocal = nameLocal!!,
        descriptionEn = descriptionEn!!,
        descriptionLocal = descriptionLocal!!,
        descriptionEn2 = descriptionEn2!!,
        descriptionLocal2 = descriptionLocal2!!,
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
        buyNowUrlLocal = buyNowUrlLocal!!,
        isBuyNow = isBuyNow,
        message = message,
        currency = currency!!,
        itemNameEn = itemNameEn!!,
        itemNameLocal = itemNameLocal!!,
        code = code,
        similarOffers = similarOffers,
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
        flyerEndDate = flyerEndDate,
        width = width,
        height = height,
        tnCEn = tnCEn,
        tnCLocal = tnCLocal,
        retailerTNCEn =  retailerTNCEn,
        retailerTNCLocal =  retailerTNCLocal,
        couponCode = couponCode,
        couponType = couponType,
        buyNowId = buyNowId
    )
}
