/*
 * Holds the search, paging and filter values for a banner query. Gson writes each value under the
 * JSON key in its @SerializedName, so the Kotlin property names never reach the wire.
 */
package main.ClicFlyer.business.datasource.network.main.response

import com.google.gson.annotations.SerializedName

/**
 * Page number and size are strings, not numbers. The last five fields default to null, so callers
 * can leave them out.
 */
data class GetBannerRequest(
    @SerializedName("searchtext")
    val searchText: String?,
    @SerializedName("userid")
    val userId: String?,
    @SerializedName("retailerid")
    val retailerId: String?,
    @SerializedName("subcategoryid")
    val subCategoryId: String?,
    @SerializedName("pageno")
    val pageNo: String?,
    @SerializedName("pagesize")
    val pageSize: String?,
    @SerializedName("IsBuyNowToogle")
    val isBuyNowToggle: Boolean,
    @SerializedName("sorting")
    val sorting: String? = null,
    @SerializedName("TagId")
    val tagId: String? = null,
    @SerializedName("callingscreen")
    val callingScreen: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("LinkId")
    val linkId: String? = null,
)
