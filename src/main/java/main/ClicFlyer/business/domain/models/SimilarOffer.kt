/*
 * Holds one similar offer's ids, images and names; only offerImageTypeId is nullable.
 */
package main.ClicFlyer.business.domain.models

data class SimilarOffer(
    val id: String,
    val image: String,
    val retailerImage: String,
    val shoppingCartId: String,
    val offerImageTypeId: Int?,
    val nameEng: String,
    val nameLocal:String,

    )
