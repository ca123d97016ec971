/*
 * Adapts a single-argument Kotlin function into a LiveData Observer, with equality and hashing
 * based on the wrapped function.
 */
package main.ClicFlyer.presentation.detail.trending

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(private val function: Function1<T?, Unit>) : Observer<T>, FunctionAdapter {
    // Two observers are equal when they wrap the same function
    public override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            // Comparing delegates makes two adapters built around the same function compare equal
            // and hash alike.
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }
    }

    public override fun getFunctionDelegate(): Function<*> {
        return this.function
    }

    public override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    /**
     * Each changed value is passed straight to the wrapped function.
     */
    public override fun onChanged(value: T) {
        this.function.invoke(value)
    }
}
