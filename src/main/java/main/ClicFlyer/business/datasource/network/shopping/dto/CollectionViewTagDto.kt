/*
 * Gson model for one collection view tag. It maps eight JSON keys, such as TagId and
 * Tag_Click_Action, onto nullable string fields that default to an empty string when built in
 * Kotlin. toCollectionViewTag turns it into the domain CollectionViewTag.
 */
package main.ClicFlyer.business.datasource.network.shopping.dto

import com.google.gson.annotations.SerializedName

data class CollectionViewTagDto(
    @SerializedName("TagId")
    val tagId: String? = "",
    @SerializedName("TagType")
    val tagType: String? = "",
    @SerializedName("Tag_Click")
    val tagClick: String? = "",
    @SerializedName("Tag_Click_Action")
    val tagClickAction: String? = "",
    @SerializedName("Tag_Display_En")
    val tagDisplayEn: String? = "",
    @SerializedName("Tag_Display_Local")
    val tagDisplayLocal: String? = "",
    @SerializedName("Tag_Search_En")
    val tagSearchEn: String? = "",
    @SerializedName("Tag_Search_Local")
    val tagSearchLocal: String? = "",
)
