/*
 * Selects the tab at index and scrolls the tab strip to it, then loads subcategories for the given
 * tab.
 */
package main.ClicFlyer.presentation.detail.category

import com.google.android.material.tabs.TabLayout

internal fun CategoryDetailFragment.selectTabAndLoad(index: Int, tab: TabLayout.Tab) {
    binding.tabLayout.getTabAt(index)?.select()
    binding.tabLayout.setScrollPosition(index, 0f, true)
    getSubCategoryList(tab)
}
