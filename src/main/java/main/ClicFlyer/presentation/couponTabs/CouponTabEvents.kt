/*
 * Closed set of events the coupon tab sends to its view model: offer add or remove, errors,
 * draining the message queue, login clicks and saves.
 */
package main.ClicFlyer.presentation.couponTabs

import main.ClicFlyer.business.domain.util.StateMessage

sealed class CouponTabEvents {

    data class OnAddOrRemoveOffer(val offerId: String, val action: String,val position: Int) : CouponTabEvents()

    data class Error(val stateMessage: StateMessage) : CouponTabEvents()

    object OnRemoveHeadFromQueue: CouponTabEvents()

    data class SetIsLoginClick(val isLoginClick: Boolean) : CouponTabEvents()

    data class OnSaveClicked(val position: Int) : CouponTabEvents()
}
