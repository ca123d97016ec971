/*
 * Wraps a lambda as a LiveData Observer whose equality and hash follow the wrapped function.
 */
package main.ClicFlyer.presentation.detail.retailer

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class RetailerDetailObserver(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) = function(value)

    override fun equals(other: Any?): Boolean {
        // Equal only when the other is also a function-adapting observer wrapping an equal
        // function.
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode() = getFunctionDelegate().hashCode()

    override fun getFunctionDelegate(): Function<*> = function
}
