/*
 * Holds one screen's state as a value object: loading and filter flags, tab positions, the fetched
 * RetailerStore, a queue of StateMessage items, a searched Store list and coordinates.
 */
package main.ClicFlyer.presentation.detail.retailer

import main.ClicFlyer.business.domain.models.RetailerStore
import main.ClicFlyer.business.domain.models.Store
import main.ClicFlyer.business.domain.util.Queue
import main.ClicFlyer.business.domain.util.StateMessage

/**
 * The var fields can change in place without copy(), but equals and copy() still cover every
 * field. Position defaults to -1, lat and long to 0.0, and searchedList may be null.
 */
data class RetailerDetailState(
        val isLoading: Boolean = false,
        var uniqueId: String = "",
        var languageId:String="",
        val queue: Queue<StateMessage> = Queue(mutableListOf()),
        val tabPosition: Int? = 0,
        val allOfferTabPosition: Int? = 0,
        val isFilterClicked: Boolean = false,
        val retailerStores:RetailerStore= RetailerStore(),
        val isRetailerStoreApiCalled:Boolean = false,
        val isAddRemoveClicked:Boolean= false,
        val saveState:String="",
        val position: Int = -1,
        var searchedList: List<Store>? = mutableListOf(),
        var isSearched: Boolean = false,
        val messageLocal: String? ="",
        var lat: Double = 0.0,
        var long: Double = 0.0,

        ) {



}
