/*
 * Holds the profile screen's state as one immutable value, with a queue of state messages, the
 * loaded user profile, the selected language and a country list. Every field has a default, so
 * ProfileState() alone is a valid starting state.
 */
package main.ClicFlyer.presentation.profile

import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.models.UserProfile
import main.ClicFlyer.business.domain.util.Queue
import main.ClicFlyer.business.domain.util.StateMessage

/**
 * Several nullable fields default to "" or false rather than null. copy() is shallow, so the queue
 * and country list are shared between copies.
 */
data class ProfileState(
    val isLoading: Boolean = false,
    val queue: Queue<StateMessage> = Queue(mutableListOf()),
    val message: String = "",
    val spinnerValue: String = "",
    val profileResponse: UserProfile? = null,
    val messageLocal: String = "",
    val selectedLanguage: String? = "",
    val messageLocale: String? = "",
    val isUpdateClicked: Boolean = false,
    val code: String? = "",
    val isUserProfileApiCalled: Boolean? = false,
    val isDeleteAccountApiCalled: Boolean? = false,
    val country: MutableList<Country> = mutableListOf()
)
