/*
 * Wraps a fragment as a no-argument function that always returns that same fragment.
 */
package main.ClicFlyer.presentation.detail.trending

import androidx.fragment.app.Fragment

class FragmentSupplier(private val fragment: Fragment) : () -> Fragment {
    public override fun invoke(): Fragment {
        return this.fragment
    }
}
