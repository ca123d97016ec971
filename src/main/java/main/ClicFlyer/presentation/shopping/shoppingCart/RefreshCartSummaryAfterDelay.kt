package main.ClicFlyer.presentation.shopping.shoppingCart

import kotlinx.coroutines.delay

/**
 * recompute the cart totals and refresh the view after a short delay.
 */
internal suspend fun ShoppingHomeFragment.refreshCartSummaryAfterDelay(): Unit {
    // Totals are recomputed from itemList before the view refreshes, after a cancellable 300 ms
    // wait.
    delay(300L)
    sumUpCart(itemList)
    refreshView()
}
