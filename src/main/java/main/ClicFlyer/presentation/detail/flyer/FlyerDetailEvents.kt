/*
 * Closed set of actions sent to the flyer detail handler; a when over them can be exhaustive
 * without else.
 */
package main.ClicFlyer.presentation.detail.flyer

import main.ClicFlyer.business.domain.util.StateMessage

sealed class FlyerDetailEvents{

    data class Error(
        val stateMessage: StateMessage,
    ): FlyerDetailEvents()

    object OnLogout: FlyerDetailEvents()

    object OnRemoveHeadFromQueue: FlyerDetailEvents()

    /**
     * The saver flag is a Boolean while the reset value is a String.
     */
    data class GetUpdateCustomerSettings(
        val isDataSaverMode: Boolean,
        val isReset: String,
    ): FlyerDetailEvents()

    data class SetDataSaver(
        val dataSaver: String
    ): FlyerDetailEvents()

    data class OnGetFlyerDetailPages(
        val flyerId: String,
    ): FlyerDetailEvents()

}
