package main.ClicFlyer.presentation.retailer

import main.ClicFlyer.business.domain.util.StateMessage

/**
 * Sealed, so a when over these events is exhaustive only if every subtype, including Error, has a
 * branch.
 */
sealed class RetailerEvents {
    /**
     * Object events carry no data; one shared instance is reused on every dispatch.
     */
    object OnLogout : RetailerEvents()

    object OnRetailerBanner : RetailerEvents()

    object OnRetailerDetail : RetailerEvents()

    /**
     * Action called when hit retry button
     */
    object OnRetry : RetailerEvents()

    /**
     * Action called when retailer is selected as fav, carries the retailer id
     */
    data class OnFavSelected(val retailerId: String) : RetailerEvents()

    /**
     * Action called when retailer is removed from fav, carries the retailer id
     */
    data class OnFavRemoved(val retailerId: String) : RetailerEvents()

    /**
     * remove error from queue after receiving
     */
    object OnRemoveHeadFromQueue : RetailerEvents()

    /**
     * It checks if user is login on retailer fragment, it is true if user clicks on login button
     */
    data class SetIsLoginClick(val isLoginClick: Boolean) : RetailerEvents()

    /**
     * State error event
     */
    data class Error(val stateMessage: StateMessage) : RetailerEvents()
}
