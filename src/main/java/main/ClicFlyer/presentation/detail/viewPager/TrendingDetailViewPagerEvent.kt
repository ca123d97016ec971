/*
 * Defines the closed set of events for a trending detail view pager: paging requests for retailer,
 * category, search, similar-offer, popular and banner offer lists, plus a queue event and an error
 * event. Because the class is sealed, a `when` over these subclasses can be exhaustive without an
 * else branch.
 */
package main.ClicFlyer.presentation.detail.viewPager

import main.ClicFlyer.business.domain.util.StateMessage

sealed class TrendingDetailViewPagerEvent {
    data class OnNextPage(
        val retailerId: String,
        val categoryId: String,
        val pageNo: Int,
        val isBuyNowToggle: Boolean,
        val fromScreen: String?

    ) : TrendingDetailViewPagerEvent()

    data class OnNextPageCategory(
        val categoryId: String,
        val subCategoryId: String,
        val pageNo: Int,
        val isBuyNowToggle: Boolean,
        val fromScreen: String?

    ) : TrendingDetailViewPagerEvent()

    /**
     * Uses pageNumber and buyNowToggle rather than pageNo and isBuyNowToggle, so code reading this
     * event must use these names.
     */
    data class OnNextPageSearch(
        val searchText: String,
        val pageNumber: Int,
        val tagId: String,
        val retailerId: String,
        val buyNowToggle: Boolean,
        val fromScreen: String?
    ) : TrendingDetailViewPagerEvent()

    data class OnSimilarNextPage(
        val offerId: String,
        val pageNo: Int,
        val isBuyNowToggle: Boolean,
        val fromScreen: String?
    ) : TrendingDetailViewPagerEvent()

    /**
     * Only this event carries an explicit pageSize, and it has both callingScreen and a nullable
     * fromScreen.
     */
    data class OnGetPopularOfferList(
        val subCategoryId: String,
        val searchText: String,
        val pageNo: Int,
        val pageSize: Int,
        val type: String,
        val linkId: String,
        val retailerId: String,
        val tagId: String,
        val callingScreen: String,
        val isBuyNowToggle: Boolean,
        val fromScreen: String?
    ) : TrendingDetailViewPagerEvent()

    /**
     * Unlike the other paging events, this one has no fromScreen field.
     */
    data class OnBannerOfferList(
        val searchText: String,
        val subCategoryId: String,
        val type: String,
        val pageNo: Int,
        val isBuyNowToggle: Boolean,
        val linkedId: String
    ) : TrendingDetailViewPagerEvent()
    /**
     * This event is a singleton object because it carries no data.
     */
    object OnRemoveHeadFromQueue : TrendingDetailViewPagerEvent()
    /**
     * Wraps a StateMessage so that an error can be sent as an event of this same sealed type.
     */
    data class Error(val stateMessage: StateMessage) : TrendingDetailViewPagerEvent()
}
