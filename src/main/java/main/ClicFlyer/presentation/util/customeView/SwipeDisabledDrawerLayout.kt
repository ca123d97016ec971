/*
 * A DrawerLayout that ignores touches while the start drawer is hidden, unless isSwipeOpenEnabled
 * is set, so an edge swipe cannot open it. Once the drawer is even partly visible, touches go to
 * DrawerLayout as usual so it can be dragged closed.
 */
package main.ClicFlyer.presentation.util.customeView

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

class SwipeDisabledDrawerLayout @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null,
                                                          defStyleAttr: Int = 0) : DrawerLayout(ctx, attrs, defStyleAttr) {
    var isSwipeOpenEnabled = false
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        try {
            if (!isSwipeOpenEnabled && !isDrawerVisible(GravityCompat.START)) {
                return false
            }
            return super.onInterceptTouchEvent(ev)
        } catch (ne: NullPointerException) {
            ne.printStackTrace()
        }
        return false
    }


    override fun onTouchEvent(ev: MotionEvent): Boolean {


        val handled: Boolean
        if (isSwipeOpenEnabled || isDrawerVisible(GravityCompat.START)) {
            handled = super.onTouchEvent(ev)
        } else {
            handled = false
        }

        return handled;
    }
}
