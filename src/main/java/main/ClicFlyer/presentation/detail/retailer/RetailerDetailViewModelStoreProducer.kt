/*
 * Supplies the host activity's ViewModelStore, so ViewModels created through it are scoped to the
 * activity.
 */
package main.ClicFlyer.presentation.detail.retailer

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

private class RetailerDetailViewModelStoreProducer(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke() = fragment.requireActivity().viewModelStore
}
