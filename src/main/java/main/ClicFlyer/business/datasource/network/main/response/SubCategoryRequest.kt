/*
 * Packs a category id, user id, calling-screen value and language, all nullable strings, into one
 * JSON request body.
 */
package main.ClicFlyer.business.datasource.network.main.response

import com.google.gson.annotations.SerializedName

data class SubCategoryRequest(
    @SerializedName("categoryid")
    val categoryId: String?,
    @SerializedName("userid")
    val userId: String?,
    @SerializedName("callingscreen")
    val category: String?,
    @SerializedName("language")
    val language: String?
)
