package main.ClicFlyer.presentation.retailer

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.runBlocking
import main.ClicFlyer.AppHost
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.presentation.auth.AuthActivity
import main.ClicFlyer.presentation.auth.login.LoginEvents
import main.ClicFlyer.presentation.auth.login.LoginViewModel
import main.ClicFlyer.presentation.auth.onboarding.OnBoardingViewModel
import main.ClicFlyer.presentation.detail.retailer.RetailerDetailFragment
import main.ClicFlyer.presentation.detail.retailer.RetailerDetailFragmentArgs
import main.ClicFlyer.presentation.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Jobs 17 and 20: a guest in Riyadh sees the backend's retailers on the home Retailers tab, taps one
 * and gets that retailer's page with the tabs its data calls for.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h900dp") // tall enough for the whole grid under the banner
class RetailerJobTest {
    @Test
    fun retailersTabListsRetailersAndOpensTheTappedOnesPage() {
        val server = AppHost.startBackend()
        startProviders()
        AppHost.context.getSharedPreferences("clicflyerpref", Context.MODE_PRIVATE).edit()
            .putString("FCM_TOKEN", "test-push-token").commit()
        try {
            lateinit var next: Intent
            ActivityScenario.launch<FragmentActivity>(AppHost.launcherIntent()).use { scenario ->
                lateinit var auth: FragmentActivity
                scenario.onActivity { auth = it }
                val provider = ViewModelProvider(auth)
                val login = provider[LoginViewModel::class.java]
                // on-boarding: Saudi Arabia (its first city is Riyadh), then a guest account
                val onBoarding = provider[OnBoardingViewModel::class.java]
                var countries = emptyList<Country>()
                onBoarding.state.observeForever { if (it.countryList.isNotEmpty()) countries = it.countryList }
                onBoarding.handleGetCountryCity()
                await("countries") { countries.isNotEmpty() }
                onBoarding.updateSelectedCountry(countries.first { it.nameEng == "Saudi Arabia" })
                await("on-boarding stored") {
                    runBlocking { login.sessionManager.appDataStoreManager.readValue("ON_BOARDING_INFO") } != null
                }
                login.onTriggerEvent(LoginEvents.SkipLogin)
                await("guest account") { login.sessionManager.state.value!!.account != null }
                (auth as AuthActivity).navMainActivity()
                await("main screen started") {
                    generateSequence { shadowOf(auth).nextStartedActivity }
                        .firstOrNull { it.component?.className == MainActivity::class.java.name }?.also { next = it } != null
                }
            }

            ActivityScenario.launch<MainActivity>(next).use { scenario ->
                lateinit var main: MainActivity
                scenario.onActivity { main = it }
                await("Retailers tab") { selectTab(main, "Retailers") }
                lateinit var grid: RecyclerView
                await("retailers listed") {
                    main.findViewById<RecyclerView>(R.id.retailer_grid)?.takeIf { it.isShown && names(it).size == 3 }
                        ?.also { grid = it } != null
                }
                assertEquals(listOf("Green Basket", "Family Mart", "Volt Electronics"), names(grid))

                grid.getChildAt(1).findViewById<View>(R.id.top_rl).performClick()
                lateinit var detail: RetailerDetailFragment
                await("retailer page") { (main.shown() as? RetailerDetailFragment)?.also { detail = it }?.view != null }
                assertEquals(2, RetailerDetailFragmentArgs.fromBundle(detail.requireArguments()).retailerId)
                val page = detail.requireView()
                await("retailer name") { page.findViewById<TextView>(R.id.title).text.toString() == "Family Mart" }
                val tabs = page.findViewById<TabLayout>(R.id.tab_layout)
                assertEquals(listOf("Flyers", "All Offers", "Stores"),
                    (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
            }
        } finally {
            AppHost.stop(server)
        }
    }

    /** A device creates the manifest's content providers (Picasso's among them) before the app; Robolectric on first use. */
    private fun startProviders() {
        val context = AppHost.context
        context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PROVIDERS).providers
            ?.forEach { context.contentResolver.acquireContentProviderClient(it.authority)?.close() }
    }

    private fun selectTab(activity: FragmentActivity, title: String): Boolean {
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout) ?: return false
        val tab = (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.firstOrNull { it.text == title } ?: return false
        tab.select()
        return true
    }

    private fun names(grid: RecyclerView): List<String> = (0 until grid.childCount)
        .mapNotNull { grid.getChildAt(it).findViewById<TextView>(R.id.retailor_name)?.text?.toString() }

    private fun FragmentActivity.shown(): Fragment? =
        supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().firstOrNull()
            ?.childFragmentManager?.primaryNavigationFragment

    private fun await(what: String, done: () -> Boolean) {
        var ok = false
        AppHost.pump(30) { done().also { ok = it } }
        if (!ok) fail("timed out waiting for $what")
    }
}
