package main.ClicFlyer

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import kotlinx.coroutines.runBlocking
import local.stubs.backend.BackendServer
import main.ClicFlyer.Ui.await
import main.ClicFlyer.Ui.choose
import main.ClicFlyer.Ui.dialogShown
import main.ClicFlyer.Ui.shown
import main.ClicFlyer.Ui.tap
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.presentation.auth.login.LoginEvents
import main.ClicFlyer.presentation.auth.login.LoginFragment
import main.ClicFlyer.presentation.auth.login.LoginViewModel
import main.ClicFlyer.presentation.auth.onboarding.OnBoardingFragment
import main.ClicFlyer.presentation.auth.onboarding.OnBoardingViewModel
import main.ClicFlyer.presentation.auth.register.RegisterEvents
import main.ClicFlyer.presentation.auth.register.RegisterViewModel
import main.ClicFlyer.presentation.main.MainActivity
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** The ways into the main screen that the job tests share (GuestStartTest and LoginJobTest take them by hand). */
object Journeys {
    /**
     * A guest: the launcher's onboarding takes Saudi Arabia and Riyadh (the app stores them through its own data
     * store), then the login screen's skip. Returns the MainActivity intent the app starts.
     */
    fun onboardedMainIntent(): Intent = ActivityScenario.launch<FragmentActivity>(AppHost.launcherIntent()).use { scenario ->
        lateinit var auth: FragmentActivity
        scenario.onActivity { auth = it }
        val login = onBoard(auth)
        toLogin(auth)
        login.onTriggerEvent(LoginEvents.SkipLogin)
        mainStartedBy(auth)
    }

    /** Onboarding on the launcher's [auth] activity with Saudi Arabia, Riyadh and English. */
    fun onBoard(auth: FragmentActivity): LoginViewModel {
        val provider = ViewModelProvider(auth)
        val login = provider[LoginViewModel::class.java]
        val onBoarding = provider[OnBoardingViewModel::class.java]
        var countries = emptyList<Country>()
        onBoarding.state.observeForever { if (it.countryList.isNotEmpty()) countries = it.countryList }
        onBoarding.handleGetCountryCity()
        // by name: the app lists the countries from its cache, whose order changes as each fetch replaces the rows
        await("countries") { countries.any { it.nameEng == "Saudi Arabia" } }
        // as the confirm button stores it: the country with the picked city and language
        val country = countries.first { it.nameEng == "Saudi Arabia" }
        onBoarding.updateSelectedCountry(country.copy(cities = mutableListOf(country.cities.first { it.nameEng == "Riyadh" }),
            languages = mutableListOf(country.languages.first { it.id == "en" })))
        await("on-boarding stored") {
            runBlocking { login.sessionManager.appDataStoreManager.readValue("ON_BOARDING_INFO") } != null
        }
        return login
    }

    /** The login screen, as on-boarding's confirm opens it. */
    private fun toLogin(auth: FragmentActivity) {
        (auth.supportFragmentManager.findFragmentById(R.id.auth_fragments_container) as NavHostFragment)
            .navController.navigate(R.id.action_onBoardingFragment_to_loginFragment)
        await("login screen") { auth.shown() is LoginFragment }
    }

    /** The launcher's onboarding pickers as a person uses them: Saudi Arabia, Riyadh, English, confirm; then the login screen. */
    fun pickLocation(auth: FragmentActivity) {
        await("country picker") { auth.shown() is OnBoardingFragment && tap(auth, R.id.countrySpinner) && dialogShown() }
        choose("Saudi Arabia")
        assertTrue(tap(auth, R.id.citySpinner))
        choose("Riyadh")
        assertTrue(tap(auth, R.id.languageSpinner))
        choose("English")
        assertTrue(tap(auth, R.id.confirm_button))
        await("login screen") { auth.shown() is LoginFragment }
    }

    /** The MainActivity intent the launcher's [auth] activity has started. */
    fun mainStartedBy(auth: FragmentActivity): Intent {
        lateinit var next: Intent
        await("main screen started") {
            generateSequence { shadowOf(auth).nextStartedActivity }
                .firstOrNull { it.component?.className == MainActivity::class.java.name }?.also { next = it } != null
        }
        return next
    }

    /**
     * On the launcher's [auth] activity: onboarding in Riyadh, registration of [email] through the register
     * screen's view model with the code the backend mailed, then login on the login screen. Returns the MainActivity
     * intent the app starts.
     */
    fun registerAndLogIn(server: BackendServer, auth: FragmentActivity, email: String, password: String = "secret-42"): Intent {
        val login = onBoard(auth)
        val provider = ViewModelProvider(auth)
        val register = provider[RegisterViewModel::class.java]
        // the register screen first loads the countries from the cache; that answer replaces the whole state, typed fields too
        await("register screen loaded") { register.state.value!!.country.isNotEmpty() }
        listOf(RegisterEvents.OnUpdateName("Test User"), RegisterEvents.OnUpdateEmail(email),
            RegisterEvents.OnUpdatePassword(password), RegisterEvents.OnUpdateConfirmPassword(password),
            RegisterEvents.OnUpdateGender("F"), RegisterEvents.OnTermsAndCondosAgreed(true),
            RegisterEvents.OnUpdateOtp(""), RegisterEvents.VerifyOtp).forEach(register::onTriggerEvent)
        await("code sent") { register.state.value!!.otpCode == "201" }
        register.onTriggerEvent(RegisterEvents.OnUpdateOtp(server.otpFor(email)!!))
        register.onTriggerEvent(RegisterEvents.VerifyOtp)
        await("code verified") { register.state.value!!.otpCode == "200" }
        register.onTriggerEvent(RegisterEvents.Register)
        await("registered") { register.state.value!!.isApiCalled }
        toLogin(auth)
        login.onTriggerEvent(LoginEvents.OnUpdateEmail(email))
        login.onTriggerEvent(LoginEvents.OnUpdatePassword(password))
        login.onTriggerEvent(LoginEvents.Login)
        return mainStartedBy(auth)
    }

    /** A guest after onboarding: runs [job] on the main screen the app starts, with the backend replacement, which stops afterwards. */
    fun asGuest(job: (BackendServer, MainActivity) -> Unit) = withBackend { server -> onMain(onboardedMainIntent()) { job(server, it) } }

    /**
     * A user who registers as [email] and logs in from the launcher: runs [job] on the main screen the app then starts,
     * with the backend replacement, which stops afterwards.
     */
    fun signedIn(email: String, password: String = "secret-42", job: (BackendServer, MainActivity) -> Unit) = withBackend { server ->
        ActivityScenario.launch<FragmentActivity>(AppHost.launcherIntent()).use { scenario ->
            lateinit var auth: FragmentActivity
            scenario.onActivity { auth = it }
            onMain(registerAndLogIn(server, auth, email, password)) { job(server, it) }
        }
    }

    private fun withBackend(body: (BackendServer) -> Unit) {
        if (java.lang.Boolean.getBoolean("start.log")) ShadowLog.stream = System.out
        val server = AppHost.startBackend()
        try {
            body(server)
        } finally {
            AppHost.stop(server)
        }
    }

    private fun onMain(intent: Intent, job: (MainActivity) -> Unit) = ActivityScenario.launch<MainActivity>(intent).use { launched ->
        lateinit var main: MainActivity
        launched.onActivity { main = it }
        job(main)
    }
}
