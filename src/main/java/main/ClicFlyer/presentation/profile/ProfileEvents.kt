/*
 * Defines the closed set of events a profile screen sends to its handler, each carrying its own
 * inputs. Error and OnRemoveHeadFromQueue follow the same message-queue pattern as the premium
 * screen.
 */
package main.ClicFlyer.presentation.profile

import main.ClicFlyer.business.domain.util.StateMessage

sealed class ProfileEvents {
    data class OnUpdateProfile(
		val name: String,
        val email: String,
        val address: String,
        val dob: String,
        val gender: String,
        val countryCode: String,
        val phoneNumber: String,
    ) : ProfileEvents()

    object OnGetCitiesFromCache : ProfileEvents()

    object GetUserProfile : ProfileEvents()

    data class DeleteAccount(
		val otp: String,
        val email: String
    ) : ProfileEvents()

    data class UpdateCode(
		val code: String,
    ) : ProfileEvents()

    data class Error(
        val stateMessage: StateMessage
    ) : ProfileEvents()

    object OnRemoveHeadFromQueue : ProfileEvents()
}
