/*
 * Carries the filters of a popular offers request, which Gson serializes under the annotated JSON
 * keys.
 */
package main.ClicFlyer.business.datasource.network.search.response

import com.google.gson.annotations.SerializedName

/**
 * Reuses most RequestGlobalOffers keys, adds itemid and drops searchtext, LinkId, TagId and
 * callingscreen; null fields are omitted under Gson defaults.
 */
data class RequestPopularOffers(
    @SerializedName("cityid")
    val cityId: String?,
    @SerializedName("userid")
    val userId: String?,
    @SerializedName("itemid")
    val itemId: String?,
    @SerializedName("categoryid")
    val categoryId: String?,
    @SerializedName("pageno")
    val pageNo: String?,
    @SerializedName("pagesize")
    val pageSize: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("retailerid")
    val retailerId: String?,
    @SerializedName("subcategoryid")
    val subCategoryId: String?,
    @SerializedName("language")
    val language: String?,
    @SerializedName("IsBuyNowToogle")
    val isBuyNowToggle: Boolean?,
    @SerializedName("sorting")
    val sorting: String?
  )
