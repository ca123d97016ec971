/*
 * Holds a list of StoreDto entries under data, with the message and integer code read from the
 * same JSON object.
 */
package main.ClicFlyer.business.datasource.network.main.response

import com.google.gson.annotations.SerializedName

import main.ClicFlyer.business.datasource.network.main.dto.StoreDto

class StoreResponse(
    @SerializedName("data")
    var data: List<StoreDto>,
    @SerializedName("message")
    val message: String,
    @SerializedName("code")
    val code: Int
)
