/*
 * Runs the app's launcher activity under Robolectric against the local backend replacement. It
 * checks that the onboarding country picker lists exactly the countries that backend serves. The
 * backend is stopped in a finally block through AppHost.stop, which first lets the app's last
 * calls finish.
 */
package main.ClicFlyer

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ActivityScenario
import main.ClicFlyer.Ui.await
import main.ClicFlyer.Ui.dialogShown
import main.ClicFlyer.Ui.shown
import main.ClicFlyer.Ui.tap
import main.ClicFlyer.Ui.texts
import main.ClicFlyer.presentation.auth.AuthActivity
import main.ClicFlyer.presentation.auth.onboarding.OnBoardingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun firstRunShowsOnboardingWithTheCountriesTheBackendServes() {
        val server = AppHost.startBackend()
        try {
            ActivityScenario.launch<Activity>(AppHost.launcherIntent()).use { scenario ->
                lateinit var auth: FragmentActivity
                // The cast throws ClassCastException before the assertion below if the launcher
                // activity is not a FragmentActivity.
                scenario.onActivity { auth = it as FragmentActivity }
                assertTrue(auth is AuthActivity)
                // the country picker opens its list once the countries have come
                await("country picker") { auth.shown() is OnBoardingFragment && tap(auth, R.id.countrySpinner) && dialogShown() }
                // One more second of main-looper time before the dialog's shown texts are read.
                AppHost.pump(1)
                // texts collects every shown TextView in the dialog, and the blank ones are
                // dropped below before sorting.
                val rows = texts(ShadowDialog.getLatestDialog()!!.window!!.decorView)
                // in any order: the app lists them from its cache, where each fetch replaces the rows
                assertEquals(listOf("Indonesia", "Saudi Arabia", "United Arab Emirates"), rows.filter { it.isNotBlank() }.sorted())
            }
        } finally {
            AppHost.stop(server)
        }
    }
}
