/*
 * Turns a SimilarOfferDto into the domain SimilarOffer field by field, and throws
 * NullPointerException if either name arrived null, because both are forced non-null.
 */
package main.ClicFlyer.business.datasource.network.main.dto

import main.ClicFlyer.business.domain.models.SimilarOffer

fun SimilarOfferDto.toSimilarOffer(): SimilarOffer {
    return SimilarOffer(
        id = id,
        image = image,
        retailerImage = retailerImage,
        shoppingCartId= shoppingCartId,
        offerImageTypeId = offerImageTypeId ,
        nameEng = nameEng!!,
        nameLocal = nameLocal!!
    )
}
