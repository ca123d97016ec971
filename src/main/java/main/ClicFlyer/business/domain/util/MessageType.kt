/*
 * Five stateless message kinds; plain classes, so test them with is, not ==.
 */
package main.ClicFlyer.business.domain.util

sealed class MessageType{

    class Success: MessageType()

    class Error: MessageType()

    class Info: MessageType()

    class None: MessageType()

    class General: MessageType()
}
