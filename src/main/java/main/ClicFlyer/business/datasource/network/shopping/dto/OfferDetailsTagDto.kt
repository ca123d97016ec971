/*
 * Holds one offer tag as parsed from JSON by Gson, keyed by the server's field names, with English
 * and local variants of its display and search text.
 */
package main.ClicFlyer.business.datasource.network.shopping.dto

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to empty, so an absent key reads as "" while an explicit
 * JSON null stays null.
 */
data class OfferDetailsTagDto (
	@SerializedName("TagId")
	val tagId:String?="",
	@SerializedName("TagType")
	val tagType:String?="",
	@SerializedName("Tag_Click")
	val tagClick:String?="",
	@SerializedName("Tag_Click_Action")
	val tagClickAction:String?="",
	@SerializedName("Tag_Display_En")
	val tagDisplayEn:String?="",
	@SerializedName("Tag_Display_Local")
	val tagDisplayLocal:String?="",
	@SerializedName("Tag_Search_En")
	val tagSearchEn:String?="",
	@SerializedName("Tag_Search_Local")
	val tagSearchLocal:String?=""
)
