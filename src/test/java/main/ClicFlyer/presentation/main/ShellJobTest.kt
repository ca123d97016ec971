package main.ClicFlyer.presentation.main

import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ActivityScenario
import kotlinx.coroutines.runBlocking
import local.stubs.backend.BackendServer
import main.ClicFlyer.AppHost
import main.ClicFlyer.Journeys
import main.ClicFlyer.R
import main.ClicFlyer.Ui.await
import main.ClicFlyer.Ui.dialogShown
import main.ClicFlyer.Ui.find
import main.ClicFlyer.Ui.shown
import main.ClicFlyer.Ui.tap
import main.ClicFlyer.business.datasource.datastore.AppDataStoreManager
import main.ClicFlyer.presentation.auth.AuthActivity
import main.ClicFlyer.presentation.home.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkInfo

/**
 * The main screen's shell jobs: the toolbar's city change, the drawer's share / rate / log out, the notification
 * bell and the offline dialogs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class ShellJobTest {
    companion object {
        /** One port for every test of the class: the app keeps its HTTP clients across tests in one JVM. */
        private val port = java.net.ServerSocket(0).use { it.localPort }
    }

    init {
        if (java.lang.Boolean.getBoolean("start.log")) ShadowLog.stream = System.out
    }

    @Test
    fun offlineStartOffersRetryWhichReloadsWhenOnline() {
        val server = AppHost.startBackend(port)
        val manager = AppHost.context.getSystemService(ConnectivityManager::class.java)
        val connectivity = shadowOf(manager)
        @Suppress("DEPRECATION") val online = manager.activeNetworkInfo
        connectivity.setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, false)
        )
        try {
            ActivityScenario.launch<MainActivity>(Journeys.onboardedMainIntent()).use { launched ->
                lateinit var main: MainActivity
                launched.onActivity { main = it }
                await("offline dialog") { dialogShown() }
                tapDialogButton("Cancel")
                await("no internet dialog") { dialogShown() && find(ShadowDialog.getLatestDialog().window!!.decorView, "Retry") != null }
                connectivity.setActiveNetworkInfo(online)
                tapDialogButton("Retry")
                AppHost.pump(1)
                assertTrue(!dialogShown())
                await("home") { main.shown() is HomeFragment }
            }
        } finally {
            server.stop()
        }
    }

    private fun tapDialogButton(text: String) {
        val root = ShadowDialog.getLatestDialog().window!!.decorView
        var button: View? = find(root, text) ?: throw AssertionError("no $text button")
        while (button != null && !button.hasOnClickListeners()) button = button.parent as? View
        button!!.performClick()
        AppHost.pump(1)
    }
}
