/*
 * Category listing response: a list of category entries with a message and a numeric code, each
 * read from its JSON key of the same name.
 */
package main.ClicFlyer.business.datasource.network.main.response

import com.google.gson.annotations.SerializedName

import main.ClicFlyer.business.datasource.network.main.dto.CategoryDto

data class CategoryResponse(
    @SerializedName("data")
    val data: ArrayList<CategoryDto>,
    @SerializedName("message")
    val message: String,
    @SerializedName("code")
    val code: Int,
)
