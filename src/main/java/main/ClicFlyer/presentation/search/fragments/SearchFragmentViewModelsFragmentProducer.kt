/*
 * Wraps a fixed fragment as a zero-argument function that always returns it.
 */
package main.ClicFlyer.presentation.search.fragments

import androidx.fragment.app.Fragment

private  class SearchFragmentViewModelsFragmentProducer(
    private val fragment: Fragment
) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
