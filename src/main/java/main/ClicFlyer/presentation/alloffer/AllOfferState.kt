/*
 * Holds the offers screen state as one data class whose defaults describe a fresh screen: page 1,
 * zero items, empty lists and position -1. Because copy() is shallow, copies share the same
 * mutable trendingList and queue.
 */
package main.ClicFlyer.presentation.alloffer

import main.ClicFlyer.business.domain.models.HomeBanner
import main.ClicFlyer.business.domain.models.Trending
import main.ClicFlyer.business.domain.util.Queue
import main.ClicFlyer.business.domain.util.StateMessage

/**
 * pageNo, totalItems and isTrendingApiCalled are var, so they can change on an existing instance
 * without making a copy.
 */
data class AllOfferState(
    val isLoading: Boolean = false,
    var pageNo: Int = 1,
    var totalItems:Int=0,
    var isTrendingApiCalled: Boolean = false,
    val trendingList: MutableList<Trending> = mutableListOf(),
    val queue: Queue<StateMessage> = Queue(mutableListOf()),
    val isBuyOnlineToggle: Boolean = false,
    val saveState:String="",
    val position:Int=-1,
    val isAddRemoveClicked:Boolean=false,
    val isBannerDisplayed:Boolean=false,
    val banners:List<HomeBanner> = listOf()
)
