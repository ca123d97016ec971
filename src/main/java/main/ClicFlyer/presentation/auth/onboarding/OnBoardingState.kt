/*
 * Models onboarding screen state: a loading flag, flags for which API calls have run, the fetched
 * countries, customer and app settings, the chosen country and a queue of pending state messages.
 */
package main.ClicFlyer.presentation.auth.onboarding

import main.ClicFlyer.business.domain.models.AppSettingData
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.models.CustomerSettings
import main.ClicFlyer.business.domain.models.defaultCountry
import main.ClicFlyer.business.domain.util.Queue
import main.ClicFlyer.business.domain.util.StateMessage

/**
 * Most fields are val, so updates go through copy(); isAppSettingApiCalled, message and code are
 * var and can also change in place, with code starting at -1.
 */
data class OnBoardingState(
    val isLoading: Boolean = false,
    val isCountryApiCalled: Boolean = false,
    val countryList:List<Country> = emptyList(),
    val settings:CustomerSettings? = null,
    val isJWTTokenGenerated :Boolean? = null,
    val isGetCustomerSettingApiCalled: Boolean = false,
    val isUpdateCustomerSettingApiCalled : Boolean = false,
    var isAppSettingApiCalled : Boolean = false,
    val appSettingData : AppSettingData? = null,
    val isUpGradeSuccess : Boolean = false,
    val selectedCountry : Country = defaultCountry("",""),
    val queue: Queue<StateMessage> = Queue(mutableListOf()),
    var message:String? = "",
    var code : Int? = -1,
)
