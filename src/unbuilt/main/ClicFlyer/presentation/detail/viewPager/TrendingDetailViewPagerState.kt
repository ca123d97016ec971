package main.ClicFlyer.presentation.detail.viewPager

import main.ClicFlyer.business.domain.models.SearchModel
import main.ClicFlyer.business.domain.models.Suggestion
import main.ClicFlyer.business.domain.models.Trending
import main.ClicFlyer.business.domain.util.Queue
import main.ClicFlyer.business.domain.util.StateMessage

/**
 * pageNo, totalItems, searchOffers, combinedList, subCategoryId and selectedSuggestion are var, so
 * they can change after construction and alter equals/hashCode; selectedSuggestion starts
 * non-null.
 */
data class TrendingDetailViewPagerState (
    val isLoading:Boolean=false,
    var pageNo:Int=1,
    val searchOffersList:List<Trending> = mutableListOf(),
    var totalItems: Int=0,
    val pageSize: Int=12,
    val trendingList: List<Trending> = mutableListOf(),
    val queue: Queue<StateMessage> = Queue(mutableListOf()),
    var searchOffers:List<Trending> = mutableListOf(),
    var combinedList:List<SearchModel> =mutableListOf(),
    var subCategoryId:String="",
    var selectedSuggestion: Suggestion?= Suggestion("")
)
