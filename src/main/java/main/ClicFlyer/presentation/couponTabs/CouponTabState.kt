/*
 * Snapshot of the coupon tab screen; position starts at -1 until an event sets it, and the queue
 * holds StateMessages waiting to be shown.
 */
package main.ClicFlyer.presentation.couponTabs

import main.ClicFlyer.business.domain.util.Queue
import main.ClicFlyer.business.domain.util.StateMessage

data class CouponTabState(
    val isLoading: Boolean = false,

    val queue: Queue<StateMessage> = Queue(mutableListOf()),

    val saveState: String = "",

    val position: Int = -1,

    val isAddRemoveClicked: Boolean = false,

)
