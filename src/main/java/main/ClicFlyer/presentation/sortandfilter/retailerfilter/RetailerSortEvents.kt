/*
 * Defines the closed set of events for the retailer filter: two carry a
 * FilterCategoryOrRetailersRequest, one a check status with its position, one a StateMessage, and
 * one removes the queue head.
 */
package main.ClicFlyer.presentation.sortandfilter.retailerfilter

import main.ClicFlyer.business.datasource.network.main.response.FilterCategoryOrRetailersRequest
import main.ClicFlyer.business.domain.util.StateMessage

sealed class RetailerSortEvents{
    /**
     * Carries the request to send, as OnGetRetailerFilterByCategory does.
     */
    data class OnGetRetailerFilter(
        val request: FilterCategoryOrRetailersRequest
        ): RetailerSortEvents()

    data class OnGetRetailerFilterByCategory(
        val request: FilterCategoryOrRetailersRequest
    ): RetailerSortEvents()

    data class OnChecked(
        var checkStatus : Boolean,
        var position : Int
    ) : RetailerSortEvents()

    data class Error(
        val stateMessage: StateMessage
    ): RetailerSortEvents()

    /**
     * Carries no data, so a single shared object serves every use.
     */
    object OnRemoveHeadFromQueue : RetailerSortEvents()
}
