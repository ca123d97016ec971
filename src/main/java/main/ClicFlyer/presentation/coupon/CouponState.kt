/*
 * Holds one snapshot of the coupon screen's data. Every field has a default, so CouponState()
 * gives an empty, not-loading state.
 */
package main.ClicFlyer.presentation.coupon

import main.ClicFlyer.business.domain.models.Coupon
import main.ClicFlyer.business.domain.models.HomeBanner
import main.ClicFlyer.business.domain.util.Queue
import main.ClicFlyer.business.domain.util.StateMessage

/**
 * filteredList, favState, messageLocal and filterClicked are var, so they can be changed on an
 * existing instance. The other fields change only through copy().
 */
data class CouponState(

    val isLoading : Boolean = false,

    // banners
    val isBannerDisplayed: Boolean = false,
    val banners: List<HomeBanner> = ArrayList(),

    // coupons
    val isCouponListDisplayed: Boolean = false,
    val couponList : List<Coupon> = ArrayList(),
    var filteredList: List<Coupon> = ArrayList(),

    val queue: Queue<StateMessage> = Queue(mutableListOf()),

    // selected language
    val selectedLanguage: String? = "",

    // favourite retailer state
    var favState: String? = null,

    // local message
    var messageLocal: String? = null,

    // filter coupons
    var filterClicked: Boolean = false,
    val isFavClicked: Boolean = false
)
