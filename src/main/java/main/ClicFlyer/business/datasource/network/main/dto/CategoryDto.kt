/*
 * Holds one category as received from the network, with JSON keys bound through @SerializedName,
 * nested subcategories as SubCategoryDto, and mutable expand and select-all flags that toCategory
 * copies into the domain Category.
 */
package main.ClicFlyer.business.datasource.network.main.dto

import com.google.gson.annotations.SerializedName

/**
 * id, list and categoryId have no defaults and must always be given; isExpanded, selectAll and
 * type carry no key annotation, so they bind by their own property names.
 */
data class CategoryDto(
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
    @SerializedName("Offers")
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
    val list: List<SubCategoryDto>,
    var isExpanded: Boolean = false,
    var selectAll: Boolean = false,
    val type: String? = "",
    @SerializedName("CategoryId")
    val categoryId: Int
)
