/*
 * Decoded reply with a status code, a message and one combined suggestion list that is null when
 * absent.
 */
package main.ClicFlyer.business.datasource.network.search.response

import com.google.gson.annotations.SerializedName

import main.ClicFlyer.business.datasource.network.search.ItemSuggestionDto

data class SuggestionNewResponse(
    val code: Int,
    @SerializedName("combinedsuggestions")
    val combinedSuggestions: List<ItemSuggestionDto>?,
    val message: String
)
