/*
 * Runs when the head message of the fragment's state queue is dismissed. If the message text
 * exactly matches the server error string, compared case-sensitively, a logout is triggered; any
 * other message is simply removed from the queue. An empty queue does nothing.
 */
package main.ClicFlyer.presentation.alloffer

import main.ClicFlyer.R
import main.ClicFlyer.business.domain.util.StateMessageCallback

// region State Message Callback
internal class AllOfferStateMessageCallback(
    private val state: AllOfferState,
    private val fragment: AllOfferFragment
) : StateMessageCallback {
    override fun removeMessageFromStack() {
        if(state.queue.isNotEmpty()){
            if(state.queue.element().response.message.equals(fragment.getString(R.string.server_error),false)){
                fragment.viewModel.onTriggerEvent(AllOfferEvents.OnLogout)
            }
            else{
                fragment.viewModel.onTriggerEvent(AllOfferEvents.OnRemoveHeadFromQueue)
            }
        }
    }
}
//endregion
