/*
 * Wraps a Kotlin function as a LiveData Observer that forwards each change to that function. Its
 * equality and hash code come from the wrapped function, so two adapters around the same function
 * are equal to each other and hash alike.
 */
package main.ClicFlyer.presentation.alloffer

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// region MVI Listener
@Suppress("NAME_SHADOWING")
internal class AllOfferObserverAdapter(function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

    private val function = function

    override fun equals(other: Any?): Boolean {
        val otherAdapter = (other as? Observer<*>)?.run { this as? FunctionAdapter }
        return otherAdapter != null && getFunctionDelegate() == otherAdapter.getFunctionDelegate()
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(p0: Any?) {
        function.invoke(p0)
    }
}
//endregion
