/*
 * Holds one page of a flyer detail response: image URLs at three resolutions, thumbnail, share
 * link, display flags and the page's mapped regions.
 */
package main.ClicFlyer.business.datasource.network.main.dto

import com.google.gson.annotations.SerializedName

/**
 * thumbnail, shareURL and flyerImageMappingNew are non-null types, yet Gson can leave them null
 * when keys are missing.
 */
class FlyerDetailPageDto(
    @SerializedName("Id")
    var id: Int?,

    @SerializedName("PageNo")
    var pageNo: Int?,

    @SerializedName("FlyerImageOriginal")
    val flyerImageOriginal: String?,

    @SerializedName("FlyerImageLow")
    val flyerImageLow: String?,

    @SerializedName("FlyerImageHigh")
    val flyerImageHigh: String?,

    @SerializedName("thumbnail")
    val thumbnail: String,

    @SerializedName("ShareURL")
    val shareURL: String,

    @SerializedName("IsWaterMark")
    val isWaterMark: Boolean,

    @SerializedName("IsHighResolution")
    val isHighResolution: Boolean,

    @SerializedName("flyerimagemappingnew")
    val flyerImageMappingNew: List<FlyerImageMappingCordsDto>,
)
