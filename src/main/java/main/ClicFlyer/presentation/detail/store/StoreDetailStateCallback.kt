/*
 * Decides what happens when the head message of the store detail state queue is dismissed: reload
 * the store, log out, or drop the message.
 */
package main.ClicFlyer.presentation.detail.store

import main.ClicFlyer.R
import main.ClicFlyer.business.domain.util.StateMessageCallback

class StoreDetailStateCallback(
    private val state: StoreDetailState,
    private val fragment: StoreDetailFragment
) : StateMessageCallback {
    override fun removeMessageFromStack() {
        // Guards element(), which throws on an empty queue.
        if (state.queue.isNotEmpty()) {
            // A host-resolution failure is treated as retryable, so the store is requested again
            // with the same id and coordinates.
            if (state.queue.element().response.message ==
                "Unable to resolve host \"api-host.example\": No address associated with hostname"
            ) {
                fragment.viewModel.onTriggerEvent(
                    StoreDetailEvents.OnGetStoreDetail(
                        fragment.storeId, "${fragment.latitude}", "${fragment.longitude}"
                    )
                )
            } else {
                // Case-sensitive match against the localized server error text.
                if (state.queue.element().response.message.equals(
                        fragment.getString(R.string.server_error), false
                    )
                ) {
                    fragment.viewModel.onTriggerEvent(StoreDetailEvents.OnLogout)
                } else {
                    // Only this branch asks for the head to be removed; the other two branches do
                    // not pop it here.
                    fragment.viewModel.onTriggerEvent(StoreDetailEvents.OnRemoveHeadFromQueue)
                }
            }

        }

    }
}
