/*
 * As a guest, opens search from the home toolbar, types "milk" and waits for a "Milk" suggestion
 * in any letter case. It then sends the keyboard's search action and waits until the result grid's
 * product names are exactly the three expected offers.
 */
package main.ClicFlyer.presentation.search

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import main.ClicFlyer.R
import main.ClicFlyer.Ui.textsOf
import main.ClicFlyer.Journeys
import main.ClicFlyer.Ui.await
import main.ClicFlyer.Ui.shown
import main.ClicFlyer.Ui.texts
import main.ClicFlyer.presentation.home.HomeFragment
import main.ClicFlyer.presentation.search.fragments.SearchFragment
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
        Journeys.asGuest { _, main ->
            await("home") { main.shown() is HomeFragment && main.findViewById<View>(R.id.rlSearch).isShown }
            main.findViewById<View>(R.id.rlSearch).performClick()
            await("search screen") { main.shown() is SearchFragment }
            val search = main.shown()!!.requireView()

            val field = search.findViewById<EditText>(R.id.search_view)
            field.setText("milk")
            // equals with true ignores case, so the typed "milk" matches a "Milk" suggestion.
            await("suggestions") { texts(search.findViewById(R.id.rv_suggestion)).any { it.equals("Milk", true) } }

            // The IME search action, which is what the keyboard's search key sends, starts the
            // search.
            field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            val grid = search.findViewById<View>(R.id.trending_grid)
            await("results") { names(grid).isNotEmpty() }
            val matching = setOf("Fresh milk 2L", "Milk 1L pack of 4", "10 SAR off dairy")
            // Comparing as sets ignores order and repeats, so the wait ends only when exactly
            // these three names show and no others.
            await("all results") { names(grid).toSet() == matching }
        }
    }

    /** The offer names shown on the result cards. */
    private fun names(view: View) = textsOf(view, R.id.product_name_tv)
}
