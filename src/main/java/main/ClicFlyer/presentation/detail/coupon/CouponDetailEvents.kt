/*
 * Defines the closed set of events the coupon detail screen can raise, so that a `when` over them
 * is exhaustive; the four data classes carry a payload and the two objects carry none.
 */
package main.ClicFlyer.presentation.detail.coupon

import main.ClicFlyer.business.domain.util.StateMessage

sealed class CouponDetailEvents {
    data class OnGetCouponDetail(val offerId: String) : CouponDetailEvents()

    object OnLogout : CouponDetailEvents()
    object OnRemoveHeadFromQueue : CouponDetailEvents()
    data class OnAddOrRemoveOffer(val offerId: String, val action: String) : CouponDetailEvents()
    data class Error(val stateMessage: StateMessage) : CouponDetailEvents()
    data class SetIsLoginClick(val isLoginClick: Boolean) : CouponDetailEvents()
}
