/*
 * Describes the retailer filter screen as one snapshot whose fields all have defaults, so a new
 * state is made by copying with just the changed fields.
 */
package main.ClicFlyer.presentation.sortandfilter.retailerfilter

import main.ClicFlyer.business.domain.models.Retailer
import main.ClicFlyer.business.domain.util.Queue
import main.ClicFlyer.business.domain.util.StateMessage

data class RetailerFilterState(
    val isLoading: Boolean = false,
    val retailerFilterList: List<Retailer> = ArrayList(),
    val queue: Queue<StateMessage> = Queue(ArrayList()),
    val selectedLanguage: String? = "",
    val isGetRetailerApiCalled: Boolean = false,
    val checkedState: Boolean = false,
    var positon: Int = -1,
    val isCategoryFilterChanged: Boolean = false,
    val cityId: String? = null
)
