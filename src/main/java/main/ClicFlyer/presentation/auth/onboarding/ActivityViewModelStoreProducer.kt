/*
 * Hands out the host activity's ViewModelStore, scoping view models to the activity instead of the
 * fragment.
 */
package main.ClicFlyer.presentation.auth.onboarding

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProducer(private val fragment: Fragment) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
