/*
 * Wraps one StoreDto under the JSON key data, together with the message text and the integer code
 * sent beside it.
 */
package main.ClicFlyer.business.datasource.network.main.response

import com.google.gson.annotations.SerializedName

import main.ClicFlyer.business.datasource.network.main.dto.StoreDto

class StoreDetailResponse(
    @SerializedName("data")
    var data: StoreDto,
    @SerializedName("message")
    val message: String,
    @SerializedName("code")
    val code: Int
)
