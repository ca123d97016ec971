/*
 * Wraps a lambda as a LiveData Observer whose equality and hash follow the wrapped function, so
 * wrappers around equal functions count as the same observer.
 */
package main.ClicFlyer.presentation.search.fragments

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class SearchObserver(private val function: (t: Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        // Any Observer that is also a FunctionAdapter can match, not only another SearchObserver.
        if (other !is Observer<*> || other !is FunctionAdapter) return false
        return getFunctionDelegate() == other.functionDelegate
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(t: Any?) {
        function.invoke(t)
    }

}
