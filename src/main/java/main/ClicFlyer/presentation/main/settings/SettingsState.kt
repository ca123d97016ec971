/*
 * Holds the settings screen's state, with defaults for a fresh screen: not loading, no settings
 * yet, an empty queue.
 */
package main.ClicFlyer.presentation.main.settings

import main.ClicFlyer.business.domain.models.CustomerSettings
import main.ClicFlyer.business.domain.util.Queue
import main.ClicFlyer.business.domain.util.StateMessage

data class SettingsState(
    val isLoading: Boolean = false,
    val isGlobalNotificationOff: Boolean ? = false,
    val isGlobalNotificationOffApiCalled: Boolean = true,
    val isGetCustomerDataApiCalled: Boolean = true,
    val queue: Queue<StateMessage> = Queue(mutableListOf()),
    val settings: CustomerSettings? = null,
    var message: String? = "",
    var code: Int? = -1,
    val isUpdateCustomerSettingsApiCalled:Boolean = false
)
