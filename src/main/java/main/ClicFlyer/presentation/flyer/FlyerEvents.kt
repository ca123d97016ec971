/*
 * Closed set of inputs for the flyer screen: banner, flyer-list and flyer-store requests, an error
 * carrying a StateMessage, dropping the queue head, and logout.
 */
package main.ClicFlyer.presentation.flyer

import main.ClicFlyer.business.domain.util.StateMessage

sealed class FlyerEvents {
    /**
     * storeId defaults to empty, so callers may give only the retailer.
     */
    data class OnBanner(
        val retailerId: String,
        val storeId:String=""
    ) : FlyerEvents()
    data class OnFlyerList(
        val retailerId: String,
        val callingScreen:String,
        val storeId: String
    ) : FlyerEvents()
    data class Error(val stateMessage: StateMessage) : FlyerEvents()
    object OnRemoveHeadFromQueue : FlyerEvents()
    object OnLogout: FlyerEvents()
    data class GetFlyerStores(
        val flyerId:String,
        val latitude:String,
        val longitude:String
    ):FlyerEvents()
}
