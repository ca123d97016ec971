package main.ClicFlyer.presentation.shopping.shoppingCart

import kotlinx.coroutines.delay

/**
 * reset the viewType (setDefaultViewType()) after a short delay.
 */
internal suspend fun ShoppingHomeFragment.resetViewTypeAfterDelay(): Unit {
    // Cancelling the calling coroutine during this 300 ms wait skips the reset.
    delay(300L)
    setDefaultViewType()
}
