/*
 * Category request body keyed by a city id, sent as a nullable string under "cityid".
 */
package main.ClicFlyer.business.datasource.network.main.response

import com.google.gson.annotations.SerializedName

data class CategoryRequest(
    @SerializedName("cityid")
    val cityId: String?
)
