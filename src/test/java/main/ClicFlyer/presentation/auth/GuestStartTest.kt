/*
 * Drives a first launch end to end against a local backend. The launcher activity goes through the
 * onboarding pickers and the skip, and the intent it hands on is launched as MainActivity. The
 * home screen is then polled until its tabs, city and retailers appear, and the session's account
 * is checked to be a guest's. The backend starts before anything else and is stopped in finally,
 * so a failing step still stops it.
 */
package main.ClicFlyer.presentation.auth

import android.app.Activity
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ActivityScenario
import com.google.android.material.tabs.TabLayout
import main.ClicFlyer.AppHost
import main.ClicFlyer.Journeys
import main.ClicFlyer.R
import main.ClicFlyer.Ui.await
import main.ClicFlyer.Ui.shown
import main.ClicFlyer.Ui.tap
import main.ClicFlyer.Ui.texts
import main.ClicFlyer.presentation.home.HomeFragment
import main.ClicFlyer.presentation.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/**
 * First run as a person does it: pick country, city and language in the onboarding pickers,
 * confirm, skip login (guest), and land on the home screen with its tabs and the chosen city.
 */
@RunWith(RobolectricTestRunner::class)
class GuestStartTest {
    @Test
    fun guestPicksLocationSkipsLoginAndSeesHome() {
        // Setting the start.log system property sends Robolectric's log output to stdout for a run
        // that needs debugging.
        if (java.lang.Boolean.getBoolean("start.log")) ShadowLog.stream = System.out
        val server = AppHost.startBackend()
        try {
            ActivityScenario.launch<Activity>(AppHost.launcherIntent()).use { scenario ->
                lateinit var auth: FragmentActivity
                scenario.onActivity { auth = it as FragmentActivity }

                Journeys.pickLocation(auth)
                await("skip") { tap(auth, R.id.skip_layout) }
                // The intent handed on from the auth activity is launched by hand as a second
                // scenario, nested inside the first.
                val next = Journeys.mainStartedBy(auth)

                ActivityScenario.launch<MainActivity>(next).use { main ->
                    lateinit var home: MainActivity
                    main.onActivity { home = it }
                    // While the home fragment or its view is missing, the tab count falls back to
                    // 0, so the wait keeps polling instead of throwing.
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
            AppHost.stop(server)
        }
    }
}
