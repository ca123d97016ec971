/*
 * Holds a list of SubCategoryDto entries under data, alongside the message and integer code from
 * the same JSON response.
 */
package main.ClicFlyer.business.datasource.network.main.response

import com.google.gson.annotations.SerializedName

import main.ClicFlyer.business.datasource.network.main.dto.SubCategoryDto

class SubCategoryResponse(



    @SerializedName("data")
    var data: List<SubCategoryDto>,
    @SerializedName("message")
    val message: String,
    @SerializedName("code")
    val code: Int
)
