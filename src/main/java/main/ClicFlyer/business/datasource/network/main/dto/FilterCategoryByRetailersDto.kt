/*
 * Holds one per-retailer filter category that Gson reads from JSON, with its offer count and
 * nested subcategories; isExpanded, selectAll and type have no serialized names, so Gson matches
 * them by field name.
 */
package main.ClicFlyer.business.datasource.network.main.dto

import com.google.gson.annotations.SerializedName

/**
 * Unlike FilterCategoryDto, both list and nameEn may stay null here.
 */
data class FilterCategoryByRetailersDto(

    @SerializedName("CategoryId")
    val categoryId: Int,


    @SerializedName("CategoryName_en")
    val nameEn: String?="",

    @SerializedName("CategoryName_local")
    val nameLocal: String?="",

    @SerializedName("OfferCount")
    val offers: Int?=0,

    @SerializedName("subCategoryList")
    val list: List<FilterSubCategoryByRetailersDto>?,

    var isExpanded: Boolean = false,
    var selectAll: Boolean = false,
    val type: String? = ""


)
