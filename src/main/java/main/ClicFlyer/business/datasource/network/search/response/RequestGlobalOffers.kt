/*
 * Holds the search filters of a global offers request as JSON keys that Gson writes from the
 * annotated fields.
 */
package main.ClicFlyer.business.datasource.network.search.response

import com.google.gson.annotations.SerializedName

/**
 * All fields are nullable, so Gson's default settings drop unset ones from the body; page values
 * are strings, and keys like LinkId keep their annotated case.
 */
data class RequestGlobalOffers(
    @SerializedName("cityid")
    val cityId: String?,
    @SerializedName("userid")
    val userId: String?,
    @SerializedName("searchtext")
    val searchText: String?,
    @SerializedName("pageno")
    val pageNo: String?,
    @SerializedName("pagesize")
    val pageSize: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("LinkId")
    val linkId: String?,
    @SerializedName("retailerid")
    val retailerId: String?,
    @SerializedName("categoryid")
    val categoryId: String?,
    @SerializedName("subcategoryid")
    val subCategoryId: String?,
    @SerializedName("TagId")
    val tagId: String?,
    @SerializedName("sorting")
    val sorting: String?,
    @SerializedName("language")
    val language: String?,
    @SerializedName("callingscreen")
    val callingScreen: String?,
    @SerializedName("IsBuyNowToogle")
    val isBuyNowToggle: Boolean?
)
