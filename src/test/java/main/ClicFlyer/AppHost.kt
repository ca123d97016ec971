package main.ClicFlyer

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import java.time.Duration
import local.stubs.backend.BackendServer
import org.robolectric.Shadows.shadowOf

/** What the host (a device) gives the app under Robolectric: the backend replacement, a device id, a running main looper. */
object AppHost {
    val context: Context get() = ApplicationProvider.getApplicationContext()

    /** Starts the backend replacement and points the app at it through its own base-URL setting. */
    fun startBackend(port: Int = 0): BackendServer {
        val server = BackendServer.start(port)
        context.getSharedPreferences("PREFERENCE_NAME_NETWORK", Context.MODE_PRIVATE).edit()
            .putString("PREFERENCE_NETWORK_BASE_URL", server.baseUrl()).commit()
        // a device has an id; Robolectric's has none until one is set
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "5f3c0a1e9b2d4c67")
        return server
    }

    fun launcherIntent(): Intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!

    /** Lets the main looper run while the app's network and database threads work, until [done] or the time is up. */
    fun pump(seconds: Int, done: () -> Boolean = { false }) {
        repeat(seconds * 4) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            if (done()) return
            Thread.sleep(250)
        }
    }
}
