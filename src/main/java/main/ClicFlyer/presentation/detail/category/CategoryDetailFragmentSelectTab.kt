/*
 * Selects the tab at tabPosition; an out-of-range position does nothing.
 */
package main.ClicFlyer.presentation.detail.category

internal fun CategoryDetailFragment.selectTab(tabPosition: Int) {
    binding.tabLayout.getTabAt(tabPosition)?.select()
}
