package main.ClicFlyer

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.fail
import org.robolectric.shadows.ShadowDialog

/** What a person does and sees on the screen, for the job tests. */
object Ui {
    /** The screen the activity's nav host shows. */
    fun FragmentActivity.shown(): Fragment? =
        supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().firstOrNull()
            ?.childFragmentManager?.primaryNavigationFragment

    /** Clicks the view when it is shown and takes clicks. */
    fun tap(activity: Activity, id: Int): Boolean = tap(activity.findViewById(id))

    fun tap(view: View?): Boolean {
        if (view == null || !view.isShown || !view.isEnabled || !view.hasOnClickListeners()) return false
        return view.performClick()
    }

    /**
     * Opens the drawer by the toolbar's menu button unless it is open; the drawer slides in as a device draws frames,
     * and Robolectric draws none, so its frames are stepped until [item] shows.
     */
    fun openDrawer(activity: Activity, item: Int) {
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        val menu = (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        if (!drawer.isOpen) await("menu button") { tap(menu) }
        await("drawer open") { drawer.computeScroll(); activity.findViewById<View>(item).isShown }
    }

    /** A finger's tap on [view] at [x], [y]: down and up on the same spot. */
    fun touch(view: View, x: Float = 10f, y: Float = 10f) {
        val now = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            val event = MotionEvent.obtain(now, now, it, x, y, 0)
            view.dispatchTouchEvent(event)
            event.recycle()
        }
    }

    fun dialogShown() = ShadowDialog.getLatestDialog()?.isShowing == true

    /** Picks the row showing [text] in the list dialog that is open, as a finger would. */
    fun choose(text: String) {
        AppHost.pump(1)
        val root = ShadowDialog.getLatestDialog()!!.window!!.decorView
        var row: View? = find(root, text) ?: fail("no row $text in ${texts(root)}") as Nothing
        while (row != null && !row.hasOnClickListeners()) row = row.parent as? View
        row!!.performClick()
        AppHost.pump(1)
    }

    /** The shown view whose text is [text]. */
    fun find(view: View, text: String): View? = when {
        !view.isShown -> null
        view is TextView -> view.takeIf { it.text?.toString() == text }
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** The texts shown in [view], in order. */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Selects the tab titled [title] in the TabLayout [id] under [root]; false while there is none. */
    fun selectTab(root: View, title: String, id: Int = R.id.tabLayout): Boolean {
        val tabs = root.findViewById<TabLayout>(id) ?: return false
        val tab = (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.firstOrNull { it.text == title } ?: return false
        tab.select()
        return true
    }

    /** Selects the home screen's tab titled [title]. */
    fun selectTab(activity: Activity, title: String) = selectTab(activity.window.decorView, title)

    /** The texts of the shown views with [id] under [view], in order. */
    fun textsOf(view: View, id: Int): List<String> = when {
        !view.isShown -> emptyList()
        view.id == id && view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { textsOf(view.getChildAt(it), id) }
        else -> emptyList()
    }

    /** Lets the app run until [done], failing when [what] has not happened within [seconds]. */
    fun await(what: String, seconds: Int = 30, done: () -> Boolean) {
        var ok = false
        AppHost.pump(seconds) { done().also { ok = it } }
        if (!ok) fail("timed out waiting for $what")
    }
}
