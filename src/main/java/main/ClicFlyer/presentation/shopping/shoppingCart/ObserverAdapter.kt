/*
 * Wraps a lambda as a lifecycle Observer whose identity is the wrapped function, so two adapters
 * around the same function are equal and hash alike.
 */
package main.ClicFlyer.presentation.shopping.shoppingCart

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Helper class to convert lambda to Observer
internal class ObserverAdapter<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: T) {
        function(value)
    }

    /**
     * Equality holds for any Observer that is also a FunctionAdapter with an equal delegate, not
     * just for this class.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

}
