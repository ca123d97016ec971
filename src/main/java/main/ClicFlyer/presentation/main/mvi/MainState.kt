/*
 * Holds the main screen's values: loading flag, city id, account, cities, queued messages,
 * language and settings.
 */
package main.ClicFlyer.presentation.main.mvi

import android.accounts.Account

import main.ClicFlyer.business.domain.models.City
import main.ClicFlyer.business.domain.models.CustomerSettings
import main.ClicFlyer.business.domain.util.Queue
import main.ClicFlyer.business.domain.util.StateMessage

/**
 * Each instance builds its own queue list; message and code are var, so they change without
 * copy().
 */
data class MainState(
    val isLoading: Boolean = false,
    val selectedCity: String = "1",
    val account: Account? = null,
    val cities: List<City> = arrayListOf(),
    val queue: Queue<StateMessage> = Queue(mutableListOf()),
    val selectedLanguage: String? = "",
    val settings: CustomerSettings? = null,

    var message: String? = "",
    var code: Int? = -1
)
