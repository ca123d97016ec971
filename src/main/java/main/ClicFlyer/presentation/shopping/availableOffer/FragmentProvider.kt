/*
 * A function object that always returns the fragment it was built with.
 */
package main.ClicFlyer.presentation.shopping.availableOffer

import androidx.fragment.app.Fragment

class FragmentProvider (private val fragment: Fragment): () -> Fragment by { fragment }
