/*
 * Returns a lambda that always yields the fragment captured here.
 */
package main.ClicFlyer.presentation.detail.category

import androidx.fragment.app.Fragment

internal fun viewModelsFragmentProducer(fragment: Fragment): () -> Fragment = { fragment }
