package main.ClicFlyer.presentation.search

import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ActivityScenario
import kotlinx.coroutines.runBlocking
import main.ClicFlyer.AppHost
import main.ClicFlyer.R
import main.ClicFlyer.business.datasource.datastore.AppDataStoreManager
import main.ClicFlyer.business.domain.models.City
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.models.Language
import main.ClicFlyer.presentation.home.HomeFragment
import main.ClicFlyer.presentation.main.MainActivity
import main.ClicFlyer.presentation.search.fragments.SearchFragment
import main.ClicFlyer.presentation.util.MethodsUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A user who went through onboarding (Riyadh, English) opens search from the home toolbar, types
 * "milk", sees the backend's suggestions, searches, and sees exactly the offers that match.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class SearchJobTest {
    @Test
    fun typedTextGivesSuggestionsAndMatchingOffers() {
        val server = AppHost.startBackend()
        // what onboarding stores for the country, city and language picked
        val country = Country("1", "+966", "Saudi Arabia", "السعودية", "", "",
            listOf(City("1", "1", "Riyadh", "الرياض")), listOf(Language("en", "English", "English")))
        runBlocking { AppDataStoreManager(AppHost.context as Application).setValue("ON_BOARDING_INFO", MethodsUtils.objectToString(country)) }
        try {
            // the intent AuthActivity.navMainActivity builds
            val intent = Intent(AppHost.context, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            ActivityScenario.launch<MainActivity>(intent).use { scenario ->
                lateinit var main: MainActivity
                scenario.onActivity { main = it }
                await("home") { main.shown() is HomeFragment && main.findViewById<View>(R.id.rlSearch).isShown }
                main.findViewById<View>(R.id.rlSearch).performClick()
                await("search screen") { main.shown() is SearchFragment }
                val search = main.shown()!!.requireView()

                val field = search.findViewById<EditText>(R.id.search_view)
                field.setText("milk")
                await("suggestions") { texts(search.findViewById(R.id.rv_suggestion)).any { it.equals("Milk", true) } }

                field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
                val grid = search.findViewById<View>(R.id.trending_grid)
                await("results") { names(grid).isNotEmpty() }
                AppHost.pump(2)
                assertEquals(setOf("Fresh milk 2L", "Milk 1L pack of 4", "10 SAR off dairy"), names(grid).toSet())
            }
        } finally {
            server.stop()
        }
    }

    private fun MainActivity.shown() =
        (supportFragmentManager.findFragmentById(R.id.main_fragments_container) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    /** The offer names shown on the result cards. */
    private fun names(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view.id == R.id.product_name_tv -> listOf((view as TextView).text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { names(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun await(what: String, done: () -> Boolean) {
        var ok = false
        AppHost.pump(30) { done().also { ok = it } }
        if (!ok) fail("timed out waiting for $what")
    }
}
