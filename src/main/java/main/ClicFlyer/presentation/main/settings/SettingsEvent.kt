/*
 * Lists every input the settings screen can send as a closed set of subclasses, so a `when` over
 * them can cover each case without an else branch.
 */
package main.ClicFlyer.presentation.main.settings

import main.ClicFlyer.business.domain.util.StateMessage

sealed class SettingsEvent {

    object GetCustomerSettings : SettingsEvent()

    /**
     * Carries all five toggles together as Booleans, unlike the single-value setters below, which
     * take Strings.
     */
    data class GetUpdateCustomerSettings(
        val newFlyer: Boolean,
        val offerExpiry: Boolean,
        val isDataSaverMode: Boolean,
        val isReset: Boolean,
        val nearByOfferAlerts: Boolean
    ) : SettingsEvent()

    data class SetNewFlyer(val newFlyer: String): SettingsEvent()

    data class SetNotificationHeader(val notificationHeader: String): SettingsEvent()

    data class SetOfferExpiry(val offerExpiry: String): SettingsEvent()

    data class SetDataSaver(val dataSaver: String): SettingsEvent()

    data class SetIsLoginClick(val isLoginClick: Boolean): SettingsEvent()

    object OnRetry : SettingsEvent()

    object  OnRemoveHeadFromQueue: SettingsEvent()

    data class Error(
        val stateMessage: StateMessage
    ) : SettingsEvent()
}
