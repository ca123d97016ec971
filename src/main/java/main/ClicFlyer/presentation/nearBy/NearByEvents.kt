package main.ClicFlyer.presentation.nearBy

import main.ClicFlyer.business.domain.util.StateMessage

sealed class NearByEvents {

    /**
     * offerId is a var, so changing it after creation changes this event's equality and hash code.
     */
    data class GetRetailerStores(
        val retailerId: String,
        val pageSize: String,
        val pageNo: String,
        val isNearby: Boolean,
        val storeId: String,
        var offerId: Int
    ) : NearByEvents()

    data class Error(val stateMessage: StateMessage) : NearByEvents()

    data class GetChooseRetailerStores(
        val isNearby: Boolean,
        val range: String

    ) : NearByEvents()

    data class OnAddOrRemoveStore(
        val storeId: String,
        val action: String,
        val position: Int
    ) : NearByEvents()

    /**
     * Carries no data, so one shared instance serves every dispatch.
     */
    object OnRemoveHeadFromQueue : NearByEvents()

    data class OnStoreSearch(
        var query: String
    ) : NearByEvents()

    data class  SetIsLoginClick(val isLoginClick: Boolean) : NearByEvents()

    /**
     * Reloads the first page of stores after a login, so the favourite marks are the user's. A
     * null storeId keeps the store filter of the last load.
     */
    data class GetUserData(val storeId: String?) : NearByEvents()


}
