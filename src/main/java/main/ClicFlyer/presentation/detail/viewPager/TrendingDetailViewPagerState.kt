/*
 * Holds the UI state of the trending detail view pager: a loading flag, paging values (pageNo
 * starting at 1, pageSize 12, totalItems), lists of Trending offers and SearchModel entries, a
 * StateMessage queue, a subcategory id and the selected suggestion. Because the lists are mutable
 * and several fields are var, copy() is shallow, and copies share the same list instances.
 */
package main.ClicFlyer.presentation.detail.viewPager

import main.ClicFlyer.business.domain.models.SearchModel
import main.ClicFlyer.business.domain.models.Suggestion
import main.ClicFlyer.business.domain.models.Trending
import main.ClicFlyer.business.domain.util.Queue
import main.ClicFlyer.business.domain.util.StateMessage

data class TrendingDetailViewPagerState (
    val isLoading:Boolean=false,
    var pageNo:Int=1,
    val searchOffersList:MutableList<Trending> = mutableListOf(),
    var totalItems: Int=0,
    val pageSize: Int=12,
    val trendingList: MutableList<Trending> = mutableListOf(),
    val queue: Queue<StateMessage> = Queue(mutableListOf()),
    var searchOffers:MutableList<Trending> = mutableListOf(),
    var combinedList:MutableList<SearchModel> =mutableListOf(),
    var subCategoryId:String="",
    var selectedSuggestion: Suggestion?= Suggestion("")
)
