/*
 * Holds one subcategory and its offer count from a filter-by-retailers response;
 * toSubCategoryByRetailers turns it into a SubCategory.
 */
package main.ClicFlyer.business.datasource.network.main.dto

import com.google.gson.annotations.SerializedName

class FilterSubCategoryByRetailersDto(
    @SerializedName("SubCategoryId")
    var id: Int,

    @SerializedName("SubCategoryName_en")
    val nameEn: String,

    @SerializedName("SubCategoryName_local")
    val nameLocal: String,

    @SerializedName("OfferCount")
    val offerCount: Int
)
