package main.ClicFlyer.presentation.util.customeView

import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

import kotlin.math.abs

/**
 * Keeps sideways swipes on a horizontal list inside the list, so the pager around it does not turn
 * the page. A gesture that starts mostly vertical is handed back to the parents.
 */
class DisallowParentSwipeOnItemTouchListener : RecyclerView.SimpleOnItemTouchListener() {

    private var startX = 0f
    private var startY = 0f

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startX = e.x
                startY = e.y
                rv.parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> if (abs(e.y - startY) > abs(e.x - startX)) {
                rv.parent?.requestDisallowInterceptTouchEvent(false)
            }
        }
        return false
    }
}
