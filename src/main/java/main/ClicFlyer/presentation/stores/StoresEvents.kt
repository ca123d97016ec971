/*
 * Lists the events the stores screen can raise: a store-list request by retailer, offer and text
 * coordinates, a banner request, queue-head removal, logout, and an error carrying a StateMessage.
 */
package main.ClicFlyer.presentation.stores

import main.ClicFlyer.business.domain.util.StateMessage

sealed class StoresEvents {

    data class OnStoreList(
        val retailerId: String,
        val offerId: String,
        val lat: String,
        val long: String
    ): StoresEvents()

    data class OnBanner(
        val retailerId: String,
        val offerId: String
    ): StoresEvents()

    object OnRemoveHeadFromQueue: StoresEvents()

    object OnLogout: StoresEvents()

    data class Error(val stateMessage: StateMessage): StoresEvents()

}
