/*
 * Removes a shown state message by sending the view model an event to drop the head of the
 * onboarding queue.
 */
package main.ClicFlyer.presentation.auth.onboarding

import main.ClicFlyer.business.domain.util.StateMessageCallback

class QueueHeadRemovalCallback(
    private val state: OnBoardingState,
    private val fragment: OnBoardingFragment
) : StateMessageCallback {
    override fun removeMessageFromStack() {
        // Checks the state captured at construction and sends nothing when its queue is empty.
        if (state.queue.isNotEmpty()){
            fragment.viewModel.onTriggerEvent(OnBoardingEvents.OnRemoveHeadFromQueue)
        }
    }
}
