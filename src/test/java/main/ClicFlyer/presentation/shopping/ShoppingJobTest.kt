package main.ClicFlyer.presentation.shopping

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import kotlinx.coroutines.runBlocking
import main.ClicFlyer.AppHost
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.presentation.auth.login.LoginEvents
import main.ClicFlyer.presentation.auth.login.LoginFragment
import main.ClicFlyer.presentation.auth.login.LoginViewModel
import main.ClicFlyer.presentation.auth.onboarding.OnBoardingViewModel
import main.ClicFlyer.presentation.auth.register.RegisterEvents
import main.ClicFlyer.presentation.auth.register.RegisterViewModel
import main.ClicFlyer.presentation.main.MainActivity
import main.ClicFlyer.presentation.shopping.availableOffer.AvailableOfferFragment
import main.ClicFlyer.presentation.shopping.search.ShopSearchFragment
import main.ClicFlyer.presentation.shopping.shoppingCart.ShoppingHomeFragment
import main.ClicFlyer.presentation.shopping.shoppingCart.ShoppingHomeViewModel
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The shopping list jobs: a signed-in user opens the list from the home toolbar, taps "add items",
 * types an item in the shopping search, saves it from the offer screen and sees it in the list
 * the backend replacement returns.
 */
@RunWith(RobolectricTestRunner::class)
class ShoppingJobTest {
    @Test
    fun typedItemIsAddedToTheShoppingList() {
        val server = AppHost.startBackend()
        startProviders()
        AppHost.context.getSharedPreferences("clicflyerpref", Context.MODE_PRIVATE).edit()
            .putString("FCM_TOKEN", "test-push-token").commit()
        try {
            ActivityScenario.launch<FragmentActivity>(AppHost.launcherIntent()).use { scenario ->
                lateinit var auth: FragmentActivity
                scenario.onActivity { auth = it }
                val provider = ViewModelProvider(auth)
                val login = provider[LoginViewModel::class.java]
                val onBoarding = provider[OnBoardingViewModel::class.java]
                var countries = emptyList<Country>()
                onBoarding.state.observeForever { if (it.countryList.isNotEmpty()) countries = it.countryList }
                onBoarding.handleGetCountryCity()
                await("countries") { countries.isNotEmpty() }
                onBoarding.updateSelectedCountry(countries[0])
                await("on-boarding stored") {
                    runBlocking { login.sessionManager.appDataStoreManager.readValue("ON_BOARDING_INFO") } != null
                }

                val email = "shopper@example.com"
                val password = "secret-42"
                val register = provider[RegisterViewModel::class.java]
                listOf(RegisterEvents.OnUpdateName("Shopper"), RegisterEvents.OnUpdateEmail(email),
                    RegisterEvents.OnUpdatePassword(password), RegisterEvents.OnUpdateConfirmPassword(password),
                    RegisterEvents.OnUpdateGender("F"), RegisterEvents.OnTermsAndCondosAgreed(true),
                    RegisterEvents.OnUpdateOtp(""), RegisterEvents.VerifyOtp).forEach(register::onTriggerEvent)
                await("code sent") { register.state.value!!.otpCode == "201" }
                register.onTriggerEvent(RegisterEvents.OnUpdateOtp(server.otpFor(email)!!))
                register.onTriggerEvent(RegisterEvents.VerifyOtp)
                await("code verified") { register.state.value!!.otpCode == "200" }
                register.onTriggerEvent(RegisterEvents.Register)
                await("registered") { register.state.value!!.isApiCalled }
                // the login screen, as on-boarding's confirm opens it
                (auth.supportFragmentManager.findFragmentById(R.id.auth_fragments_container) as NavHostFragment)
                    .navController.navigate(R.id.action_onBoardingFragment_to_loginFragment)
                await("login screen") { auth.shown() is LoginFragment }
                login.onTriggerEvent(LoginEvents.OnUpdateEmail(email))
                login.onTriggerEvent(LoginEvents.OnUpdatePassword(password))
                login.onTriggerEvent(LoginEvents.Login)

                lateinit var next: Intent
                await("main screen started") {
                    generateSequence { shadowOf(auth).nextStartedActivity }
                        .firstOrNull { it.component?.className == MainActivity::class.java.name }?.also { next = it } != null
                }
                ActivityScenario.launch<MainActivity>(next).use { main ->
                    lateinit var home: MainActivity
                    main.onActivity { home = it }
                    await("shopping list") { home.shown() is ShoppingHomeFragment || tap(home, R.id.cart_home) && false }
                    await("add items") { home.shown() is ShopSearchFragment || tap(home, R.id.add_items_btn) && false }

                    val search = home.findViewById<EditText>(R.id.ev_search)
                    search.setText("Birthday candles")
                    search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
                    await("offer search") { home.shown() is AvailableOfferFragment }
                    await("save link") {
                        home.findViewById<TextView>(R.id.tv_no_offer_save).text.contains("Birthday candles") && tap(home, R.id.tv_no_offer_save)
                    }

                    // the list opens on "My offers"; an item without offers shows under "Items"
                    await("list reloaded") {
                        val list = (home.shown() as? ShoppingHomeFragment)?.let { ViewModelProvider(it)[ShoppingHomeViewModel::class.java] }
                        list?.state?.value?.shoppingList?.shoppingListItems?.isNotEmpty() == true && tap(home, R.id.filter_lay)
                    }
                    ShadowDialog.getLatestDialog().findViewById<View>(R.id.items_rl).performClick()
                    await("item in the list") { texts(home.window.decorView).contains("Birthday candles") }
                }
            }
        } finally {
            server.stop()
        }
    }

    /** A device creates the manifest's content providers (Picasso's among them) before the app; Robolectric on first use. */
    private fun startProviders() {
        val context = AppHost.context
        context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PROVIDERS).providers
            ?.forEach { context.contentResolver.acquireContentProviderClient(it.authority)?.close() }
    }

    private fun FragmentActivity.shown(): Fragment? =
        supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().firstOrNull()
            ?.childFragmentManager?.primaryNavigationFragment

    /** Clicks the view when it is shown and takes clicks. */
    private fun tap(activity: Activity, id: Int): Boolean {
        val view = activity.findViewById<View>(id) ?: return false
        if (!view.isShown || !view.isEnabled || !view.hasOnClickListeners()) return false
        return view.performClick()
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString().trim())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun await(what: String, done: () -> Boolean) {
        var ok = false
        AppHost.pump(30) { done().also { ok = it } }
        if (!ok) fail("timed out waiting for $what")
    }
}
