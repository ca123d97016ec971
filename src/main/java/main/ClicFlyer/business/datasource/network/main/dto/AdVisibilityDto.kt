/*
 * Gson record of whether ads are visible on a screen, keyed by screen name.
 */
package main.ClicFlyer.business.datasource.network.main.dto

import com.google.gson.annotations.SerializedName

data class AdVisibilityDto(
    @SerializedName("\$id")
    val id: String? = null,
    @SerializedName("ScreenName")
    val screenName: String? = "",
    @SerializedName("IsVisible")
    val isVisible: Int? = -1,
)
