/*
 * Pairs an optional message text with its UI component and message type.
 */
package main.ClicFlyer.business.domain.util

data class Response(
    val message: String?,
    val uiComponentType: UIComponentType,
    val messageType: MessageType
)
