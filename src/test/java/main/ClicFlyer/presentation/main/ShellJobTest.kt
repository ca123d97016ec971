/*
 * Drives the main screen's shell under Robolectric: the toolbar's city picker, the drawer's share,
 * rate and logout entries, the offline dialogs, and a bottom sheet surviving re-creation. For the
 * guest tests, asGuest sets the order: start the backend replacement, run onboard (which closes
 * its own scenario and returns MainActivity's intent), launch MainActivity, wait for HomeFragment,
 * run the body with the scenario as receiver, and stop the backend in finally even when an
 * assertion fails. Screens the app hands off to are checked through Robolectric's started-activity
 * queue without being opened, and dialogs through ShadowDialog's latest dialog. The offline test
 * repeats the same steps by hand so it can change the shadow ConnectivityManager's active network
 * before MainActivity launches.
 */
package main.ClicFlyer.presentation.main

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ActivityScenario
import kotlinx.coroutines.runBlocking
import local.stubs.backend.BackendServer
import main.ClicFlyer.AppHost
import main.ClicFlyer.Journeys
import main.ClicFlyer.R
import main.ClicFlyer.Ui.await
import main.ClicFlyer.Ui.openDrawer
import main.ClicFlyer.Ui.dialogShown
import main.ClicFlyer.Ui.find
import main.ClicFlyer.Ui.shown
import main.ClicFlyer.Ui.tap
import main.ClicFlyer.Ui.texts
import main.ClicFlyer.presentation.BottomSheetFragment
import main.ClicFlyer.presentation.auth.AuthActivity
import main.ClicFlyer.presentation.home.HomeFragment
import main.ClicFlyer.presentation.util.MethodsUtils.callAlert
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

/** The main screen's shell jobs: the toolbar's city change, the drawer's share / rate / log out, the offline dialogs. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class ShellJobTest {
    init {
        // Setting the start.log system property sends Robolectric's log output to standard output
        // for these runs.
        if (java.lang.Boolean.getBoolean("start.log")) ShadowLog.stream = System.out
    }

    @Test
    fun cityPickedInTheToolbarIsShownAndSaved() = asGuest { server, main ->
        val location = main.findViewById<TextView>(R.id.locationText)
        await("city shown") { location.text.toString() == "Riyadh" }
        // Kept so the last wait can tell a rebuilt home fragment from this one by identity.
        val home = main.shown()
        assertTrue(tap(location))
        // The city list is a PopupWindow held in MainActivity's private popupWindow field, which
        // popup reads by reflection.
        val list = popup(main).contentView as ViewGroup
        await("cities listed") { find(list, "Jeddah") != null && find(list, "Riyadh") != null }
        var row: View? = find(list, "Jeddah")
        // The match is the city's text view, so the loop climbs its parents to the row that has
        // the click listener; the !! fails the test if no ancestor has one.
        while (row != null && !row.hasOnClickListeners()) row = row.parent as? View
        row!!.performClick()
        await("Jeddah in the toolbar", 60) { location.text.toString() == "Jeddah" }
        // The backend replacement's customer settings hold string values, so picking Jeddah must
        // show up as CityId "2".
        await("Jeddah in the backend's settings") { server.customerSettings().any { it["CityId"] == "2" } }
        // The identity check proves the home screen was replaced after the save, rather than the
        // old one still being shown.
        await("saved (code 0): back to a new home") { main.shown() is HomeFragment && main.shown() !== home }
    }

    @Test
    fun drawerSharesTheAppLinkAndOpensTheStore() = asGuest { _, main ->
        openDrawer(main, R.id.shareAppLinkDrawerLabel)
        assertTrue(tap(main, R.id.shareAppLinkDrawerLabel))
        lateinit var chooser: Intent
        await("share chooser") { shadowOf(main).nextStartedActivity?.also { chooser = it } != null }
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // the app's text and the referral link, which carries the device's id
        val text = send.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.startsWith(main.getString(R.string.shareapp)) && text.contains("5f3c0a1e9b2d4c67"))
        // Removing the shareapp prefix leaves the link, so the device's id must be inside its _p
        // query parameter, not just anywhere in the text.
        assertTrue(text, Uri.parse(text.removePrefix(main.getString(R.string.shareapp))).getQueryParameter("_p")?.contains("5f3c0a1e9b2d4c67") == true)

        openDrawer(main, R.id.rateDrawerLabel)
        assertTrue(tap(main, R.id.rateDrawerLabel))
        lateinit var rate: Intent
        await("store page") { shadowOf(main).nextStartedActivity?.also { rate = it } != null }
        assertEquals(Intent.ACTION_VIEW, rate.action)
        // The store page is recognised by a details?id= ending that carries this app's package
        // name.
        assertTrue(rate.dataString!!, rate.dataString!!.endsWith("details?id=${main.packageName}"))
    }

    @Test
    fun signedInUserLogsOutFromTheDrawer() {
        Journeys.signedIn("leaver@example.com") { _, main ->
            await("home") { main.shown() is HomeFragment }
            openDrawer(main, R.id.logoutDrawerLabel)
            // For a signed-in user the drawer shows the logout label and hides the login label.
            assertTrue(!main.findViewById<View>(R.id.loginDrawerLabel).isShown)
            assertEquals("Logout", main.findViewById<TextView>(R.id.logoutDrawerLabel).text.toString())
            assertTrue(tap(main, R.id.logoutDrawerLabel))
            assertTrue(dialogShown())
            assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("Do you want to logout?"))
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.yes).performClick()
            await("auth screen") {
                // generateSequence reads the started-activity queue until it returns null, so
                // AuthActivity is found even when other activities were started before it.
                generateSequence { shadowOf(main).nextStartedActivity }.any { it.component?.className == AuthActivity::class.java.name }
            }
            await("stored user gone") {
                // readValue is called inside runBlocking, and the stored user id counts as removed
                // when it is either null or empty.
                runBlocking { main.appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID") }.isNullOrEmpty()
            }
        }
    }

    @Test
    fun offlineStartOffersRetryWhichReloadsWhenOnline() {
        val server = AppHost.startBackend()
        try {
            val next = onboard()
            val manager = AppHost.context.getSystemService(ConnectivityManager::class.java)
            val connectivity = shadowOf(manager)
            // Kept so that this same network can be made active again before Retry.
            @Suppress("DEPRECATION") val online = manager.activeNetworkInfo
            // A Wi-Fi network that is available but in the DISCONNECTED state and not connected,
            // made active before the launch so the app starts offline.
            connectivity.setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, false)
            )
            ActivityScenario.launch<MainActivity>(next).use { launched ->
                lateinit var main: MainActivity
                launched.onActivity { main = it }
                await("offline dialog") { dialogShown() }
                // Cancelling the first offline dialog must bring up a second dialog that offers
                // Retry.
                tapDialogButton("Cancel")
                await("no internet dialog") { dialogShown() && find(ShadowDialog.getLatestDialog().window!!.decorView, "Retry") != null }
                connectivity.setActiveNetworkInfo(online)
                tapDialogButton("Retry")
                // tapDialogButton has already pumped once, so the dialog must be gone right after
                // Retry, before home is awaited.
                assertTrue(!dialogShown())
                await("home") { main.shown() is HomeFragment }
            }
        } finally {
            AppHost.stop(server)
        }
    }

    /** The sheet of numbers to call stays open, with its numbers, when the system re-creates the screen (rotation). */
    @Test
    fun numbersSheetSurvivesTheScreensRecreation() = asGuest { _, first ->
        val numbers = listOf("966110000001", "966120000002")
        // callAlert opens the numbers sheet on the first activity instance.
        callAlert(first, numbers)
        await("numbers sheet") { sheetNumbers(first) == numbers }
        // recreate destroys and rebuilds the activity, so the old reference is stale and a fresh
        // one is taken through onActivity.
        recreate()
        lateinit var main: MainActivity
        onActivity { main = it }
        await("numbers sheet after the re-creation") { sheetNumbers(main) == numbers }
    }

    /**
     * A guest who went through onboarding (Saudi Arabia, Riyadh, English) and skipped login, on the home screen;
     * [body] runs on the screen's scenario.
     */
    private fun asGuest(body: ActivityScenario<MainActivity>.(BackendServer, MainActivity) -> Unit) {
        val server = AppHost.startBackend()
        try {
            // onboard closes its own scenario first; only its returned intent reaches this launch.
            ActivityScenario.launch<MainActivity>(onboard()).use { launched ->
                lateinit var main: MainActivity
                launched.onActivity { main = it }
                await("home") { main.shown() is HomeFragment }
                // The body gets the scenario as receiver, so tests can call recreate and
                // onActivity directly.
                launched.body(server, main)
            }
        } finally {
            AppHost.stop(server)
        }
    }

    /** The onboarding pickers and the login screen's skip, as GuestStartTest goes; returns the MainActivity intent. */
    private fun onboard(): Intent = ActivityScenario.launch<Activity>(AppHost.launcherIntent()).use { scenario ->
        lateinit var auth: FragmentActivity
        // The launcher activity is used as a FragmentActivity, which is what the onboarding
        // pickers work on.
        scenario.onActivity { auth = it as FragmentActivity }
        Journeys.pickLocation(auth)
        // tap returns false while the skip layout cannot take the tap, so the wait keeps retrying
        // until it does.
        await("skip") { tap(auth, R.id.skip_layout) }
        Journeys.mainStartedBy(auth)
    }

    private fun tapDialogButton(text: String) {
        val root = ShadowDialog.getLatestDialog().window!!.decorView
        // A missing button fails with every text the dialog holds, so a wrong label shows what was
        // there instead.
        var button: View? = find(root, text) ?: throw AssertionError("no $text button in ${texts(root)}")
        // The text match may be a child of the clickable view, so the loop climbs parents until
        // one has a listener.
        while (button != null && !button.hasOnClickListeners()) button = button.parent as? View
        button!!.performClick()
        // One pump lets work posted by the click run before the caller checks the result.
        AppHost.pump(1)
    }

    /** The numbers the open numbers sheet lists, or null while none is open. */
    private fun sheetNumbers(main: MainActivity): List<String>? =
        main.supportFragmentManager.fragments.filterIsInstance<BottomSheetFragment>().firstOrNull()
            ?.dialog?.findViewById<View>(R.id.rv_numbers)?.let { texts(it) }

    /** The city list the toolbar's city opens. */
    private fun popup(main: MainActivity): PopupWindow =
        MainActivity::class.java.getDeclaredField("popupWindow").apply { isAccessible = true }.get(main) as PopupWindow
}
