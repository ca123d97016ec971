/*
 * Gson model for one shopping category entry. Every field is nullable and defaults to null, and
 * only categoryId and modifiedOn can be reassigned after parsing.
 */
package main.ClicFlyer.business.datasource.network.shopping.dto

import com.google.gson.annotations.SerializedName

data class CategoryShoppingdto(
    @SerializedName("CategoryId")
    var categoryId: Int? = null,
    @SerializedName("CategoryName_en")
    val categoryNameEn: String? = null,
    @SerializedName("CategoryName_local")
    val categoryNameLocal: String? = null,

    @SerializedName("Action")
    val action: Int? = null,
    @SerializedName("ModifiedOn")
    var modifiedOn: String? = null,
)
