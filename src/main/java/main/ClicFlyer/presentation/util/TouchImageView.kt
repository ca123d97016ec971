package main.ClicFlyer.presentation.util

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector

import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view that zooms with a pinch (1x to 4x), pans while zoomed and resets on a double tap.
 * The picture is placed only through the image matrix, so a tap at a view point can be mapped back
 * onto the bitmap. Listeners hear each scale change and each single tap.
 */
class TouchImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    interface TouchImageViewInterface {
        fun onScaleChange(scale: Float)
        fun onTouchEvents(pointX: Float, pointY: Float)
    }

    private var touchListener: TouchImageViewInterface? = null
    private val fitMatrix = Matrix()
    private val zoomMatrix = Matrix()
    private var scale = 1f

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val factor = (scale * detector.scaleFactor).coerceIn(1f, MAX_SCALE) / scale
            scale *= factor
            zoomMatrix.postScale(factor, factor, detector.focusX, detector.focusY)
            applyMatrix()
            touchListener?.onScaleChange(scale)
            return true
        }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            zoomMatrix.postTranslate(-distanceX, -distanceY)
            applyMatrix()
            return true
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            touchListener?.onTouchEvents(e.x, e.y)
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            fitImage()
            return true
        }
    })

    init {
        scaleType = ScaleType.MATRIX
    }

    fun setTouchImageViewInterface(listener: TouchImageViewInterface) {
        touchListener = listener
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        fitImage()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        fitImage()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        // A zoomed picture keeps the gesture; at 1x the pager around it may take a swipe.
        parent?.requestDisallowInterceptTouchEvent(scale > 1f)
        return true
    }

    /** Fits the whole picture, centred, and drops any zoom. Runs from the super constructor too. */
    private fun fitImage() {
        val d = drawable ?: return
        if (width == 0 || height == 0 || d.intrinsicWidth <= 0 || d.intrinsicHeight <= 0) return
        fitMatrix.setRectToRect(
            RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat()),
            RectF(0f, 0f, width.toFloat(), height.toFloat()), Matrix.ScaleToFit.CENTER
        )
        zoomMatrix.reset()
        applyMatrix()
        if (scale != 1f) {
            scale = 1f
            touchListener?.onScaleChange(scale)
        }
    }

    /** Shows fit plus zoom, moved so the picture stays centred on an axis it doesn't fill and never
     *  leaves a gap at an edge on an axis it does fill. */
    private fun applyMatrix() {
        val d = drawable ?: return
        val m = Matrix(fitMatrix).apply { postConcat(zoomMatrix) }
        val r = RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat())
        m.mapRect(r)
        val dx = shift(r.left, r.right, width.toFloat())
        val dy = shift(r.top, r.bottom, height.toFloat())
        zoomMatrix.postTranslate(dx, dy)
        m.postTranslate(dx, dy)
        imageMatrix = m
    }

    private fun shift(start: Float, end: Float, size: Float): Float = when {
        end - start <= size -> (size - (end - start)) / 2 - start
        start > 0 -> -start
        end < size -> size - end
        else -> 0f
    }

    companion object {
        private const val MAX_SCALE = 4f
    }
}
