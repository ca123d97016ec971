/*
 * Wraps a lambda as a LiveData Observer, so each change is handed straight to the lambda. Equality
 * and hash code follow the wrapped function.
 */
package main.ClicFlyer.presentation.detail.category

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class CategoryDetailFragmentObserver constructor (
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {

    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            // Two wrappers around the same lambda therefore count as equal, even though they are
            // separate objects.
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
