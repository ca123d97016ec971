/*
 * Adapts a plain lambda into a LiveData Observer whose onChanged simply forwards each value to
 * that lambda.
 */
package main.ClicFlyer.presentation.nearBy

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

/**
 * Class to handle observers
 */
internal class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            // Another observer that also exposes a function delegate is equal when both wrap the
            // same function, and hashCode follows the same delegate.
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(value: Any?) {
        function(value)
    }
}
