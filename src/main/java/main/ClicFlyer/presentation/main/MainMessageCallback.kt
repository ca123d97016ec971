/*
 * Lets a handled message be dropped from the main state's queue by sending a remove-head event to
 * the activity's view model.
 */
package main.ClicFlyer.presentation.main

import main.ClicFlyer.business.domain.util.StateMessageCallback
import main.ClicFlyer.presentation.main.mvi.MainEvents
import main.ClicFlyer.presentation.main.mvi.MainState

class MainMessageCallback(
    private val state: MainState,
    private val activity: MainActivity
) : StateMessageCallback {
    override fun removeMessageFromStack() {
        // An empty queue sends no event.
        if (state.queue.isNotEmpty()) {
            activity.viewModel.onTriggerEvent(MainEvents.OnRemoveHeadFromQueue)
        }
    }
}
