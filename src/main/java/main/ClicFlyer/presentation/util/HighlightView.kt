/*
 * Draws a dark overlay with a clear circular hole and a white ring around a target view.
 * setHighlight measures the target and stores the circle, then triggers a redraw. onDraw fills the
 * whole view, erases the circle, then strokes the ring, and this order is what makes the hole
 * visible.
 */
package main.ClicFlyer.presentation.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View

class HighlightView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#B3000000")  // noir semi-transparent (70%)
        style = Paint.Style.FILL
    }

    /**
     * CLEAR erases the pixels already drawn, which cuts the hole through the dark fill.
     */
    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    private val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 8f
        alpha = 180
    }

    private var highlightX = 0f
    private var highlightY = 0f
    private var highlightRadius = 0f

    init {
        // The erase acts inside this view's own layer, so the content below shows through the
        // hole.
        setLayerType(LAYER_TYPE_HARDWARE, null)
    }

    fun setHighlight(view: android.view.View) {
        // Posted so the target is laid out and its width and height are set before they are read.
        post {
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            // Screen coordinates are used as this view's coordinates. For example, a view at (100,
            // 400) that is 200 by 80 gives a center of (200, 440) and a radius of 120.
            highlightX = location[0] + view.width / 2f
            highlightY = location[1] + view.height / 2f
            highlightRadius = view.width * 0.6f
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), backgroundPaint)
        canvas.drawCircle(highlightX, highlightY, highlightRadius, clearPaint)
        // The 8px stroke is centred 10px beyond the hole, so it covers radius+6 to radius+14 and
        // leaves a 6px dark gap.
        canvas.drawCircle(highlightX, highlightY, highlightRadius + 10f, ringPaint)
    }
}
