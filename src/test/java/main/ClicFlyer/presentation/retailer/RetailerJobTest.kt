package main.ClicFlyer.presentation.retailer

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import main.ClicFlyer.Journeys
import main.ClicFlyer.R
import main.ClicFlyer.Ui.selectTab
import main.ClicFlyer.Ui.await
import main.ClicFlyer.Ui.shown
import main.ClicFlyer.presentation.detail.retailer.RetailerDetailFragment
import main.ClicFlyer.presentation.detail.retailer.RetailerDetailFragmentArgs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Jobs 17 and 20: a guest in Riyadh sees the backend's retailers on the home Retailers tab, taps one
 * and gets that retailer's page with the tabs its data calls for.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp") // tall enough for the whole grid under the banner
class RetailerJobTest {
    @Test
    fun retailersTabListsRetailersAndOpensTheTappedOnesPage() {
        Journeys.asGuest { _, main ->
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
    }

    private fun names(grid: RecyclerView): List<String> = (0 until grid.childCount)
        .mapNotNull { grid.getChildAt(it).findViewById<TextView>(R.id.retailor_name)?.text?.toString() }
}
