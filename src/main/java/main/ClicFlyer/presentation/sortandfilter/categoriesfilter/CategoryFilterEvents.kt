/*
 * Events for a category filter screen: two lookups carrying a request, expand and collapse by
 * parent position, sub-category taps, select-all, errors, and a data-less queue-head removal.
 */
package main.ClicFlyer.presentation.sortandfilter.categoriesfilter

import main.ClicFlyer.business.datasource.network.main.response.FilterCategoryOrRetailersRequest
import main.ClicFlyer.business.domain.util.StateMessage

sealed class CategoryFilterEvents {

    /**
     * Both lookup events carry the request to send.
     */
    data class OnGetCategoryFilter(val request: FilterCategoryOrRetailersRequest) :
        CategoryFilterEvents()

    data class OnGetCategoryFilterByRetailer(val request: FilterCategoryOrRetailersRequest) :
        CategoryFilterEvents()

    data class ParentClick(val position: Int, val isExpanded: Boolean) : CategoryFilterEvents()

    /**
     * Carries no data, so one object instance serves every use.
     */
    object OnRemoveHeadFromQueue : CategoryFilterEvents()

    data class Error(val stateMessage: StateMessage) : CategoryFilterEvents()

    data class SubCategoryClick(val position: Int, val subCategoryClicked: Boolean) :
        CategoryFilterEvents()

    data class SelectAll(val position: Int, val subCategoryClicked: Boolean, val selectAll: Boolean) :
        CategoryFilterEvents()

}
