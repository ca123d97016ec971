/*
 * The events that can be sent to the home screen's state handling. Sealed, so a `when` over them
 * can be exhaustive. Objects carry no data; data classes carry their one value.
 */
package main.ClicFlyer.presentation.home

import main.ClicFlyer.business.domain.util.StateMessage

sealed class HomeEvents{

    object OnGetCustomerSettings: HomeEvents()
    object OnAppSettingsData: HomeEvents()

    object OnGetFavStore: HomeEvents()
    object OnLogout: HomeEvents()
    object OnRetry: HomeEvents()

    object OnRemoveHeadFromQueue : HomeEvents()

    data class Error(val stateMessage: StateMessage) : HomeEvents()

    data class SetAlarmNotification(
        val notification: Boolean
    ) : HomeEvents()

    data class SetTabName(
        val tabName: String
    ) : HomeEvents()

    object RefreshJWToken : HomeEvents()
    object GenerateJWToken : HomeEvents()

}
