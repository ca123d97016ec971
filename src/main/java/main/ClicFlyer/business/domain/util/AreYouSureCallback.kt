/*
 * Declares two no-argument callbacks, proceed() and cancel(), for a yes-or-no choice.
 */
package main.ClicFlyer.business.domain.util

interface AreYouSureCallback {

    fun proceed()

    fun cancel()

}
