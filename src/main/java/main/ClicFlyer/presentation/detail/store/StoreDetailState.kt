/*
 * Holds the store detail screen's state: a loading flag, the loaded Store, a queue of
 * StateMessage, the selected language and flags for the add/remove click and the API call.
 */
package main.ClicFlyer.presentation.detail.store

import main.ClicFlyer.business.domain.models.Store
import main.ClicFlyer.business.domain.util.Queue
import main.ClicFlyer.business.domain.util.StateMessage

data class StoreDetailState(
    val isLoading: Boolean = false,
    val storeList: Store? = null,
    val queue: Queue<StateMessage> = Queue(mutableListOf()),
    var selectedLanguage: String? = "",
    val isAddRemoveClicked: Boolean = false,
    val saveState: String = "",
    val isStoreApiCalled: Boolean = false,
)
