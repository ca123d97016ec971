/*
 * Yields ViewModel creation extras, preferring the optional producer's non-null result and falling
 * back to the host activity's defaults.
 */
package main.ClicFlyer.presentation.auth.onboarding

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val provided = this.extrasProducer?.invoke()
        if (provided != null) {
            return provided
        }
        // Throws when the fragment has no activity.
        return this.fragment.requireActivity().defaultViewModelCreationExtras
    }
}
