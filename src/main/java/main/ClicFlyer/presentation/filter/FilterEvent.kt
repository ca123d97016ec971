/*
 * Defines the events the filter screen sends, currently one that carries a newly chosen filter.
 */
package main.ClicFlyer.presentation.filter

import main.ClicFlyer.business.domain.models.Filter

sealed class FilterEvent {

    data class UpdateFilterAction(
        val filter: Filter,
        val selectedPosition: Int,
        val filterKey: String,
        val groupId: Int,
    ): FilterEvent()

}
