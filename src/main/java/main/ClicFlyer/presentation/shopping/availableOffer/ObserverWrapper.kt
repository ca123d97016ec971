package main.ClicFlyer.presentation.shopping.availableOffer

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * [Observer] that forwards to a function; two wrappers are equal when they wrap the same function.
 */
 internal class ObserverWrapper<T>(private val observer: (t: T?) -> Unit) :
    Observer<T>, FunctionAdapter {
    override fun onChanged(t: T) {
        observer.invoke(t)
    }

    override fun getFunctionDelegate(): Function<*> {
        return observer
    }

    override fun equals(other: Any?): Boolean {
        // Only an Observer that is also a FunctionAdapter can be equal, and then only if it
        // delegates to the same function.
        if (other !is Observer<*>)
            return false
        if (other !is FunctionAdapter)
            return false
        return observer == other.getFunctionDelegate()
    }

    /**
     * Hashes the wrapped function so that wrappers equal by delegate share a hash.
     */
    override fun hashCode(): Int {
        return observer.hashCode()
    }
}
