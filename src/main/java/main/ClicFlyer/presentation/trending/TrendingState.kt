/*
 * Holds the trending screen's state as one immutable value; as a data class it can be updated
 * through copy, and each default describes the empty starting screen.
 */
package main.ClicFlyer.presentation.trending

import main.ClicFlyer.business.domain.models.HomeBanner
import main.ClicFlyer.business.domain.models.Trending
import main.ClicFlyer.business.domain.util.Queue
import main.ClicFlyer.business.domain.util.StateMessage

data class TrendingState (
    val isLoading: Boolean = false,
    val isBannerDisplayed: Boolean = false,
    val banners: List<HomeBanner> = ArrayList(),

    val isTrendingListDisplayed: Boolean = false,
    val trendingList: List<Trending> = ArrayList(),

    val queue: Queue<StateMessage> = Queue(mutableListOf()),

    val selectedLanguage: String? = "",

    val isBuyOnlineToggle: Boolean = false,

    val saveState: String = "",

    val position: Int = -1,

    val isAddRemoveClicked: Boolean = false
)
