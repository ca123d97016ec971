package main.ClicFlyer.presentation.shopping.shoppingCart

import kotlinx.coroutines.delay
import main.ClicFlyer.presentation.session.SessionEvents

/**
 * process an update to cart after deleting all offers from a cart.
 */
internal suspend fun ShoppingHomeFragment.onDeleteAllSavedOffers(state: ShoppingHomeState): Unit {
    when (state.deleteAllSavedOffersCode) {
        // Code 0 zeroes the session cart count, then resets the view type after 300 ms.
        0 -> {
            sessionManager.onTriggerEvent(SessionEvents.SetCartItemCount(0))
            delay(300L)
            setDefaultViewType()
        }
        else -> {
            // Any other code only shows the message and leaves the cart count untouched.
            showDeletedOfferMessage(state)
        }
    }
}
