package main.ClicFlyer.presentation.util

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Even gaps around the cells of a staggered grid with spanCount columns. A data class, so a new
 * instance with the same values finds and removes the one that was added.
 */
data class StaggeredGridSpacingItemDecoration(
    private val spacing: Int,
    private val spanCount: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val column = (view.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.spanIndex ?: 0
        // Each column gives up the same share of the gaps, so all cells keep one width.
        outRect.left = spacing - column * spacing / spanCount
        outRect.right = (column + 1) * spacing / spanCount
        outRect.top = if (parent.getChildAdapterPosition(view) < spanCount) spacing else 0
        outRect.bottom = spacing
    }
}
