package main.ClicFlyer.presentation.detail.store

import androidx.fragment.app.Fragment

/**
 * Implementation for returning the [Fragment] itself as the owner.
 */
@PublishedApi
internal class OwnerFragmentGetter(private val fragment: Fragment) : Function0<Fragment> {
    /**
     * Returns the same fragment instance on every call, with no lookup.
     */
    override operator fun invoke(): Fragment = fragment
}
