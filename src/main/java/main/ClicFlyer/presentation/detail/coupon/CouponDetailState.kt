/*
 * Immutable snapshot of the coupon detail screen that the view model replaces with a copy on each
 * change; each instance built with defaults gets its own new empty message queue.
 */
package main.ClicFlyer.presentation.detail.coupon

import main.ClicFlyer.business.domain.models.CouponDetail
import main.ClicFlyer.business.domain.util.Queue
import main.ClicFlyer.business.domain.util.StateMessage

/**
 * selectedLanguage starts as an empty string, but the view model can later set it to null.
 */
data class CouponDetailState(
    val isLoading: Boolean = false,
    val couponDetail: CouponDetail? = null,
    val queue: Queue<StateMessage> = Queue(mutableListOf()),
    val selectedLanguage: String? = "",
    val dropDownState: Boolean = false,
    val dropDownState2: Boolean = false,
    val dropDownState3: Boolean = false,
    val copyState: Boolean = false,
    val saveState: String = "",
    val isSaveRemoveApiCalled:Boolean = false
)
