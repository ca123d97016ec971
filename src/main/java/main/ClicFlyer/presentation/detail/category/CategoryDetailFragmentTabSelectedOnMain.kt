/*
 * Runs selectTabAndLoad on the main dispatcher, suspending the caller until the tab selection and
 * subcategory load return.
 */
package main.ClicFlyer.presentation.detail.category

import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CategoryDetailFragment.tabSelectedOnMain(index: Int, tab: TabLayout.Tab) = withContext(Dispatchers.Main) {
    selectTabAndLoad(index, tab)
}
