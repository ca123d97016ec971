/*
 * Snapshot of premium screen state, usually replaced through copy. Each new instance gets its own
 * fresh Queue, because the default expression runs again for every construction.
 * subscriptionDeviceType and isItemClicked are var, so they can also be changed in place.
 */
package main.ClicFlyer.presentation.premium

import main.ClicFlyer.business.domain.util.Queue
import main.ClicFlyer.business.domain.util.StateMessage

data class PremiumState(
    val isLoading: Boolean = false,
    val queue : Queue<StateMessage> = Queue(mutableListOf()),
    val selectedLanguage : String? = "",
    val products : List<String>? = null,
    val currentSubscribedProductId : String? = null,
    var subscriptionDeviceType : String? = null,
    var isItemClicked :Boolean = false,
    val isRestoredClicked :Boolean = false,
    val result : String = ""
)
