/*
 * Defines the closed set of events for the available-offer screen as a sealed class, so a `when`
 * over them can be exhaustive. Singleton objects carry no data, while data classes carry each
 * request's parameters and compare by value.
 */
package main.ClicFlyer.presentation.shopping.availableOffer

import main.ClicFlyer.business.domain.util.StateMessage

sealed class AvailableOfferEvents {

    object OnLogout : AvailableOfferEvents()

    object OnRemoveHeadFromQueue : AvailableOfferEvents()

    /**
     * Wraps a StateMessage so that failures travel as ordinary events.
     */
    data class Error(
        val stateMessage: StateMessage,
    ) : AvailableOfferEvents()

    /**
     * Has the same ten fields as OnGetSearchOfferList, so only the class tells the two requests
     * apart.
     */
    data class OnGetPopularOfferList(
        val subCategoryId:String,
        val searchText:String,
        val pageNo:Int,
        val pageSize:Int,
        val type:String,
        val linkId:String,
        val retailerId:String,
        val tagId:String,
        val callingScreen: String,
        val isBuyNowToggle:Boolean):AvailableOfferEvents()

    data class OnGetSearchOfferList(
        val subCategoryId:String,
        val searchText:String,
        val pageNo:Int,
        val pageSize:Int,
        val type:String,
        val linkId:String,
        val retailerId:String,
        val tagId:String,
        val callingScreen: String,
        val isBuyNowToggle:Boolean):AvailableOfferEvents()

    data class OnAddItemsInCart(val itemIds: String, val searchQuery:String):AvailableOfferEvents()

    data class OnAddOrRemoveOffer(val offerId:String,val action:String,val position:Int):AvailableOfferEvents()
}
