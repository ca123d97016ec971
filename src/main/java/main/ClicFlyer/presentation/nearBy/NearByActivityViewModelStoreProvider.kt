/*
 * Yields the host activity's ViewModelStore, sharing ViewModels with it; throws if the fragment is
 * detached.
 */
package main.ClicFlyer.presentation.nearBy

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class NearByActivityViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
