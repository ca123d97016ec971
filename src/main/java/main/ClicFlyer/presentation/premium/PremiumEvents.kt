/*
 * Closed set of events for the premium package: one Error wrapping a StateMessage and three
 * argument-free singleton commands.
 */
package main.ClicFlyer.presentation.premium

import main.ClicFlyer.business.domain.util.StateMessage

sealed class PremiumEvents{
    data class Error(val stateMessage: StateMessage) : PremiumEvents()
    object OnRemoveHeadFromQueue : PremiumEvents()
    object GetProductDetails: PremiumEvents()
    object OnLogout: PremiumEvents()
}
