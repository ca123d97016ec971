/*
 * Wraps a lambda as a LiveData Observer, passing each onChanged value straight to it.
 */
package main.ClicFlyer.presentation.main

import androidx.lifecycle.Observer

//Util Observer Functions
class ObserverAdapter<T>(private val function: (T) -> Unit) : Observer<T>, kotlin.jvm.internal.FunctionAdapter {
    override fun onChanged(value: T) = function(value)

    /**
     * Equal to any Observer that is also a FunctionAdapter with an equal function delegate, so two
     * adapters around one lambda match.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
                other is kotlin.jvm.internal.FunctionAdapter &&
                this.getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun getFunctionDelegate() = function
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
