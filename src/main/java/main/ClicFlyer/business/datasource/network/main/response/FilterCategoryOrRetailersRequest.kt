/*
 * Carries filter values under the JSON keys named in each @SerializedName. Every field is
 * nullable, so a caller can leave unused filters as null.
 */
package main.ClicFlyer.business.datasource.network.main.response

import com.google.gson.annotations.SerializedName

/**
 * Gson matches keys exactly, so subCategory travels as subcategoryid and linkId as linkid.
 */
data class FilterCategoryOrRetailersRequest (
    @SerializedName("categoryid")
        val categoryId: String?,

    @SerializedName("offerImageTypeId")
        val offerImageTypeId: Int?,
    @SerializedName("subcategoryid")
    val subCategory : String?,
    @SerializedName("retailerid")
    val retailerid : String?,

    @SerializedName("linkid")
    val linkId : Int?,
    @SerializedName("type")
    val type : String?,
    @SerializedName("offerid")
    val offerId : String?,
    @SerializedName("isBuyNowToggle")
    val isBuyNowToggle: Boolean?
)
