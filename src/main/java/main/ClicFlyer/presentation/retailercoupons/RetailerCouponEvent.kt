/*
 * Defines the closed set of inputs the retailer coupon screen reacts to, so a when over
 * RetailerCouponEvent must handle every case.
 */
package main.ClicFlyer.presentation.retailercoupons

import main.ClicFlyer.business.domain.util.StateMessage

sealed class RetailerCouponEvent{
    data class OnRetailerCouponBanner(val retailerid:String): RetailerCouponEvent()

    object OnLogout : RetailerCouponEvent()

    object OnRetry : RetailerCouponEvent()

    object OnRemoveHeadFromQueue: RetailerCouponEvent()

    data class Error(val stateMessage: StateMessage): RetailerCouponEvent()
}
