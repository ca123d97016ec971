/*
 * Lists the feedback form's events: edits to the text, email and spinner choice, submit, dropping
 * a queue head, and an error carrying a StateMessage.
 */
package main.ClicFlyer.presentation.feedback

import main.ClicFlyer.business.domain.util.StateMessage

/**
 * Being sealed, a when over these events can be exhaustive without an else branch.
 */
sealed class FeedBackEvents {

    data class OnUpdateFeedBack(val feedBack: String): FeedBackEvents()

    data class OnUpdateEmail(val email: String): FeedBackEvents()

    data class OnUpdateSpinnerSelection(val spinnerValue: String): FeedBackEvents()

    object OnSubmit: FeedBackEvents()

    object OnRemoveHeadFromQueue: FeedBackEvents()

    data class Error(val stateMessage: StateMessage): FeedBackEvents()
}
