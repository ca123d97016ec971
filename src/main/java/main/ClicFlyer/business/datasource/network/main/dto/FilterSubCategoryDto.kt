/*
 * Holds one subcategory of a filter response, with flags for whether items or offers were added.
 */
package main.ClicFlyer.business.datasource.network.main.dto

import com.google.gson.annotations.SerializedName

/**
 * subCategoryItem has no SerializedName and defaults to false when built from a SubCategory.
 */
class FilterSubCategoryDto(
    @SerializedName("Id")
    var id: Int,

    @SerializedName("Name_en")
    val nameEn: String,

    @SerializedName("Name_local")
    val nameLocal: String,

    @SerializedName("IsItemAdded")
    val isItemAdded: Boolean,

    @SerializedName("IsOfferAdded")
    val isOfferAdded: Boolean,

    @SerializedName("OfferCount")
    val offerCount: Int,

    var subCategoryItem: Boolean = false
)
