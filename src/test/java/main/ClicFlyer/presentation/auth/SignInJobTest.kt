/*
 * Signs in through the launcher's real views against a local backend, and each test starts and
 * stops its own server. Most tests run inside onLoginScreen, which launches the launcher activity,
 * goes through the location pickers and hands the server and activity to the test body. The update
 * test sets app settings on the server before launch, and the analytics test first resets the
 * static launch flag. Results are read from toasts, dialogs, started intents and the server's
 * recorded users and analytics events.
 */
package main.ClicFlyer.presentation.auth

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.widget.EditText
import android.widget.RadioButton
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ActivityScenario
import com.google.android.material.tabs.TabLayout
import local.stubs.backend.BackendServer
import main.ClicFlyer.AppHost
import main.ClicFlyer.Journeys
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.util.Constants
import main.ClicFlyer.Ui.await
import main.ClicFlyer.Ui.dialogShown
import main.ClicFlyer.Ui.shown
import main.ClicFlyer.Ui.tap
import main.ClicFlyer.presentation.auth.login.LoginFragment
import main.ClicFlyer.presentation.auth.register.RegisterFragment
import main.ClicFlyer.presentation.home.HomeFragment
import main.ClicFlyer.presentation.main.MainActivity
import main.ClicFlyer.presentation.util.CustomDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/**
 * Signing in as a person does it on the launcher's screens: registering through the register screen's own fields and
 * code dialog, the Facebook and Google buttons up to their SDKs, the app-update prompt of the app settings, and the
 * analytics events the backend receives.
 */
@RunWith(RobolectricTestRunner::class)
class SignInJobTest {
    @Test
    fun registersThroughTheRegisterScreenWithTheMailedCode() = onLoginScreen { server, auth ->
        assertTrue(tap(auth, R.id.create_acc_text))
        await("register screen") { auth.shown() is RegisterFragment }
        type(auth, R.id.etName, "Reg Istered")
        // This address has no top-level domain, so the screen's own check rejects it with the
        // validemail toast.
        type(auth, R.id.etEmail, "reg.istered@example")
        type(auth, R.id.etPassword, "secret-42")
        type(auth, R.id.etConfirmPassword, "secret-42")
        auth.findViewById<RadioButton>(R.id.rbFemale).apply { performClick(); assertTrue(isChecked) }
        auth.findViewById<android.widget.CheckBox>(R.id.cbTermsCondition).isChecked = true
        // the code's own rules answer before anything is sent
        assertTrue(tap(auth, R.id.rlRegisterBtn))
        assertEquals(auth.getString(R.string.validemail), ShadowToast.getTextOfLatestToast())
        type(auth, R.id.etEmail, "reg.istered@example.com")
        type(auth, R.id.etConfirmPassword, "secret-43")
        // tap returns false while the button won't take the click, so the wait retries until one
        // lands.
        await("button again") { tap(auth, R.id.rlRegisterBtn) }
        assertEquals(auth.getString(R.string.passwordtobesame), ShadowToast.getTextOfLatestToast())
        // Neither rejected attempt reached the backend, since its user map is still empty.
        assertTrue(server.users().isEmpty())

        type(auth, R.id.etConfirmPassword, "secret-42")
        await("button again") { tap(auth, R.id.rlRegisterBtn) }
        // CustomDialog keeps its binding in a static field, which is how the test reaches the code
        // boxes.
        await("code dialog") { CustomDialog.mBinding?.root?.isShown == true }
        val code = server.otpFor("reg.istered@example.com")!!
        CustomDialog.mBinding!!.apply {
            // The mailed code fills the four boxes one character each, so a code shorter than four
            // characters would throw here.
            listOf(otp1, otp2, otp3, otp4).forEachIndexed { i, box -> box.setText(code[i].toString()) }
            assertTrue(tap(confirmButton))
        }
        await("registered") { server.users()["reg.istered@example.com"] == "Reg Istered" }
        // Success shows as another dialog, once the code dialog is no longer shown.
        await("success message") { dialogShown() && CustomDialog.mBinding?.root?.isShown != true }
    }

    @Test
    fun facebookAndGoogleButtonsReachTheirSdks() = onLoginScreen { server, auth ->
        assertTrue(tap(auth, R.id.faceBook))
        // The tap starts the SDK's login activity; only its class name is checked, and nothing
        // runs inside it.
        val facebook = shadowOf(auth).nextStartedActivity
        assertEquals("com.facebook.FacebookActivity", facebook?.component?.className)

        // Google goes to the platform's credential service, which never answers under Robolectric: no crash, no
        // sign-in, the login screen stays
        await("google button") { tap(auth, R.id.google) }
        // About three seconds are pumped so that a crash or a sign-in would have time to happen
        // before the screen is checked.
        AppHost.pump(3)
        assertTrue(auth.shown() is LoginFragment)
        assertTrue(server.users().isEmpty())
    }

    @Test
    fun requiredUpdateOpensTheStore() {
        val server = AppHost.startBackend()
        try {
            // Both settings are on the server before launch, so the settings the app reads at
            // start already call for a forced update.
            server.setAppSetting("liveAppVersionCodeAndroid", "999")
            server.setAppSetting("forceRecommendedAndroid", "true")
            ActivityScenario.launch<Activity>(AppHost.launcherIntent()).use { scenario ->
                lateinit var auth: FragmentActivity
                scenario.onActivity { auth = it as FragmentActivity }
                await("update prompt") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
                val prompt = ShadowDialog.getLatestDialog() as AlertDialog
                assertEquals(auth.getString(R.string.update_now), prompt.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
                // forced: no "later"
                assertTrue(prompt.getButton(DialogInterface.BUTTON_NEGATIVE)?.isShown != true)
                prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
                AppHost.pump(1)
                // Started activities are drained in order until the first VIEW intent, skipping
                // any that came earlier; the sequence ends at null, and first then throws.
                val store = generateSequence { shadowOf(auth).nextStartedActivity }.first { it.action == Intent.ACTION_VIEW }
                // The link must name this app's package, and the data string doubles as the
                // failure message.
                assertTrue(store.dataString!!, store.dataString!!.contains("details?id=" + auth.packageName))
            }
        } finally {
            AppHost.stop(server)
        }
    }

    @Test
    fun analyticsEventsReachTheBackend() {
        if (java.lang.Boolean.getBoolean("start.log")) ShadowLog.stream = System.out
        val server = AppHost.startBackend()
        // a new process: the launch is not yet counted (earlier tests of this JVM counted theirs)
        Constants.isAppLaunchCalled = false
        try {
            ActivityScenario.launch<Activity>(AppHost.launcherIntent()).use {
                // The server's recorded analytics are JSON objects; an event counts when its
                // "activity" field reads APP_LAUNCH.
                await("app launch event") { server.analytics().any { it.get("activity")?.asString == "APP_LAUNCH" } }
            }
            // A second launch goes straight to MainActivity with onboarding already done, without
            // the login screens.
            ActivityScenario.launch<MainActivity>(Journeys.onboardedMainIntent()).use { main ->
                lateinit var home: MainActivity
                main.onActivity { home = it }
                // The Categories tab is looked up by its text and selected inside the wait, which
                // passes once such a tab exists.
                await("categories tab") {
                    val tabs = (home.shown() as? HomeFragment)?.view?.findViewById<TabLayout>(R.id.tabLayout)
                    (0 until (tabs?.tabCount ?: 0)).map { tabs!!.getTabAt(it)!! }
                        .firstOrNull { it.text.toString() == "Categories" }?.apply { select() } != null
                }
                await("banner view event") { server.analytics().any { it.get("activity")?.asString == "BANNERIMAGE_VIEW" } }
                AppHost.pump(3) // a banner shows for its duration (milliseconds), so a few seconds see a few views
                val views = server.analytics().count { it.get("activity")?.asString == "BANNERIMAGE_VIEW" }
                // The bound of ten fails the test when banner view events pile up far beyond a few
                // over the pumped seconds.
                assertTrue("$views banner views", views < 10)
            }
        } finally {
            AppHost.stop(server)
        }
    }

    /** The launcher's onboarding pickers (Saudi Arabia, Riyadh, English) up to the login screen. */
    private fun onLoginScreen(body: (BackendServer, FragmentActivity) -> Unit) {
        if (java.lang.Boolean.getBoolean("start.log")) ShadowLog.stream = System.out
        val server = AppHost.startBackend()
        try {
            ActivityScenario.launch<Activity>(AppHost.launcherIntent()).use { scenario ->
                lateinit var auth: FragmentActivity
                scenario.onActivity { auth = it as FragmentActivity }
                Journeys.pickLocation(auth)
                // The body runs while the scenario is still open; use closes the activity
                // afterwards, and finally stops the server even if the body throws.
                body(server, auth)
            }
        } finally {
            AppHost.stop(server)
        }
    }

    /**
     * Sets the field's text directly, without key events, leaving it as typing would.
     */
    private fun type(activity: Activity, id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)
}
