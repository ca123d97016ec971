/*
 * Holds one filter category that Gson reads from JSON, with its names, descriptions, images,
 * counts, flags and nested subcategories. isExpanded, selectAll and type have no serialized names,
 * so Gson matches them by their field names.
 */
package main.ClicFlyer.business.datasource.network.main.dto

import com.google.gson.annotations.SerializedName

/**
 * id and categoryId come from separate JSON keys and are kept apart. Both, and the list of
 * subcategories, are required constructor parameters with no default value.
 */
data class FilterCategoryDto(

    @SerializedName("Id")
    val id: Int,

    @SerializedName("Name_en")
    val nameEn: String? = "",

    @SerializedName("Name_local")
    val nameLocal: String? = "",

    @SerializedName("Description_en")
    val descriptionEn: String? = "",

    @SerializedName("Description_local")
    val descriptionLocal: String? = "",

    @SerializedName("CreatedOn")
    val createdOn: String? = "",

    @SerializedName("Image")
    val image: String? = "",

    @SerializedName("BannerImage")
    val bannerImage: String? = "",

    @SerializedName("OfferCount")
    val offers: Int? = 0,

    @SerializedName("TotalSubCategories")
    val totalSubCategories: Int? = 0,

    @SerializedName("IsItemAdded")
    val itemAdded: Boolean? = false,

    @SerializedName("IsOfferAdded")
    val offerAdded: Boolean? = false,

    @SerializedName("OrderNo")
    val orderNo: Int? = 0,

    @SerializedName("SubCategoryId")
    val subCategoryId: Int? = 0,

    @SerializedName("SubCategories")
    val list: List<FilterSubCategoryDto>,

    var isExpanded: Boolean = false,
    var selectAll: Boolean = false,
    val type: String? = "",

    @SerializedName("CategoryId")
    val categoryId: Int
)
