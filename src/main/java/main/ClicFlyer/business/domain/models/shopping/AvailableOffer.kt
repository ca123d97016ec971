/*
 * Describes one offer as a flat set of fields, each nullable and each with a default of empty
 * text, zero, false or an empty list, so a caller can pass only the fields it has. Names and
 * retailer names come in pairs of an En and a Local value, and prices, discount, score and image
 * sizes are numbers rather than formatted text.
 */
package main.ClicFlyer.business.domain.models.shopping

import main.ClicFlyer.business.domain.models.OfferDetailsTag

/**
 * As a plain class rather than a data class, two offers with equal fields are not equal and there
 * is no copy; each default ArrayList is a new list per instance.
 */
class AvailableOffer(
    val appValueEn: String? = "",
    val appValueLocal: String? = "",
    val buyNowUrl: String? = "",
    val buyNowUrlLocal: String? = "",
    val buyNowId: String? = "",
    val collectionViewTags: List<CollectionViewTag>? = ArrayList(),
    val couponCode: String? = "",
    val couponType: String? = "",
    val currency: String? = "",
    val customEn: String? = "",
    val customLocal: String? = "",
    val daysLeft: Int? = 0,
    val id: Int? = 0,
    val image: String? = "",
    val imageHeight: Int? = 0,
    val imageWidth: Int? = 0,
    val isBuyNow: Boolean? = false,
    val isCustomText: Boolean? = false,
    val logo: String? = "",
    val logoHeight: Int? = 0,
    val logoWidth: Int? = 0,
    val nameEn: String? = "",
    val nameLocal: String? = "",
    val offerDiscount: Double? = 0.0,
    val offerEndDate: String? = "",
    val offerImageTypeId: Int? = 0,
    val offerStartDate: String? = "",
    val offerTagsDetails: List<OfferDetailsTag>? = ArrayList(),
    val promoPrice: Double? = 0.0,
    val regularPrice: Double? = 0.0,
    val retailerId: Int? = 0,
    val retailerNameEn: String? = "",
    val retailerNameLocal: String? = "",
    val score: Double? = 0.0,
    val searchTextHighlight: String? = "",
    val shareUrl: String? = "",
    val shoppingCartId: Int? = 0,
    val timeZone: String? = "",
    val totalClicks: Int? = 0,
    val totalRecords: Int? = 0
)
