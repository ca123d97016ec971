/*
 * Maps a tag's English and local display and search texts and its click settings from JSON through
 * Gson.
 */
package main.ClicFlyer.business.datasource.network.main

import com.google.gson.annotations.SerializedName

/**
 * With every parameter defaulted, a missing key stays "" while an explicit JSON null becomes null.
 */
data class CollectionViewTagDto(
    @SerializedName("TagId")
    val tagId: String? = "",

    @SerializedName("TagType")
    val tagType:String? = "",

    @SerializedName("Tag_Click")
    val tagClick:String? = "",

    @SerializedName("Tag_Click_Action")
    val tagClickAction:String? = "",

    @SerializedName("Tag_Display_En")
    val tagDisplayEn:String? = "",

    @SerializedName("Tag_Display_Local")
    val tagDisplayLocal:String? = "",

    @SerializedName("Tag_Search_En")
    val tagSearchEn:String? = "",

    @SerializedName("Tag_Search_Local")
    val tagSearchLocal:String? = "",
)
