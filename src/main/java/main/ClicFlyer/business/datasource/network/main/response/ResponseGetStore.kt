/*
 * Gson model of a store-list reply, holding a numeric status code, a message and a list of
 * DataItemDto entries.
 */
package main.ClicFlyer.business.datasource.network.main.response

import com.google.gson.annotations.SerializedName

import main.ClicFlyer.business.datasource.network.main.dto.DataItemDto

data class ResponseGetStore(
    @SerializedName("code")
    val code: Int? = null,
    @SerializedName("data")
    val data: List<DataItemDto> = ArrayList(),
    @SerializedName("message")
    val message: String? = null
)
