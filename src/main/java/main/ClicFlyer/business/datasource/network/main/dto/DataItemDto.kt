/*
 * A network item with English and local names, id, favourite-store flag and distance; every
 * property defaults to null, so missing JSON keys stay null.
 */
package main.ClicFlyer.business.datasource.network.main.dto

import com.google.gson.annotations.SerializedName

class DataItemDto(
    @SerializedName("Name_local") val nameLocal: String? = null,
    @SerializedName("Name_en") val nameEn: String? = null,
    @SerializedName("Id") val id: Int? = null,
    @SerializedName("IsFavouriteStore") val isFavouriteStore: Boolean? = null,
    @SerializedName("Distance") val distance: Double? = null,
)
