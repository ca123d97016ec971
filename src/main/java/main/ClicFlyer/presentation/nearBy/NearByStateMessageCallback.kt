/*
 * Asks the near-by view model to drop the head of its message queue, but only when the state it
 * was built with has a non-empty queue.
 */
package main.ClicFlyer.presentation.nearBy

import main.ClicFlyer.business.domain.util.StateMessageCallback

class NearByStateMessageCallback(
    private val state : NearByState ,
    private val fragment: NearByFragment
) : StateMessageCallback {

    override fun removeMessageFromStack() {
        if(!state.queue.isEmpty()) {
            fragment.viewModel.onTriggerEvent(NearByEvents.OnRemoveHeadFromQueue)
        }
    }
}
