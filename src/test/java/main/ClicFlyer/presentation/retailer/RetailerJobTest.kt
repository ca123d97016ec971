/*
 * As a guest, reads the home Retailers tab's grid and opens the second retailer's page. It then
 * checks the page's navigation argument, title and tab titles, and opens the Stores tab's distance
 * dialog. Location permissions and the GPS provider are enabled through Robolectric shadows before
 * the Stores tab is selected. names reads only the grid's laid-out children, so the tall screen
 * set by @Config decides how many rows it can see.
 */
package main.ClicFlyer.presentation.retailer

import android.Manifest
import android.app.Application
import android.location.LocationManager
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import main.ClicFlyer.AppHost
import main.ClicFlyer.Journeys
import main.ClicFlyer.R
import main.ClicFlyer.Ui.selectTab
import main.ClicFlyer.Ui.await
import main.ClicFlyer.Ui.shown
import main.ClicFlyer.Ui.tap
import main.ClicFlyer.presentation.detail.retailer.RetailerDetailFragment
import main.ClicFlyer.presentation.detail.retailer.RetailerDetailFragmentArgs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Jobs 17 and 20: a guest in Riyadh sees the backend's retailers on the home Retailers tab, taps one
 * and gets that retailer's page with the tabs its data calls for, and its Stores tab's distance dialog.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp") // tall enough for the whole grid under the banner
class RetailerJobTest {
    @Test
    fun retailersTabListsRetailersAndOpensTheTappedOnesPage() {
        Journeys.asGuest { _, main ->
            await("Retailers tab") { selectTab(main, "Retailers") }
            lateinit var grid: RecyclerView
            // The grid counts only once it is shown with three named rows. The lambda also stores
            // it in grid for the later steps.
            await("retailers listed") {
                main.findViewById<RecyclerView>(R.id.retailer_grid)?.takeIf { it.isShown && names(it).size == 3 }
                    ?.also { grid = it } != null
            }
            assertEquals(listOf("Green Basket", "Family Mart", "Volt Electronics"), names(grid))

            // Child 1 is the second card, Family Mart in the asserted order, so the page that
            // opens is expected to carry retailer id 2.
            grid.getChildAt(1).findViewById<View>(R.id.top_rl).performClick()
            lateinit var detail: RetailerDetailFragment
            await("retailer page") { (main.shown() as? RetailerDetailFragment)?.also { detail = it }?.view != null }
            // The retailer id travels in the fragment's navigation arguments, and it is read back
            // from there.
            assertEquals(2, RetailerDetailFragmentArgs.fromBundle(detail.requireArguments()).retailerId)
            val page = detail.requireView()
            await("retailer name") { page.findViewById<TextView>(R.id.title).text.toString() == "Family Mart" }
            val tabs = page.findViewById<TabLayout>(R.id.tab_layout)
            // The tab titles are compared in order, so a missing, extra or reordered tab fails the
            // check.
            assertEquals(listOf("Flyers", "All Offers", "Stores"),
                (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

            // the Stores tab: the distance bar's far left is 1 km; its empty-list heading is no format string
            shadowOf(AppHost.context as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            // The permissions and an enabled GPS provider are both in place before the Stores tab
            // is selected.
            shadowOf(AppHost.context.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            assertTrue(selectTab(page, "Stores", R.id.tab_layout))
            // The kilometre row is tapped until the latest dialog holds the withKm label.
            await("distance dialog") { tap(page.findViewById(R.id.kmLinear)) && ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.withKm) != null }
            val km = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.withKm)
            // Before the bar is moved, the label shows the default of 5 km, with no decimal.
            assertEquals("Within 5 km", km.text.toString())
            ShadowDialog.getLatestDialog().findViewById<SeekBar>(R.id.seekbarDistance).progress = 1
            // The label follows the bar at once: after progress is set to 1 it reads "1.0 km",
            // with one decimal, unlike the default.
            assertEquals("Within 1.0 km", km.text.toString())
            // The empty-list heading must not show a raw %1$s placeholder.
            assertFalse(page.findViewById<TextView>(R.id.noStore).text.contains("%1\$s"))
        }
    }

    /**
     * childCount covers only laid-out rows, and mapNotNull drops any child without a retailor_name
     * view.
     */
    private fun names(grid: RecyclerView): List<String> = (0 until grid.childCount)
        .mapNotNull { grid.getChildAt(it).findViewById<TextView>(R.id.retailor_name)?.text?.toString() }
}
