/*
 * Response wrapping a code, a message and a list of PopularItemsDto under the data key.
 */
package main.ClicFlyer.business.datasource.network.shopping.response

import com.google.gson.annotations.SerializedName

import main.ClicFlyer.business.datasource.network.shopping.dto.PopularItemsDto

data class PopularItemsResponse(

    @SerializedName("code")
    val code: Int? = 0,

    @SerializedName("data")
    val data: List<PopularItemsDto>? = ArrayList(),

    @SerializedName("message")
    val message: String? = ""
)
