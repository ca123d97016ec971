/*
 * Describes one popular-item record as Gson reads it from JSON, and is the network-side twin of
 * PopularItems, converted by the functions in PopularItemsDtoKt.
 */
package main.ClicFlyer.business.datasource.network.shopping.dto

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin emits a no-argument constructor, so Gson starts
 * from these defaults: a missing key keeps its default, but an explicit JSON null still yields
 * null.
 */
data class PopularItemsDto (
	@SerializedName("CreatedOn")
	val createdOn:String?="",
	@SerializedName("Id")
	val id:String?="",
	@SerializedName("Image")
	val image:String?="",
	@SerializedName("IsDeleted")
	val isDeleted:Boolean?=false,
	@SerializedName("LinkId")
	val linkId:String?="",
	@SerializedName("Name_en")
	val nameEn:String?="",
	@SerializedName("Name_local")
	val nameLocal:String?="",
	@SerializedName("PopularityCount")
	val popularityCount:Int?=0,
	@SerializedName("Score")
	val score:Double?=0.0,
	@SerializedName("Searcen")
	val searcen:String?="",
	@SerializedName("SearchText_Highlight")
	val searchTextHighlight:String?="",
	@SerializedName("SearchText_en")
	val searchTextEn:String?="",
	@SerializedName("SearchText_local")
	val searchTextLocal:String?="",
	@SerializedName("SubCategoryId")
	val subCategoryId:String?="",
	@SerializedName("Type")
	val type:String?="",
)
