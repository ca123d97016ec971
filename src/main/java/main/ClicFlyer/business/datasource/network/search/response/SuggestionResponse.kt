/*
 * Decoded reply splitting suggestions into item, brand, retailer and offer lists, alongside a
 * status code and message.
 */
package main.ClicFlyer.business.datasource.network.search.response

import com.google.gson.annotations.SerializedName

import main.ClicFlyer.business.datasource.network.search.ItemSuggestionDto

/**
 * The empty-list defaults apply only when this class is built from Kotlin; Gson builds it without
 * running this constructor, so a list absent from the JSON stays null.
 */
data class SuggestionResponse(

    @SerializedName("itemsuggestions")
    val itemSuggestions: List<ItemSuggestionDto>? = arrayListOf(),

    @SerializedName("brandsuggestions")
    val brandSuggestions: List<ItemSuggestionDto>? = arrayListOf(),

    @SerializedName("retailersuggestions")
    val retailerSuggestions: List<ItemSuggestionDto>? = arrayListOf(),

    @SerializedName("offersuggestions")
    val offerSuggestions: List<ItemSuggestionDto>? = arrayListOf(),

    @SerializedName("code")
    val code: Int,
    @SerializedName("message")
    val message: String
)
