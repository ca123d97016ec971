/*
 * Lists the coupon screen's events as a sealed hierarchy, so a when over CouponEvents can be
 * exhaustive; events without data are singleton objects.
 */
package main.ClicFlyer.presentation.coupon

import main.ClicFlyer.business.domain.util.StateMessage

sealed class CouponEvents{

    /**
     * Carries the same StateMessage type that CouponState keeps in its queue.
     */
    data class Error(val stateMessage: StateMessage): CouponEvents()

    object OnGetCoupons: CouponEvents()

    object OnCouponBanner: CouponEvents()

    object OnRemoveHeadFromQueue: CouponEvents()

    data class OnFavRemoved(val retailerId: String) : CouponEvents()

    data class OnFavSelected(val retailerId: String) : CouponEvents()

    object OnLogout : CouponEvents()

    data class SetIsLoginClick(
        val isLoginClick: Boolean
    ) : CouponEvents()

}
