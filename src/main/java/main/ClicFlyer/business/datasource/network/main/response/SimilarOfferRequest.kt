/*
 * Groups city, user, retailer, offer, paging and language values, all nullable strings, with one
 * required Boolean flag and an optional sorting value into a single JSON request body.
 */
package main.ClicFlyer.business.datasource.network.main.response

import com.google.gson.annotations.SerializedName

data class SimilarOfferRequest(
    @SerializedName("cityid")
    val cityId: String?,
    @SerializedName("userid")
    val userId: String?,
    @SerializedName("retailerid")
    val retailerId: String?,
    @SerializedName("offerid")
    val offerId: String?,
    @SerializedName("pageno")
    val pageNo: String?,
    @SerializedName("pagesize")
    val pageSize: String?,
    @SerializedName("language")
    val language: String?,
    @SerializedName("IsBuyNowToogle")
    val isBuyNowToggle: Boolean,
    @SerializedName("sorting")
    val sorting: String? = null
)
