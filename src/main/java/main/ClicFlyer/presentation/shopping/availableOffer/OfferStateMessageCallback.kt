/*
 * Handles dismissal of the current state message by peeking at the head of the offer state's
 * queue. It then sends the fragment's view model either a logout event or a remove-head event; an
 * empty queue does nothing.
 */
package main.ClicFlyer.presentation.shopping.availableOffer

import main.ClicFlyer.R
import main.ClicFlyer.business.domain.util.StateMessage
import main.ClicFlyer.business.domain.util.StateMessageCallback

/**
 * @param state state used to obtain [AvailableOfferState.queue]
 * @param fragment used to obtain [R.string.server_error]
 */
class OfferStateMessageCallback(
    private val state: AvailableOfferState,
    private val fragment: AvailableOfferFragment
) : StateMessageCallback {
    override fun removeMessageFromStack() {
        if(!state.queue.isEmpty()) {
            val response = (state.queue.element() as StateMessage).response
            // Exact match against the localized server-error text; any other message only drops
            // the head.
            if (response.message.equals(fragment.getString(R.string.server_error))) {
                fragment.viewModel.onTriggerEvent(AvailableOfferEvents.OnLogout)
            }else{
                fragment.viewModel.onTriggerEvent(AvailableOfferEvents.OnRemoveHeadFromQueue)
            }
        }
    }
}
