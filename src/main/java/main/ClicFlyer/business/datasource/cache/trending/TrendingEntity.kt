package main.ClicFlyer.business.datasource.cache.trending

import main.ClicFlyer.business.datasource.network.main.OfferDetailTagBeanDto

/**
 * Only id is a var. Since equals and hashCode cover every field, changing it alters equality.
 * Defaults apply only to omitted arguments, so readers must still handle explicit nulls.
 */
data class TrendingEntity(
    var id: Int,
    val nameEn: String? = "",
    val nameLocal: String? = "",
    val image: String? = "",
    val promoPrice: Double? = 0.0,
    val regularPrice: Double? = 0.0,
    val offerDiscount: Double? = 0.0,
    val offerStartDate: String? = "",
    val offerEndDate: String? = "",
    val logo: String? = "",
    val shoppingCartId: Int? = 0,
    val daysLeft: Int? = 0,
    val width: Int? = 0,
    val height: Int? = 0,
    val shareUrl: String? = "",
    val currency: String? = "",
    val isCustomText: Boolean? = false,
    val customEn: String? = "",
    val customLocal: String? = "",
    val offerTagsDetails: List<OfferDetailTagBeanDto>? = ArrayList(),
    val isBuyNow: Boolean? = false,
    val buyNowUrl: String? = "",
    val buyNowUrlLocal: String? = "",
    val appValueEn: String? = "",
    val appValueLocal: String? = "",
    val offerImageTypeId: Int? = 0,
    val couponCode: String? = "",
    val couponType: String? = "",
    val totalItems: Int = 0
)
