/*
 * Carries flyer detail screen state: loading flag, pager position, fetched page data and a queue
 * of pending messages.
 */
package main.ClicFlyer.presentation.detail.flyer

import main.ClicFlyer.business.domain.models.FlyerDetailPage
import main.ClicFlyer.business.domain.util.Queue
import main.ClicFlyer.business.domain.util.StateMessage

/**
 * Defaults give position 0, an empty queue and code -1.
 */
data class FlyerDetailState(
    val isLoading: Boolean = false,
    val pagerSelectedPosition: Int = 0,
    val getFlyerDetailPageApiCalled: Boolean = false,
    val flyerDetailPage: FlyerDetailPage = FlyerDetailPage(),
    val queue: Queue<StateMessage> = Queue(mutableListOf()),
    var message: String? = "",
    var code: Int?  = -1

)
