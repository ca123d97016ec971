/*
 * Drives the account flows end to end in Robolectric against a stub backend. Three tests begin
 * signed in through signedIn, which waits for HomeFragment before handing the server and
 * MainActivity to the test body. The fourth test starts signed out from the launcher intent and
 * starts and stops its own backend. Outcomes are checked on screen, through fragments, toasts and
 * dialogs, and also directly at the backend: profileOf and login build on post, which sends JSON
 * with HttpURLConnection. After a password change or an account deletion, a login with the shared
 * password field is expected to get code 401.
 */
package main.ClicFlyer.presentation.profile

import android.app.Dialog
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ActivityScenario
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.URL
import local.stubs.backend.BackendServer
import main.ClicFlyer.AppHost
import main.ClicFlyer.Journeys
import main.ClicFlyer.R
import main.ClicFlyer.presentation.auth.AuthActivity
import main.ClicFlyer.Ui.await
import main.ClicFlyer.Ui.openDrawer
import main.ClicFlyer.Ui.shown
import main.ClicFlyer.Ui.tap
import main.ClicFlyer.Ui.texts
import main.ClicFlyer.presentation.auth.forgotPassword.ForgotPwdFragment
import main.ClicFlyer.presentation.changePassword.ChangePasswordFragment
import main.ClicFlyer.presentation.home.HomeFragment
import main.ClicFlyer.presentation.main.MainActivity
import main.ClicFlyer.presentation.util.AsymmetricEncryptionUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/**
 * The account jobs: a signed-in user opens Profile from the drawer, edits and saves it, changes the
 * password, deletes the account; a person on the login screen asks for a forgotten password.
 */
@RunWith(RobolectricTestRunner::class)
class AccountJobTest {
    /**
     * Every signedIn account is registered with this password. The password and deletion tests
     * later log in with it and expect a 401, which shows it no longer works.
     */
    private val password = "secret-42"

    @Test
    fun profileShowsTheBackendsDataAndSavesAnEdit() = signedIn("profile@example.com") { server, home ->
        openProfile(home)
        // The name field is filled from the backend's profile. openProfile has already waited for
        // the email, so the form's data has arrived by this point.
        assertEquals("Test User", home.findViewById<EditText>(R.id.name_edit).text.toString())
        home.findViewById<EditText>(R.id.address_edit).setText("12 Olaya Street")
        assertEquals(true, tap(home, R.id.update_profile))
        // The save is checked at the backend rather than on screen. profileOf is read until
        // Address matches, because the update request can finish after tap returns.
        await("address saved") { profileOf(server, home)["Address"].asString == "12 Olaya Street" }
        // Name is read back as well, to show that the save kept the untouched field and did not
        // blank it.
        assertEquals("Test User", profileOf(server, home)["Name"].asString)
    }

    @Test
    fun changedPasswordLogsInAndMismatchIsRefused() = signedIn("changer@example.com") { server, home ->
        openProfile(home)
        // While the change screen is absent, the right side taps Change, and `&& false` discards
        // the tap's result. The lambda is therefore true only once ChangePasswordFragment is
        // current.
        await("change password screen") { home.shown() is ChangePasswordFragment || tap(home, R.id.change) && false }
        home.findViewById<EditText>(R.id.pwd_edit).setText("new-secret-7")
        home.findViewById<EditText>(R.id.c_pwd_edit).setText("new-secret-8")
        // Resetting first means a toast left over from earlier steps cannot satisfy the wait
        // below.
        ShadowToast.reset()
        await("mismatch refused") { tap(home, R.id.update_password) && ShadowToast.getTextOfLatestToast() != null }
        // The two fields differ (new-secret-7 against new-secret-8), which must produce the app's
        // samepassword text.
        assertEquals(home.getString(R.string.samepassword), ShadowToast.getTextOfLatestToast())

        home.findViewById<EditText>(R.id.c_pwd_edit).setText("new-secret-7")
        // With the fields now matching, Update is retapped until ProfileFragment is current again.
        await("back on profile") { home.shown() is ProfileFragment || tap(home, R.id.update_password) && false }
        assertEquals("Password changed successfully.", ShadowToast.getTextOfLatestToast())
        // Logging in directly at the backend proves the change reached it: the new password gets
        // code 200 and the old one gets 401.
        assertEquals(200, login(server, "changer@example.com", "new-secret-7")["code"].asInt)
        assertEquals(401, login(server, "changer@example.com", password)["code"].asInt)
    }

    @Test
    fun deletedAccountLeavesForLoginAndNoLongerLogsIn() = signedIn("leaving@example.com") { server, home ->
        openProfile(home)
        // Delete opens a confirmation dialog, and its confirm button leads to the code step.
        assertEquals(true, tap(home, R.id.delete_accnt))
        assertEquals(true, tap(ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_iCnfrm)))
        // Two things must hold at once: the backend has issued a code for this address, and a
        // showing dialog has the first code box.
        await("code dialog") { server.otpFor("leaving@example.com") != null && latestDialog()?.findViewById<View>(R.id.otp1) != null }
        val code = latestDialog()!!
        // Each box gets the digit at the same index of the backend's code. For example, code
        // "4817" puts '8' into otp2.
        listOf(R.id.otp1, R.id.otp2, R.id.otp3, R.id.otp4).forEachIndexed { i, id ->
            val digit = server.otpFor("leaving@example.com")!![i]
            // A slip in the second box: a wrong digit, deleted, then the right one.
            if (i == 1) code.findViewById<EditText>(id).apply { setText(if (digit == '9') "0" else "9"); setText("") }
            code.findViewById<EditText>(id).setText(digit.toString())
        }
        assertEquals(true, tap(code.findViewById(R.id.tv_submit)))
        // nextStartedActivity hands back one started intent per call and null when none is left,
        // which ends the sequence. Every activity started so far is therefore scanned for
        // AuthActivity.
        await("auth screen started") {
            generateSequence { shadowOf(home).nextStartedActivity }.any { it.component?.className == AuthActivity::class.java.name }
        }
        // Deletion is proven at the backend: the old credentials now get 401.
        assertEquals(401, login(server, "leaving@example.com", password)["code"].asInt)
    }

    @Test
    fun forgottenPasswordGetsTheBackendsAnswerAndBadEmailIsRefused() {
        // Setting the start.log system property sends Robolectric's log to standard output.
        if (java.lang.Boolean.getBoolean("start.log")) ShadowLog.stream = System.out
        // This test does not go through Journeys.signedIn, so it starts its own backend here and
        // stops it in finally.
        val server = AppHost.startBackend()
        try {
            ActivityScenario.launch<FragmentActivity>(AppHost.launcherIntent()).use { scenario ->
                lateinit var auth: FragmentActivity
                scenario.onActivity { auth = it }
                Journeys.pickLocation(auth)
                // Same retry form as above: the forgot link is retapped until ForgotPwdFragment is
                // current.
                await("forgot password screen") { auth.shown() is ForgotPwdFragment || tap(auth, R.id.forgot_text) && false }
                assertEquals("Submit", auth.findViewById<android.widget.TextView>(R.id.submit).text.toString())

                // An address with no dot after the @ is expected to be refused with the app's
                // validemail toast.
                auth.findViewById<EditText>(R.id.etEmail).setText("nobody@example")
                ShadowToast.reset()
                await("bad email refused") { tap(auth, R.id.rlSubmit) && ShadowToast.getTextOfLatestToast() != null }
                assertEquals(auth.getString(R.string.validemail), ShadowToast.getTextOfLatestToast())

                auth.findViewById<EditText>(R.id.etEmail).setText("nobody@example.com")
                // A well-formed unknown address is answered by the backend in a dialog. The check
                // reads every text in the showing dialog's window, and Submit is retapped until
                // the backend's message appears.
                await("backend's answer") {
                    latestDialog()?.let { texts(it.window!!.decorView) }?.contains("Email ID does not exist.") == true ||
                        tap(auth, R.id.rlSubmit) && false
                }
            }
        } finally {
            AppHost.stop(server)
        }
    }

    /** Registers and logs in [email] from the launcher, then runs [job] on the main screen's home. */
    private fun signedIn(email: String, job: (BackendServer, MainActivity) -> Unit) = Journeys.signedIn(email, password) { server, home ->
        await("home") { home.shown() is HomeFragment }
        // The job runs only once HomeFragment is current, so every signedIn test begins on the
        // home screen.
        job(server, home)
    }

    /** The drawer's Profile item, the drawer opened by the toolbar's menu button; waits until the backend's email shows. */
    private fun openProfile(home: MainActivity) {
        // The next wait retaps the Profile label until ProfileFragment is shown.
        openDrawer(home, R.id.profileDrawerLabel)
        await("profile screen") { home.shown() is ProfileFragment || tap(home, R.id.profileDrawerLabel) && false }
        // An empty email box means the profile request has not filled the form yet.
        await("profile data") { home.findViewById<EditText>(R.id.email_Edit).text.isNotEmpty() }
    }


    /**
     * Only a dialog that is still showing counts, so a dismissed earlier dialog reads as null.
     */
    private fun latestDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /**
     * The user id comes from the app's own session state, so the backend is asked about the
     * signed-in account. The `!!` calls throw if no account is held, and the reply's data object
     * is returned.
     */
    private fun profileOf(server: BackendServer, home: MainActivity): JsonObject =
        post(server, "api/UserAPI/GetCustomerProfile", """{"userid": ${home.sessionManager.state.value!!.account!!.userId}}""")["data"].asJsonObject

    /** What the backend answers a login with [password] (sent encrypted, as the app sends it). */
    private fun login(server: BackendServer, email: String, password: String): JsonObject =
        post(server, "api/UserAPI/UserLoginV3", JsonObject().apply {
            addProperty("Email", email); addProperty("Password", AsymmetricEncryptionUtil.getEncryptedString(password))
        }.toString())

    /**
     * Reading inputStream throws for an HTTP error status, so a failed call ends the test instead
     * of returning a JsonObject.
     */
    private fun post(server: BackendServer, path: String, body: String): JsonObject {
        val http = URL(server.baseUrl() + path).openConnection() as HttpURLConnection
        http.requestMethod = "POST"
        http.doOutput = true
        http.setRequestProperty("Content-Type", "application/json")
        http.outputStream.use { it.write(body.toByteArray()) }
        return http.inputStream.use { JsonParser.parseReader(it.reader()).asJsonObject }
    }
}
