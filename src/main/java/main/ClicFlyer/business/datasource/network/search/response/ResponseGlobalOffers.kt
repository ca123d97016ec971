/*
 * Models the decoded reply to a global offers search.
 */
package main.ClicFlyer.business.datasource.network.search.response

import main.ClicFlyer.business.datasource.network.main.TrendingDto
import main.ClicFlyer.business.datasource.network.main.dto.FacetDataDto
import main.ClicFlyer.business.datasource.network.search.ItemSuggestionDto

/**
 * Offers arrive in data beside searchSuggestions; only facetdata is declared nullable, and the
 * unannotated field names serve as the JSON keys.
 */
data class ResponseGlobalOffers(
    val buyNowToggleDataCount: Int,
    val code: Int,
    val count: Int,
    val data: List<TrendingDto>,
    val facetdata: FacetDataDto?,
    val message: String,
    val searchSuggestions: List<ItemSuggestionDto>
)
