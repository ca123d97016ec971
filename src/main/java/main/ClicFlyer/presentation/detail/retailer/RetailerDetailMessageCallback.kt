/*
 * Handles dismissal of the head state message: a server-error message triggers logout, and any
 * other message is removed from the queue.
 */
package main.ClicFlyer.presentation.detail.retailer

import main.ClicFlyer.R
import main.ClicFlyer.business.domain.util.StateMessageCallback

class RetailerDetailMessageCallback internal constructor(
    private val state: RetailerDetailState,
    private val fragment: RetailerDetailFragment
) : StateMessageCallback {
    override fun removeMessageFromStack() {
        // An empty queue does nothing, so element() cannot throw here.
        if(!state.queue.isEmpty()){
            // The match is by exact text against the server_error string.
            if (state.queue.element().response.message.equals(
                    fragment.getString(R.string.server_error)
                )
            ) {
                fragment.viewModel.onTriggerEvent(RetailerDetailEvents.OnLogout)
            } else {
                fragment.viewModel.onTriggerEvent(RetailerDetailEvents.OnRemoveHeadFromQueue)
            }
        }
    }

}
