/*
 * Waits 100 ms, then smooth-scrolls the subcategory list to offerPositionClicked. Nothing happens
 * unless its layout manager is a StaggeredGridLayoutManager.
 */
package main.ClicFlyer.presentation.detail.category

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import kotlinx.coroutines.delay

internal suspend fun CategoryDetailFragment.scrollToOffer() {
    // Suspends only this coroutine, without blocking the thread.
    delay(100)
    if (binding.subcatategoryList.layoutManager != null && binding.subcatategoryList.layoutManager is StaggeredGridLayoutManager) {
        val layoutManager = binding.subcatategoryList.layoutManager!!
        layoutManager.smoothScrollToPosition(binding.subcatategoryList, RecyclerView.State(), offerPositionClicked)
    }
}
