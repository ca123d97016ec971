/*
 * Handles dismissal of the queued state message on the trending detail screen. It chooses an
 * action by matching the head message's text.
 */
package main.ClicFlyer.presentation.detail.trending

import main.ClicFlyer.R
import main.ClicFlyer.business.domain.util.StateMessageCallback

class QueueMessageCallback(
    private val state: TrendingDetailState,
    private val fragment: TrendingDetailFragment
): StateMessageCallback {
    public override fun removeMessageFromStack() {
        // An empty queue does nothing here, since element() on an empty Queue throws
        // NoSuchElementException.
        if (!this.state.queue.isEmpty()) {
            val message: String? = this.state.queue.element().response.message
            // Reload the items when the host could not be resolved
            if (message == "Unable to resolve host \"shop.example\": No address associated with hostname") {
                this.fragment.viewModel.handleGetTrendingItems(this.fragment.offerId!!)
            } else {
                // A server-error message triggers logout, and any other message only removes the
                // head of the queue.
                if (message == fragment.getString(R.string.server_error)) {
                    this.fragment.viewModel.onTriggerEvent(TrendingDetailEvents.OnLogout)
                } else {
                    this.fragment.viewModel.onTriggerEvent(TrendingDetailEvents.OnRemoveHeadFromQueue)
                }
            }
        }

    }
}
