/*
 * Holds one snapshot of the shopping cart screen's state: a loading flag, the optional shopping
 * list, a queue of StateMessage items, and many flags, strings and id lists that record which cart
 * API calls ran and what they returned. Most fields are var, so a state can be changed in place as
 * well as replaced by copy.
 */
package main.ClicFlyer.presentation.shopping.shoppingCart

import main.ClicFlyer.business.domain.models.shopping.CartModel
import main.ClicFlyer.business.domain.models.shopping.ShoppingList
import main.ClicFlyer.business.domain.util.Queue
import main.ClicFlyer.business.domain.util.StateMessage

/**
 * Default values are evaluated on each constructor call, so every new state gets its own empty
 * lists and queue. copy() is shallow, so the offerId and sharedOfferLink lists and the queue are
 * shared by a copy and its source.
 */
data class ShoppingHomeState (
    val isLoading: Boolean = false,
    var shoppingList: ShoppingList? = null,
    val queue: Queue<StateMessage> = Queue(mutableListOf()),
    var viewBySelected : String = "",
    var  selectedLanguage:String = "",
    var isItemDeleted:String = "",
    var itemPosition:Int = -1,
    var isExpiredOfferDeleted:Boolean = false,
    var isShoppingApiCalled:Boolean = false,
    var isOfferDeleted : String = "",
    var offerId:MutableList<String> = ArrayList(),
    var sharedOfferLink:MutableList<String> = ArrayList(),

    var sharedOfferMessage:String = "",
    var sharedOfferData:String = "",
    var shareDeleteSelection:String = "",
    var shoppingId:List<String> = ArrayList(),
    var isSectionDeleted:String = "",
    var filteredItems:List<CartModel> = ArrayList(),
    var itemList:List<CartModel> = ArrayList(),
    var offerCounts:String = "",
    var message:String? = "",
    val position:Int = -1,
    val isAddRemoveClicked:Boolean = false,
    val saveState:String = "",
    var isUpdateCommentApiCalled:Boolean = false,
    var isUpdateCartQtyApiCalled:Boolean = false,
    var isUpdateQtyMessage:String? = "",
    var isDeleteSelectedOffersApiCalled:Boolean = false,
    var deleteAllSavedOffersMessage:String? = "",
    var deleteAllSavedOffersMessageLocal:String? = "",
    var deleteAllSavedOffersCode:Int? = 0,
    var isDeleteAllSavedOffersApiCalled:Boolean = false,
    var isCheckUncheckApiCalled:Boolean = false,
    var ids:List<String> = ArrayList(),
    var isRemoveItemApiCalled:Boolean = false,
    var isDeleteAllExpiredOffersApiCalled:Boolean = false,
    var isDeleteSectionWiseApiCalled: Boolean = false
)
