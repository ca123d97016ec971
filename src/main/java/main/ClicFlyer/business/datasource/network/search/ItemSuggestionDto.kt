/*
 * Holds one search suggestion as parsed from a JSON response, with each property bound to its
 * server key through Gson's SerializedName.
 */
package main.ClicFlyer.business.datasource.network.search

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor that Gson can use, and
 * a key missing from the JSON keeps its default, such as score 0.0. Only id is mutable.
 */
data class ItemSuggestionDto (

    @SerializedName("Id")
    var id: String = "",

    @SerializedName("Type")
    val type: String = "",

    @SerializedName("LinkId")
    val linkId: String = "",

    @SerializedName("SubCategoryId")
    val subCategoryId: String = "",

    @SerializedName("Name_en")
    val nameEn: String = "",

    @SerializedName("Name_local")
    val nameLocal: String = "",

    @SerializedName("Image")
    val image: String = "",

    @SerializedName("CreatedOn")
    val createdOn: String = "",

    @SerializedName("SearchText_en")
    val searchTextEn: String = "",

    @SerializedName("SearchText_local")
    val searchTextLocal: String = "",

    @SerializedName("IsDeleted")
    val isDeleted: Boolean = false,

    @SerializedName("Score")
    val score: Double = 0.0,

    @SerializedName("SearchText_Highlight")
    val searchTextHighlight: String = "",

    @SerializedName("PopularityCount")
    val popularityCount: Int = 0,

    )
