/*
 * Handles dismissal of the message at the head of the state's queue. A server-error message sends
 * a logout event to the fragment's view model, and any other message asks for the queue head to be
 * removed. An empty queue does nothing.
 */
package main.ClicFlyer.presentation.shopping.shoppingCart

import main.ClicFlyer.R
import main.ClicFlyer.business.domain.util.StateMessageCallback

/**
 * Logs out on a server error message, otherwise drops the head of the message queue.
 */
internal class ShoppingHomeStateMessageCallback(val state: ShoppingHomeState, val fragment: ShoppingHomeFragment) : StateMessageCallback {
    override fun removeMessageFromStack() {
        if (!state.queue.isEmpty()) {
            val message: String? = state.queue.element().response.message
            // The comparison is case-sensitive, and a null message counts as unequal, so it takes
            // the removal branch.
            if (message.equals(fragment.getString(R.string.server_error), ignoreCase = false)) {
                fragment.viewModel.onTriggerEvent(ShoppingHomeEvents.OnLogout)
            } else {
                fragment.viewModel.onTriggerEvent(ShoppingHomeEvents.OnRemoveHeadFromQueue)
            }
        }
    }
}
