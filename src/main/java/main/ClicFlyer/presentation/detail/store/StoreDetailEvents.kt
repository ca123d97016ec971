/*
 * Closed set of events for the store detail screen, so a `when` over them can cover every case
 * without an else branch.
 */
package main.ClicFlyer.presentation.detail.store

import main.ClicFlyer.business.domain.util.StateMessage

sealed class StoreDetailEvents {
    data class OnAddOrRemoveStore(val storeId: String, val action: String): StoreDetailEvents()

    data class OnGetStoreDetail(val storeId: String, val latitude: String, val longitude: String): StoreDetailEvents()

    data class Error(val stateMessage: StateMessage): StoreDetailEvents()

    /**
     * Carries no data, so one shared instance serves every dispatch.
     */
    object OnRemoveHeadFromQueue: StoreDetailEvents()

    object OnLogout: StoreDetailEvents()

    data class SetIsLoginClick(val isLoginClick: Boolean): StoreDetailEvents()
}
