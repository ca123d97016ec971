/*
 * Holds one immutable snapshot of the retailer coupon screen, so any change means copying it with
 * new values.
 */
package main.ClicFlyer.presentation.retailercoupons

import main.ClicFlyer.business.domain.models.HomeBanner
import main.ClicFlyer.business.domain.models.Trending
import main.ClicFlyer.business.domain.util.Queue
import main.ClicFlyer.business.domain.util.StateMessage

/**
 * By default the screen is empty, idle and shows nothing, with selectedLanguage an empty string
 * but favState null.
 */
data class RetailerCouponState(
    val isLoading: Boolean = false,
    val banners: List<HomeBanner> =  ArrayList(),
    val retailerList : List<Trending> = ArrayList(),
    val queue: Queue<StateMessage> = Queue(mutableListOf()),
    val  selectedLanguage : String? = "",
    val favState : String? = null,
    val  isBannerDisplayed : Boolean = false,
    val  isRetailerListDisplayed : Boolean = false,
)
