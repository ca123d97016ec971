package main.ClicFlyer

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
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

    /** Lets the app run until [done], failing when [what] has not happened within [seconds]. */
    fun await(what: String, seconds: Int = 30, done: () -> Boolean) {
        var ok = false
        AppHost.pump(seconds) { done().also { ok = it } }
        if (!ok) fail("timed out waiting for $what")
    }
}
