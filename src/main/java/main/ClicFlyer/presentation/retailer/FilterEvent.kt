/*
 * A sealed event with one case, which carries a chosen filter with its position, key and group id.
 */
package main.ClicFlyer.presentation.retailer

import main.ClicFlyer.business.domain.models.Filter

sealed class FilterEvent {
    data class UpdateFilterAction(
        val filter: Filter,
        val selectedPosition: Int,
        val filterKey: String,
        val groupId: Int
    ) : FilterEvent()
}
