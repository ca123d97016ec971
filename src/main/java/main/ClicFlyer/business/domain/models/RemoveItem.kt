/*
 * Holds a code, a count and a message, all required.
 */
package main.ClicFlyer.business.domain.models

data class RemoveItem(
    val code: Int,
    val count: Int,
    val message: String
)
