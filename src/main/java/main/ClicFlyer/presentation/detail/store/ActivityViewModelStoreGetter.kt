package main.ClicFlyer.presentation.detail.store

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * Implementation for accessing the [ViewModelStore] of an [Activity].
 */
@PublishedApi
internal class ActivityViewModelStoreGetter(
    private val fragment: Fragment
): Function0<ViewModelStore> {
    /**
     * requireActivity throws IllegalStateException when the fragment is not attached.
     */
    override operator fun invoke() = fragment.requireActivity().viewModelStore
}
