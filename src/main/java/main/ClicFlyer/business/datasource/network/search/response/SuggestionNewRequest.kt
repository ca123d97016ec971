/*
 * Carries search text, city id and retailer id, each nullable, under the lowercase JSON keys Gson
 * maps them to.
 */
package main.ClicFlyer.business.datasource.network.search.response

import com.google.gson.annotations.SerializedName

data class SuggestionNewRequest(
    @SerializedName("searchtext")
    val searchText: String?,
    @SerializedName("cityid")
    val cityId: String?,
    @SerializedName("retailerid")
    val retailerId: String?
)
