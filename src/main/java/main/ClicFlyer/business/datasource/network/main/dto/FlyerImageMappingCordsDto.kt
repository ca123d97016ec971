/*
 * Holds one mapped region of a flyer image as parsed by Gson: its coordinate string, link id,
 * discount text and offer status.
 */
package main.ClicFlyer.business.datasource.network.main.dto

import com.google.gson.annotations.SerializedName

class FlyerImageMappingCordsDto(
        @field:SerializedName("coords")
        var coords: String?, @field:SerializedName("href")
        var href: Int?, @field:SerializedName("discount")
        var discount: String?, @field:SerializedName("OfferStatus")
        var offerStatus: String?
)
