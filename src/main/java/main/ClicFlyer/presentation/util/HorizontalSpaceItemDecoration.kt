package main.ClicFlyer.presentation.util

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * A gap of space pixels after every item of a horizontal list but the last, on the end side
 * (the left one in right-to-left layouts).
 */
class HorizontalSpaceItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) == state.itemCount - 1) return
        if (parent.layoutDirection == View.LAYOUT_DIRECTION_RTL) outRect.left = space else outRect.right = space
    }
}
