/*
 * Holds the immutable screen state for trending detail: loading flag, fetched detail, queued
 * messages, language, save status, and flags marking which API calls have run.
 */
package main.ClicFlyer.presentation.detail.trending

import main.ClicFlyer.business.domain.models.TrendingDetail
import main.ClicFlyer.business.domain.util.Queue
import main.ClicFlyer.business.domain.util.StateMessage

data class TrendingDetailState (

    val isLoading: Boolean = false,
    val trendingDetail: TrendingDetail? = null,
    val queue: Queue<StateMessage> = Queue(mutableListOf()),
    val selectedLanguage:String? = "",
    val saveState:String = "",
    val isGetDetailApiCalled:Boolean = false,
    val isSaveRemoveApiCalled:Boolean = false
)
