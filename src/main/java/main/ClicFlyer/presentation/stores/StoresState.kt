/*
 * Holds the stores screen state that the view model replaces by copying, with loading and
 * store-call flags, banners, stores, a message queue and the selected language.
 */
package main.ClicFlyer.presentation.stores

import main.ClicFlyer.business.domain.models.HomeBanner
import main.ClicFlyer.business.domain.models.Store
import main.ClicFlyer.business.domain.util.Queue
import main.ClicFlyer.business.domain.util.StateMessage

data class StoresState(
    val isLoading: Boolean = false,
    val banners: List<HomeBanner> = ArrayList(),
    var storeList: List<Store> = ArrayList(),
    val isStoreApiCalled: Boolean = false,
    val queue: Queue<StateMessage> = Queue(mutableListOf()),
    var selectedLanguage:String?=""

)
