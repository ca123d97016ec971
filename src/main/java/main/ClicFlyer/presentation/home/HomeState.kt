/*
 * Bundles a loading flag, account, settings, app-setting data, favourite stores and a message
 * queue, each starting false, null or over an empty list.
 */
package main.ClicFlyer.presentation.home

import android.accounts.Account
import main.ClicFlyer.business.domain.models.AppSettingData
import main.ClicFlyer.business.domain.models.CustomerSettings
import main.ClicFlyer.business.domain.models.Store
import main.ClicFlyer.business.domain.util.Queue
import main.ClicFlyer.business.domain.util.StateMessage

data class HomeState(
    val isLoading: Boolean = false,
    val account: Account? = null,
    val settings: CustomerSettings? = null,
    var isAppSettingApiCalled: Boolean = false,
    val appSettingData: AppSettingData? = null,
    val isIsFavApiCalled: Boolean = false,
    var favList: List<Store> = ArrayList(),
    val queue: Queue<StateMessage> = Queue(mutableListOf())
)
