package main.ClicFlyer.presentation.detail.store

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Adapts a Kotlin lambda to a LiveData Observer and exposes that lambda as its function delegate.
 */
internal class StoreDetailObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) = function(value)

    override fun getFunctionDelegate(): Function<*> = function

    // Two adapters are equal when they wrap the same function, so observers can be removed again
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    /**
     * Hash comes from the wrapped function, matching equals, so hashed collections find the same
     * adapter.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
