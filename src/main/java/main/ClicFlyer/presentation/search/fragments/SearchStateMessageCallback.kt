package main.ClicFlyer.presentation.search.fragments

import main.ClicFlyer.R
import main.ClicFlyer.business.domain.util.StateMessage
import main.ClicFlyer.business.domain.util.StateMessageCallback
import main.ClicFlyer.presentation.search.SearchEvents
import main.ClicFlyer.presentation.search.SearchState

class SearchStateMessageCallback(
    private val state: SearchState,
    private val fragment: SearchFragment
) : StateMessageCallback {

    /**
     * Removes the head message from the [StateMessage] queue,
     * or logs the user out if the head message is the server error
     */
    override fun removeMessageFromStack() {
        // With an empty queue nothing is triggered.
        if (!state.queue.isEmpty()) {
            // element() reads the head without removing it. Only an exact match with the localized
            // server_error text logs out; any other message is removed.
            if (state.queue.element().response.message.equals(
                    fragment.getString(
                        R.string.server_error
                    )
                )
            ) {
                fragment.viewModel.onTriggerEvent(SearchEvents.OnLogout)
            } else {
                fragment.viewModel.onTriggerEvent(SearchEvents.OnRemoveHeadFromQueue)
            }
        }
    }
}
