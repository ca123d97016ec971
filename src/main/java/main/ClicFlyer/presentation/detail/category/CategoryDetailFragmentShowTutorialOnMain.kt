/*
 * Switches to the main dispatcher so that measureTutorialRect reads view sizes on the UI thread.
 */
package main.ClicFlyer.presentation.detail.category

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CategoryDetailFragment.showTutorialOnMain() = withContext(Dispatchers.Main) {
    measureTutorialRect()
}
