package main.ClicFlyer.business.datasource.cache.trending

import main.ClicFlyer.business.datasource.network.main.OfferDetailTagBeanDto
import main.ClicFlyer.business.domain.models.OfferDetailsTag
import main.ClicFlyer.business.domain.models.Trending

/**
 * Every field except id and totalItems is asserted with !!, including the tag list, so a cached
 * row with any of them null throws NullPointerException instead of producing a partial Trending.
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
 * Unlike toTrending, id is asserted too, and a null tag list becomes an empty list rather than
 * throwing; any other null field still throws.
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
            // A placeholder keeps the cached list the same length as the source, so tag positions
            // line up.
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
 * Copies the same eight fields as toOfferDetailTagDTto, so tags round-trip unchanged between cache
 * and domain.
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
