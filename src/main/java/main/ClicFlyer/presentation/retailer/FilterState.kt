/*
 * Holds the chosen filter, its position, group id and key. selectedPosition is nullable but
 * defaults to -1.
 */
package main.ClicFlyer.presentation.retailer

import main.ClicFlyer.business.domain.models.Filter

data class FilterState(
    val filters: Filter? = null,
    val selectedPosition: Int? = -1,
    val groupID: Int = 1,
    val filterKey: String = "All"
)
