/*
 * Converts trending offers between the domain model Trending and TrendingEntity, a Room row in
 * table trending_entity, and converts their tags between the DTO and domain forms. Writing goes
 * Trending to toTrendingEntity to the entity, with each tag passed through toOfferDetailTagDTto.
 * Reading goes the other way through toTrending, with each tag passed through toOfferTag.
 * couponCode and couponType are set by neither mapper, so entities built here keep their
 * empty-string defaults.
 */
package main.ClicFlyer.business.datasource.cache.trending

import androidx.room.Entity
import androidx.room.PrimaryKey
import main.ClicFlyer.business.datasource.network.main.OfferDetailTagBeanDto
import main.ClicFlyer.business.domain.models.OfferDetailsTag
import main.ClicFlyer.business.domain.models.Trending

/**
 * id is the primary key. Every other column is nullable with a default, so a constructor call can
 * leave any of them out. totalItems is the only non-null column besides id.
 */
@Entity(tableName = "trending_entity")
data class TrendingEntity(
    @PrimaryKey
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

/**
 * Each nullable column is read with !!, so a row holding null in any of them makes this throw
 * NullPointerException. totalItems is copied without a check, and the stored tag DTOs are mapped
 * one by one into a mutable list of domain tags.
 */
fun TrendingEntity.toTrending(): Trending {
    return Trending(
        id=this.id,
        nameEn=this.nameEn!!,
        nameLocal=this.nameLocal!!,
        image=this.image!!,
        promoPrice=this.promoPrice!!,
        regularPrice=this.regularPrice!!,
        offerDiscount=this.offerDiscount!!,
        offerStartDate=this.offerStartDate!!,
        offerEndDate=this.offerEndDate!!,
        logo=this.logo!!,
        shoppingCartId=this.shoppingCartId!!,
        daysLeft=this.daysLeft!!,
        width=this.width!!,
        height=this.height!!,
        shareUrl=this.shareUrl!!,
        currency=this.currency!!,
        isCustomText=this.isCustomText!!,
        customEn=this.customEn!!,
        customLocal=this.customLocal!!,
        offerTagsDetails=this.offerTagsDetails!!.map { it.toOfferTag() }.toMutableList(),
        isBuyNow=this.isBuyNow!!,
        buyNowUrl=this.buyNowUrl!!,
        buyNowUrlLocal=this.buyNowUrlLocal!!,
        appValueEn=this.appValueEn!!,
        appValueLocal=this.appValueLocal!!,
        offerImageTypeId=this.offerImageTypeId!!,
        totalItems=this.totalItems
    )
}

/**
 * id and all scalar fields go through !!, so a Trending with any of them null throws instead of
 * being stored. Tags are the one field where null is tolerated.
 */
fun Trending.toTrendingEntity(): TrendingEntity {
    return TrendingEntity(
        id=this.id!!,
        nameEn=this.nameEn!!,
        nameLocal=this.nameLocal!!,
        image=this.image!!,
        promoPrice=this.promoPrice!!,
        regularPrice=this.regularPrice!!,
        offerDiscount=this.offerDiscount!!,
        offerStartDate=this.offerStartDate!!,
        offerEndDate=this.offerEndDate!!,
        logo=this.logo!!,
        shoppingCartId=this.shoppingCartId!!,
        daysLeft=this.daysLeft!!,
        width=this.width!!,
        height=this.height!!,
        shareUrl=this.shareUrl!!,
        currency=this.currency!!,
        isCustomText=this.isCustomText!!,
        customEn=this.customEn!!,
        customLocal=this.customLocal!!,
        // Null tags become empty placeholders instead of being dropped
        offerTagsDetails=this.offerTagsDetails?.map {
            // A null list gives an empty list, and the list length is kept. For example, [tagA,
            // null] becomes [dtoA, a DTO with all eight strings empty].
            it?.toOfferDetailTagDTto() ?: OfferDetailTagBeanDto("", "", "", "", "", "", "", "")
        }?.toMutableList() ?: mutableListOf(),
        isBuyNow=this.isBuyNow!!,
        buyNowUrl=this.buyNowUrl!!,
        buyNowUrlLocal=this.buyNowUrlLocal!!,
        appValueEn=this.appValueEn!!,
        appValueLocal=this.appValueLocal!!,
        offerImageTypeId=this.offerImageTypeId!!,
        totalItems=this.totalItems
    )
}

/**
 * Copies the eight tag fields one to one; toTrending uses it on each stored tag.
 */
fun OfferDetailTagBeanDto.toOfferTag(): OfferDetailsTag {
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
/**
 * Does the reverse of toOfferTag with the same eight fields; toTrendingEntity calls it for each
 * non-null tag.
 */
fun OfferDetailsTag.toOfferDetailTagDTto(): OfferDetailTagBeanDto {
    return OfferDetailTagBeanDto(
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
