/*
 * Declares a sealed hierarchy of events for the shopping home package, so a `when` over
 * ShoppingHomeEvents can be exhaustive without an else branch. Events that carry inputs are data
 * classes, compared by their field values. Events with no inputs are singleton objects.
 */
package main.ClicFlyer.presentation.shopping.shoppingCart

import main.ClicFlyer.business.domain.models.shopping.ShoppingList
import main.ClicFlyer.business.domain.util.StateMessage

sealed class ShoppingHomeEvents {
    data class UpdateOfflineShoppingList(
        val shoppingList: ShoppingList
    ) : ShoppingHomeEvents()

    /**
     * As an object it has exactly one instance, so a `when` can match it directly instead of with
     * an `is` check.
     */
    object onShoppingList : ShoppingHomeEvents()

    data class OnEditComment(val shoppingListIds: String, val comment: String) : ShoppingHomeEvents()

    data class OnRemoveItems(val shoppingListIds: String) : ShoppingHomeEvents()

    data class OnItemCheckUnCheck(val shoppingListIds: String,val isChecked:Boolean) : ShoppingHomeEvents()

    data class DeleteSectionWise(val categoryId: String, val retailerId: String) : ShoppingHomeEvents()

    data class SetIsDrawerLoginClick(val isDrawerLoginClick: Boolean) : ShoppingHomeEvents()

    data class SetSelectionText(val selectionText: String) : ShoppingHomeEvents()

    data class OnUpdateReminder(val reminderTime: String) : ShoppingHomeEvents()

    data class OnAlarmEnable(val value: Boolean) : ShoppingHomeEvents()

    data class OnAlarmTime(val time: String) : ShoppingHomeEvents()

    data class OnAlarmTimeStamp(val timeStamp: String) : ShoppingHomeEvents()

    data class OnSharedOfferLink(val offerIds: String) : ShoppingHomeEvents()

    data class OnUpdateCartOfferQty(val offerIds: String, val offerQty: String) : ShoppingHomeEvents()

    data class OnDeleteOffers(val offerIds: String) : ShoppingHomeEvents()

    object OnRemoveHeadFromQueue : ShoppingHomeEvents()

    object OnLogout : ShoppingHomeEvents()

    object SetUpdateStateWithEmpty : ShoppingHomeEvents()

    /**
     * Carries only an Int position, so the receiver must resolve which item that index refers to.
     */
    data class OnSaveClicked(val position: Int) : ShoppingHomeEvents()

    data class OnAddOrRemoveOffer(val offerId: String, val action: String) : ShoppingHomeEvents()

    object DeleteAllExpiredOffers : ShoppingHomeEvents()

    object DeleteAllSavedOffers : ShoppingHomeEvents()

    /**
     * Carries a StateMessage inside the event stream rather than raising an exception.
     */
    data class Error(
        val stateMessage: StateMessage
    ): ShoppingHomeEvents()

}
