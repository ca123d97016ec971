/*
 * Defines the closed set of onboarding events: data classes carry payloads such as the chosen
 * country, city and language, an account upgrade, a geo-change flag or an error message, while
 * objects are requests with no data. Because the class is sealed, a when over it can cover every
 * case without an else branch.
 */
package main.ClicFlyer.presentation.auth.onboarding

import main.ClicFlyer.business.domain.models.Account
import main.ClicFlyer.business.domain.util.StateMessage

sealed class OnBoardingEvents{

    /**
     * Onboarding functions
     */
    data class SetupOnBoardingData(
        val countryId: String,
        val countryName: String,
        val countryNameLocal: String,
        val cityId: String,
        val cityName: String,
        val cityNameLocal: String,
        val language: String
    ): OnBoardingEvents()

    /**
     * Pairs the Account with a separate rememberPassword string.
     */
    data class OnUpGradeUserInfo(
        val account: Account,
        val rememberPassword: String) : OnBoardingEvents()

    // device token
    object AddDeviceToken: OnBoardingEvents()

    // generate JWT
    object GenerateJWToken: OnBoardingEvents()

    // refresh token
    object RefreshJWToken: OnBoardingEvents()

    /**
     * App settings
     */
    object OnGetAppSettings : OnBoardingEvents()

    object OnGetCountryCity : OnBoardingEvents()

    /**
     * Customer settings
     */
    data class GetCustomerSettings(val isGeoChanged: Boolean) : OnBoardingEvents()

    object OnUpdateCustomerSettings : OnBoardingEvents()


    object OnRemoveHeadFromQueue : OnBoardingEvents()

    /**
     * Wraps a StateMessage so failures travel as ordinary events.
     */
    data class Error(val stateMessage: StateMessage) : OnBoardingEvents()

}
