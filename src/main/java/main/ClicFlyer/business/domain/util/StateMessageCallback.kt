/*
 * Declares one callback, removeMessageFromStack(), with no arguments or result.
 */
package main.ClicFlyer.business.domain.util

interface StateMessageCallback {

    fun removeMessageFromStack()
}
