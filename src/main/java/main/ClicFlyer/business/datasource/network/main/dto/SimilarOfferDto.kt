/*
 * Describes one similar offer as Gson reads it, mapping each JSON key to a property, with Logo
 * landing in retailerImage. Only the offer image type and the two names are declared nullable.
 */
package main.ClicFlyer.business.datasource.network.main.dto

import com.google.gson.annotations.SerializedName

data class SimilarOfferDto(
    @SerializedName("Id")
    val id: String,
    @SerializedName("Image")
    val image: String ,
    @SerializedName("Logo")
    val retailerImage: String,
    @SerializedName("ShoppingCartId")
    val shoppingCartId: String,
    @SerializedName("OfferImageTypeId")
    val offerImageTypeId: Int?,
    @SerializedName("Name_en")
    val nameEng: String?,
    @SerializedName("Name_local")
    val nameLocal: String?,
)
