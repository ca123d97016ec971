/*
 * Snapshot of the flyer screen: banners, flyers and flyer stores, each paired with a flag for
 * whether its request was made, plus a loading flag and a message queue.
 */
package main.ClicFlyer.presentation.flyer

import main.ClicFlyer.business.domain.models.DataItem
import main.ClicFlyer.business.domain.models.Flyer
import main.ClicFlyer.business.domain.models.HomeBanner
import main.ClicFlyer.business.domain.util.Queue
import main.ClicFlyer.business.domain.util.StateMessage

/**
 * Only selectedLanguage is a var; every other field changes only through copy().
 */
data class FlyerState(
    val isLoading: Boolean = false,
    val banners: List<HomeBanner> = arrayListOf(),
    val isBannerApiCalled: Boolean = false,
    val flyerList: List<Flyer> = arrayListOf(),
    val queue: Queue<StateMessage> = Queue(mutableListOf()),
    val isFlyerApiCalled: Boolean = false,
    var selectedLanguage: String? = "",
    val flyerStores:List<DataItem> = arrayListOf(),
    val isFlyerStoreApiCalled:Boolean = false,
)
