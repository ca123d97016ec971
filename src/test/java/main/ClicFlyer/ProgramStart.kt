package main.ClicFlyer

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.test.core.app.ActivityScenario
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

/**
 * Starts the program the way its host does: the launcher activity of the manifest, inside the real
 * Application, against the backend replacement on this machine (pointed at through the app's own
 * base-URL setting). It lets the main looper run, prints the screen that shows and its visible texts,
 * and saves a screenshot to target/screenshots/start.png. With -Dstart.taps it first makes the taps a person gives,
 * starting each activity the app asks for. Not a test: README's start command runs it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ProgramStart {
    @Test
    fun start() {
        if (java.lang.Boolean.getBoolean("start.log")) ShadowLog.stream = System.out
        val server = AppHost.startBackend(Integer.getInteger("backend.port", 0))
        try {
            val scenarios = mutableListOf(ActivityScenario.launch<Activity>(AppHost.launcherIntent()))
            var activity: Activity? = null
            scenarios.last().onActivity { activity = it }
            AppHost.pump(Integer.getInteger("start.seconds", 8))
            // the taps a person makes, in order: a view id's name or a text shown on the screen or in its dialog
            for (step in System.getProperty("start.taps", "").split(',').map(String::trim).filter(String::isNotEmpty)) {
                var done = false
                AppHost.pump(30) {
                    done = tap(activity!!, step)
                    done
                }
                if (!done) {
                    println("no view to tap for: $step")
                    break
                }
                AppHost.pump(3)
                // the host starts the activity the app asks for
                shadowOf(activity!!).nextStartedActivity?.takeIf { it.component?.packageName == activity!!.packageName }?.let {
                    scenarios += ActivityScenario.launch<Activity>(it)
                    scenarios.last().onActivity { next -> activity = next }
                    AppHost.pump(Integer.getInteger("start.seconds", 8))
                }
            }
            report(activity!!)
            scenarios.reversed().forEach { it.close() }
        } finally {
            server.stop()
        }
    }

    private fun report(activity: Activity) {
        println("screen: ${activity.javaClass.name}" +
            ((activity as? FragmentActivity)?.supportFragmentManager?.let { " > " + shown(it).joinToString(" > ") } ?: ""))
        val root = activity.window.decorView.rootView
        texts(root).forEach { println("  $it") }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screenshots/start.png").apply { parentFile!!.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${file.absolutePath}")
    }

    private fun tap(activity: Activity, step: String): Boolean {
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
        val id = activity.resources.getIdentifier(step, "id", activity.packageName)
        var view = listOfNotNull(dialog, activity.window.decorView).firstNotNullOfOrNull {
            (if (id != 0) it.findViewById<View>(id)?.takeIf(View::isShown) else null) ?: Ui.find(it, step)
        }
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        return view != null && view.isEnabled && view.performClick()
    }

    private fun shown(manager: FragmentManager): List<String> =
        manager.fragments.filter(Fragment::isVisible).flatMap {
            listOf(it.javaClass.simpleName) + shown(it.childFragmentManager)
        }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is EditText -> listOf("[${view.text.ifEmpty { view.hint ?: "" }}]")
        view is TextView -> listOfNotNull(view.text?.toString()?.trim()?.takeIf { it.isNotEmpty() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
