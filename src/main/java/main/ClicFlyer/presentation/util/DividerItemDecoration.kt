/*
 * Draws a drawable as a horizontal divider under each visible RecyclerView row, spanning the
 * list's width inside its padding, and can leave the last visible row without one.
 */
package main.ClicFlyer.presentation.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

class DividerItemDecoration(
    context: Context,
    dividerResId: Int,
    private val showDividerForLastItem: Boolean = true // Add a flag to control the last item
) : RecyclerView.ItemDecoration() {

    /**
     * If the resource yields null, nothing is drawn and the bounds fall back to zero height.
     */
    private var divider: Drawable? = ContextCompat.getDrawable(context, dividerResId)

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight

        val childCount = parent.childCount
        // Loops over attached child views only, so the last index is the last row on screen, not
        // necessarily the adapter's last item.
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams

            val top = child.bottom + params.bottomMargin
            val bottom = top + (divider?.intrinsicHeight ?: 0)

            // Skip drawing divider if it's the last item and showDividerForLastItem is false
            if (!showDividerForLastItem && i == childCount - 1) {
                continue
            }

            divider?.setBounds(left, top, right, bottom)
            divider?.draw(c)
        }
    }
}
