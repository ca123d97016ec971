/*
 * Callbacks for offer list events: item actions pass the position and Trending item, tag clicks
 * pass the tag, offer id and item, and one restores the list position.
 */
package main.ClicFlyer.presentation.interfaces

import main.ClicFlyer.business.domain.models.OfferDetailsTag
import main.ClicFlyer.business.domain.models.Trending

interface SearchOffersInterface {
    fun restoreListPosition()
    fun onOfferItemClick(position: Int, trending: Trending)
    fun onShareClick(position: Int, trending: Trending)
    fun onBuyNowClick(position: Int, trending: Trending)
    fun onSaveClick(position: Int, trending: Trending)
    fun onTagClick(item: OfferDetailsTag, offerId: String, trendingItem: Trending)

}
