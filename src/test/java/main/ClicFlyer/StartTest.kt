package main.ClicFlyer

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import main.ClicFlyer.presentation.auth.AuthActivity
import main.ClicFlyer.presentation.auth.onboarding.OnBoardingFragment
import main.ClicFlyer.presentation.auth.onboarding.OnBoardingViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun firstRunShowsOnboardingWithTheCountriesTheBackendServes() {
        val server = AppHost.startBackend()
        try {
            ActivityScenario.launch<Activity>(AppHost.launcherIntent()).use { scenario ->
                lateinit var viewModel: OnBoardingViewModel
                scenario.onActivity { activity ->
                    assertTrue(activity is AuthActivity)
                    viewModel = ViewModelProvider(activity as FragmentActivity)[OnBoardingViewModel::class.java]
                }
                AppHost.pump(10) { viewModel.state.value!!.countryList.isNotEmpty() }
                scenario.onActivity { activity ->
                    val host = (activity as FragmentActivity).supportFragmentManager
                        .findFragmentById(R.id.auth_fragments_container) as NavHostFragment
                    assertTrue(host.childFragmentManager.fragments.single() is OnBoardingFragment)
                }
                val countries = viewModel.state.value!!.countryList.map { it.nameEng }
                assertEquals(listOf("Saudi Arabia", "United Arab Emirates", "Indonesia"), countries)
            }
        } finally {
            server.stop()
        }
    }
}
