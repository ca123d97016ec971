/*
 * Supplies the host activity's default ViewModel factory; requireActivity throws if the fragment
 * is detached.
 */
package main.ClicFlyer.presentation.detail.retailer

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

private class RetailerDetailViewModelFactoryProducer(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke() = fragment.requireActivity().defaultViewModelProviderFactory
}
