/*
 * Lists the events the retailer detail screen can raise, each a case of one sealed class, so a
 * handler's when can cover them all. GetRetailerStores carries paging, range and coordinates as
 * strings, with range defaulting to "5".
 */
package main.ClicFlyer.presentation.detail.retailer

import main.ClicFlyer.business.domain.util.StateMessage

sealed class RetailerDetailEvents {
    data class GetRetailerStores(
        val retailerId: String?,
        val pageSize: String,
        val pageNo: String,
        val isNearby: Boolean,
        val range: String = "5",
        val latitude: String,
        val longitude: String,
        val offerId: Int
    ) : RetailerDetailEvents()

    object OnRemoveHeadFromQueue : RetailerDetailEvents()
    data class OnAddOrRemoveStore(val storeId: String, val action: String, val position: Int) : RetailerDetailEvents()
    object OnLogout : RetailerDetailEvents()
    data class SetIsLoginClick(val isLoginClick: Boolean) : RetailerDetailEvents()
    data class Error(val stateMessage: StateMessage) : RetailerDetailEvents()
}
