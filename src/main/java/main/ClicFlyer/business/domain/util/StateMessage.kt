/*
 * Wraps a single Response so it is queued and compared as one item.
 */
package main.ClicFlyer.business.domain.util

data class StateMessage(
    val response : Response
)
