/*
 * Maps an offer tag's eight JSON keys, the same set that CollectionViewTagDto uses, onto
 * properties through Gson.
 */
package main.ClicFlyer.business.datasource.network.main

import com.google.gson.annotations.SerializedName

/**
 * Defaults give "" for absent keys; only tagId is a var, so it alone can be reassigned.
 */
data class OfferDetailTagBeanDto(
    @SerializedName("TagId")
    var tagId: String? = "",

    @SerializedName("TagType")
    val tagType:String? = "",

    @SerializedName("Tag_Display_En")
    val tagDisplayEn:String? = "",

    @SerializedName("Tag_Display_Local")
    val tagDisplayLocal:String? = "",

    @SerializedName("Tag_Search_En")
    val tagSearchEn:String? = "",

    @SerializedName("Tag_Search_Local")
    val tagSearchLocal:String? = "",

    @SerializedName("Tag_Click")
    val tagClick:String? = "",

    @SerializedName("Tag_Click_Action")
    val tagClickAction:String? = "",
)
