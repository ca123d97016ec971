/*
 * Forwards RecyclerView scroll events to a CenterItemCallback. Each scroll's horizontal delta is
 * passed on and dy is dropped. When the scroll state changes to controlState, the first visible
 * position from the LinearLayoutManager is reported.
 */
package com.fennotia

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class OnScrollListener(
    private val layoutManager: LinearLayoutManager,
    private val callback: CenterItemCallback,
    private val controlState: Int
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        callback.onScrolled(dx)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == controlState) {
            // This can be RecyclerView.NO_POSITION (-1), for example when the list has no items.
            val visibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            callback.onScrollFinished(visibleItemPosition)
        }
    }
}
