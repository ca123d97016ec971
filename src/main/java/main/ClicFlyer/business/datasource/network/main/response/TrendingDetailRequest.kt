/*
 * Gson request body that names one offer by id, together with language, city and user; all four
 * fields are nullable strings.
 */
package main.ClicFlyer.business.datasource.network.main.response

import com.google.gson.annotations.SerializedName

data class TrendingDetailRequest (

    @SerializedName("language")
    val language: String?,

    @SerializedName("cityid")
    val cityId: String?,

    @SerializedName("userid")
    val userId: String?,

    @SerializedName("offerid")
    val offerId: String?
)
