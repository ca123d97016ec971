/*
 * Maps a SimilarOfferDto to the SimilarOffer domain model, throwing when nameEng or nameLocal is
 * null.
 */
@file:JvmName("SimilarOfferDtoKt")

package main.ClicFlyer.business.datasource.network.main

import main.ClicFlyer.business.domain.models.SimilarOffer

fun SimilarOfferDto.toSimilarOffer():SimilarOffer{

    return SimilarOffer(
        id,image,retailerImage,shoppingCartId,offerImageTypeId,nameEng!!,nameLocal!!
    )
}
