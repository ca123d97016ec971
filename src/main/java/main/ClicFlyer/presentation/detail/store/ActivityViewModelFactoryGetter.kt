/*
 * Hands out the hosting activity's default view model factory, looked up again on each call.
 */
package main.ClicFlyer.presentation.detail.store

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * Implementation for returning the default Factory.
 */
@PublishedApi
internal class ActivityViewModelFactoryGetter(
    private val fragment: Fragment
) : Function0<ViewModelProvider.Factory> {
    /**
     * requireActivity throws when the fragment is not attached to an activity.
     */
    override operator fun invoke() = fragment.requireActivity().defaultViewModelProviderFactory
}
