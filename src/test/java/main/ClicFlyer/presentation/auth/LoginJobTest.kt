/*
 * Registers and logs in through the launcher activity's view models rather than its views, against
 * the local backend. Events are fed to RegisterViewModel and to the login view model that
 * Journeys.onBoard returns. Each step polls their state until the backend's answer lands, and the
 * mailed code is read back from the server. A wrong password must put an error on the login queue
 * and leave the session empty; the right one must fill the session's account.
 */
package main.ClicFlyer.presentation.auth

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import main.ClicFlyer.AppHost
import main.ClicFlyer.Journeys
import main.ClicFlyer.Ui.await
import main.ClicFlyer.presentation.auth.login.LoginEvents
import main.ClicFlyer.presentation.auth.register.RegisterEvents
import main.ClicFlyer.presentation.auth.register.RegisterViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The login job end to end: the launcher activity's Hilt view models register a user (emailed code
 * verified first), then log in against the backend replacement; passwords travel RSA-encrypted
 * and the backend decrypts them, so both steps only pass if that works.
 */
@RunWith(RobolectricTestRunner::class)
class LoginJobTest {
    @Test
    fun registeredUserLogsInAndWrongPasswordIsRefused() {
        val server = AppHost.startBackend()
        try {
            ActivityScenario.launch<FragmentActivity>(AppHost.launcherIntent()).use { scenario ->
                lateinit var auth: FragmentActivity
                scenario.onActivity { auth = it }
                // The provider is scoped to the auth activity, so the register view model lives as
                // long as that activity.
                val provider = ViewModelProvider(auth)
                val login = Journeys.onBoard(auth)
                val session = login.sessionManager

                val email = "new.user@example.com"
                val password = "secret-42"
                val register = provider[RegisterViewModel::class.java]
                // the register screen first loads the countries from the cache; that answer replaces the whole state, typed fields too
                await("register screen loaded") { register.state.value!!.country.isNotEmpty() }
                // VerifyOtp with an empty code ends with otpCode "201", which the test takes as
                // the code having been sent. Only then is the real code entered and verified,
                // which should give "200".
                listOf(RegisterEvents.OnUpdateName("New User"), RegisterEvents.OnUpdateEmail(email),
                    RegisterEvents.OnUpdatePassword(password), RegisterEvents.OnUpdateConfirmPassword(password),
                    RegisterEvents.OnUpdateGender("M"), RegisterEvents.OnTermsAndCondosAgreed(true),
                    RegisterEvents.OnUpdateOtp(""), RegisterEvents.VerifyOtp).forEach(register::onTriggerEvent)
                await("code sent") { register.state.value!!.otpCode == "201" }
                // server.otpFor reads the code the backend issued for this email; if none was
                // issued, the !! fails the test here.
                register.onTriggerEvent(RegisterEvents.OnUpdateOtp(server.otpFor(email)!!))
                register.onTriggerEvent(RegisterEvents.VerifyOtp)
                await("code verified") { register.state.value!!.otpCode == "200" }
                register.onTriggerEvent(RegisterEvents.Register)
                await("registered") { register.state.value!!.isApiCalled }
                assertEquals(0, register.state.value!!.registerCode)
                val userId = register.state.value!!.userId

                login.onTriggerEvent(LoginEvents.OnUpdateEmail(email))
                login.onTriggerEvent(LoginEvents.OnUpdatePassword("wrong-pass"))
                login.onTriggerEvent(LoginEvents.Login)
                await("refusal") { login.state.value!!.queue.isNotEmpty() }
                assertEquals("Incorrect password or email ID.", login.state.value!!.queue.peek()!!.response.message)
                assertNull(session.state.value!!.account)

                // The refusal is dropped first, so the later peek sees only what the second login
                // put on the queue.
                login.onTriggerEvent(LoginEvents.OnRemoveHeadFromQueue)
                login.onTriggerEvent(LoginEvents.OnUpdatePassword(password))
                login.onTriggerEvent(LoginEvents.OnRememberPassword(true)) // "Remember password" ticked
                login.onTriggerEvent(LoginEvents.Login)
                // The wait also stops on a queue message, so a failed login shows up as an
                // assertion with its message instead of a timeout.
                await("login") { session.state.value!!.account != null || login.state.value!!.queue.isNotEmpty() }
                assertNull(login.state.value!!.queue.peek()?.response?.message)
                val account = session.state.value!!.account!!
                assertEquals(email, account.email)
                // The register state holds the user id as a string and the account holds it as a
                // number, hence toString.
                assertEquals(userId, account.userId.toString())
                assertEquals("1", session.state.value!!.isLogin)
                // The server records the remember-me flag of each login call in order: false for
                // the refused try, true for the ticked one.
                assertEquals(listOf("false", "true"), server.rememberMe())
            }
        } finally {
            AppHost.stop(server)
        }
    }
}
