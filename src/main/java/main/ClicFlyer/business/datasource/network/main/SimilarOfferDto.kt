/*
 * Holds one similar offer as Gson maps it from JSON keys. Only offerImageTypeId, nameEng and
 * nameLocal are declared nullable.
 */
package main.ClicFlyer.business.datasource.network.main

import com.google.gson.annotations.SerializedName

data class SimilarOfferDto(

    @SerializedName("Id")
    val id: String,
    @SerializedName("Image")
    val image: String,
    @SerializedName("Logo")
    val retailerImage: String,
    @SerializedName("ShoppingCartId")
    val shoppingCartId: String,
    @SerializedName("OfferImageTypeId")
    val offerImageTypeId: Int?,
    @SerializedName("Name_en")
    val nameEng: String?,
    @SerializedName("Name_local")
    val nameLocal: String?

)
