/*
 * Holds a category's names, offer count and subcategory entries; subCategoryList has no key
 * annotation, so it binds by its own name.
 */
package main.ClicFlyer.business.datasource.network.main.dto

import com.google.gson.annotations.SerializedName

data class CategoryListDto(
    @SerializedName("CategoryId")
    val categoryID: Long,
    @SerializedName("CategoryName_en")
    val categoryNameEn: String,
    @SerializedName("CategoryName_local")
    val categoryNameLocal: String,
    @SerializedName("OfferCount")
    val offerCount: Long,
    val subCategoryList:List<SubCategoryListDto>? = arrayListOf()
)
