/*
 * Gson-mapped subcategory; subCategoryItem has no SerializedName, so Gson matches it under its own
 * field name, and it starts false when built in code.
 */
package main.ClicFlyer.business.datasource.network.main.dto

import com.google.gson.annotations.SerializedName

class SubCategoryDto (
    @SerializedName("Id")
    var id: Int,
    @SerializedName("Name_en")
    val nameEn: String,
    @SerializedName("Name_local")
    val  nameLocal: String,
    @SerializedName("CreatedOn")
    val createdOn: String,
    @SerializedName("IsItemAdded")
    val isItemAdded: Boolean,
    @SerializedName("IsOfferAdded")
    val isOfferAdded: Boolean,
    var subCategoryItem: Boolean = false
)
