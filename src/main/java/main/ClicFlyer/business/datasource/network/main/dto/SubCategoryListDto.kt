/*
 * Gson-mapped entry pairing a subcategory id with its names and offer count; the names may be
 * null, the id and count may not.
 */
package main.ClicFlyer.business.datasource.network.main.dto

import com.google.gson.annotations.SerializedName

data class SubCategoryListDto (
    @SerializedName("SubCategoryId")
    val subCategoryID: Long,

    @SerializedName("SubCategoryName_en")
    val subCategoryNameEn: String?,

    @SerializedName("SubCategoryName_local")
    val subCategoryNameLocal: String?,

    @SerializedName ("OfferCount")
    val offerCount: Long)
