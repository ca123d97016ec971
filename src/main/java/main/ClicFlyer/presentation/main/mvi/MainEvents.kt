/*
 * Defines the closed set of MainEvents: data-class events carry their inputs, while object events
 * are singletons with no payload.
 */
package main.ClicFlyer.presentation.main.mvi

import main.ClicFlyer.business.domain.models.City
import main.ClicFlyer.business.domain.util.StateMessage

/**
 * Because the class is sealed, a when over MainEvents can cover all subtypes without an else
 * branch.
 */
sealed class MainEvents {
    data class OnGetCitiesFromDB(
        val countryID: String
    ) : MainEvents()

    data class SetSelectedCity(
        val city: City
    ) : MainEvents()

    data class SetScreenName(
        val screenName: String
    ) : MainEvents()

    /**
     * Sends the data-saver flag, the reset flag and the city id together.
     */
    data class GetUpdateCustomerSettings(
        val isDataSaverMode: Boolean,
        val isReset: Boolean,
        val cityId: String
    ) : MainEvents()


    object GetAdVisibility : MainEvents()

    object AddDeviceToken : MainEvents()

    data class Error(
        val stateMessage: StateMessage
    ) : MainEvents()

    data class SetIsLoginClick(
        val isLoginClick: Boolean
    ) : MainEvents()


    object GenerateJWToken : MainEvents()

    object RefreshJWToken : MainEvents()

    object OnRemoveHeadFromQueue : MainEvents()

}
