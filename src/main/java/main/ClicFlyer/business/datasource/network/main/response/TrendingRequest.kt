/*
 * Gson request body for a paged query of trending offers, filtered by city, retailer, category,
 * subcategory, brand, stores and image type.
 */
package main.ClicFlyer.business.datasource.network.main.response

import com.google.gson.annotations.SerializedName

/**
 * Paging values pageNo and pageSize are sent as strings. isBuyNowToggle is the only non-null field
 * and has no default, so every caller must pass it, while the last four default to null. Its wire
 * key is spelled IsBuyNowToogle, and storeId maps to the plural key storeids, so a rename must
 * keep these annotations.
 */
data class TrendingRequest(

    @SerializedName("cityid")
    val cityId: String?,

    @SerializedName("userid")
    val userId: String?,

    @SerializedName("retailerid")
    val retailerId: String?,

    @SerializedName("categoryid")
    val categoryId: String?,

    @SerializedName("subcategoryid")
    val subCategoryId: String?,

    @SerializedName("pageno")
    val pageNo: String?,

    @SerializedName("pagesize")
    val pageSize: String?,

    @SerializedName("language")
    val language: String?,

    @SerializedName("IsBuyNowToogle")
    val isBuyNowToggle: Boolean,

    @SerializedName("sorting")
    val sorting: String? = null,

    @SerializedName("brandid")
    val brandId: String? = null,

    @SerializedName("OfferImageTypeId")
    val offerImageTypeId: String? = null,

    @SerializedName("storeids")
    val storeId: String? = null,

)
