package main.ClicFlyer.presentation.auth

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import com.google.android.material.tabs.TabLayout
import main.ClicFlyer.AppHost
import main.ClicFlyer.R
import main.ClicFlyer.presentation.auth.login.LoginFragment
import main.ClicFlyer.presentation.auth.onboarding.OnBoardingFragment
import main.ClicFlyer.presentation.home.HomeFragment
import main.ClicFlyer.presentation.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

/**
 * First run as a person does it: pick country, city and language in the onboarding pickers,
 * confirm, skip login (guest), and land on the home screen with its tabs and the chosen city.
 */
@RunWith(RobolectricTestRunner::class)
class GuestStartTest {
    @Test
    fun guestPicksLocationSkipsLoginAndSeesHome() {
        if (java.lang.Boolean.getBoolean("start.log")) ShadowLog.stream = System.out
        val server = AppHost.startBackend()
        try {
            ActivityScenario.launch<Activity>(AppHost.launcherIntent()).use { scenario ->
                lateinit var auth: FragmentActivity
                scenario.onActivity { auth = it as FragmentActivity }

                await("country picker") { auth.shown() is OnBoardingFragment && tap(auth, R.id.countrySpinner) && dialogShown() }
                choose("Saudi Arabia")
                assertTrue(tap(auth, R.id.citySpinner))
                choose("Riyadh")
                assertTrue(tap(auth, R.id.languageSpinner))
                choose("English")
                assertTrue(tap(auth, R.id.confirm_button))

                await("login screen") { auth.shown() is LoginFragment }
                await("skip") { tap(auth, R.id.skip_layout) }
                lateinit var next: Intent
                await("main screen started") {
                    generateSequence { shadowOf(auth).nextStartedActivity }
                        .firstOrNull { it.component?.className == MainActivity::class.java.name }?.also { next = it } != null
                }

                ActivityScenario.launch<MainActivity>(next).use { main ->
                    lateinit var home: MainActivity
                    main.onActivity { home = it }
                    await("home tabs") {
                        ((home.shown() as? HomeFragment)?.view?.findViewById<TabLayout>(R.id.tabLayout)?.tabCount ?: 0) > 1
                    }
                    await("city in toolbar") { home.findViewById<TextView>(R.id.locationText)?.text?.toString() == "Riyadh" }
                    await("retailers") { texts(home.window.decorView).contains("Green Basket") }
                    // a guest: an account with the device's unique id and no user id
                    val account = home.sessionManager.state.value!!.account!!
                    assertEquals(0, account.userId)
                    assertTrue(account.uniqueId.isNotBlank())
                }
            }
        } finally {
            server.stop()
        }
    }

    /** A device creates the manifest's content providers (Picasso's among them) before the app; Robolectric on first use. */
    private fun FragmentActivity.shown(): Fragment? =
        supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().firstOrNull()
            ?.childFragmentManager?.primaryNavigationFragment

    /** Clicks the view when it is shown and takes clicks. */
    private fun tap(activity: Activity, id: Int): Boolean {
        val view = activity.findViewById<View>(id) ?: return false
        if (!view.isShown || !view.isEnabled || !view.hasOnClickListeners()) return false
        return view.performClick()
    }

    private fun dialogShown() = ShadowDialog.getLatestDialog()?.isShowing == true

    /** Picks the row showing [text] in the list dialog that is open, as a finger would. */
    private fun choose(text: String) {
        AppHost.pump(1)
        val root = ShadowDialog.getLatestDialog()!!.window!!.decorView
        var row: View? = find(root, text) ?: fail("no row $text in ${texts(root)}") as Nothing
        while (row != null && !row.hasOnClickListeners()) row = row.parent as? View
        row!!.performClick()
        AppHost.pump(1)
    }

    private fun find(view: View, text: String): View? = when (view) {
        is TextView -> view.takeIf { it.text?.toString() == text }
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun await(what: String, done: () -> Boolean) {
        var ok = false
        AppHost.pump(15) { done().also { ok = it } }
        if (!ok) fail("timed out waiting for $what")
    }
}
