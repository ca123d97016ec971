/*
 * Robolectric tests that run the app as a guest through Journeys.asGuest, whose block receives a
 * backend server and the home MainActivity. Each test polls with await until a view condition
 * holds, taps what it found, then waits for the next screen and checks its contents. The private
 * helpers find list cards by the exact text of one of their views, the part of a card that takes
 * the tap, and the trending page's grid and save buttons. The banner test also counts the
 * analytics events the server has received.
 */
package main.ClicFlyer.presentation.trending

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import main.ClicFlyer.AppHost
import main.ClicFlyer.Journeys
import main.ClicFlyer.R
import main.ClicFlyer.Ui.textsOf
import main.ClicFlyer.Ui.selectTab
import main.ClicFlyer.Ui.await
import main.ClicFlyer.Ui.dialogShown
import main.ClicFlyer.Ui.shown
import main.ClicFlyer.Ui.tap
import main.ClicFlyer.Ui.texts
import main.ClicFlyer.Ui.touch
import main.ClicFlyer.presentation.VideoPlayerFragment
import main.ClicFlyer.presentation.category.CategoryFragment
import main.ClicFlyer.presentation.couponTabs.fragments.OnlineCouponFragment
import main.ClicFlyer.presentation.detail.category.CategoryDetailFragment
import main.ClicFlyer.presentation.detail.retailer.RetailerDetailFragment
import main.ClicFlyer.presentation.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Browsing from the home tabs: trending offers (and saving one), categories and their page,
 * coupon retailers and their coupons page, and a video banner.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class BrowseJobTest {
    @Test
    fun guestSavingAnOfferIsAskedToLogIn() {
        Journeys.asGuest { _, home ->
            await("trending offers") { selectTab(home, "Trending") && saveButton(home, "Fresh milk 2L") != null }
            assertTrue(tap(saveButton(home, "Fresh milk 2L")))
            AppHost.pump(1)
            assertTrue(dialogShown())
            // The login prompt is recognised by its R.id.yes view being shown in the newest dialog
            // Robolectric recorded.
            assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.yes).isShown)
        }
    }

    @Test
    fun categoriesTabOpensTheTappedCategoryPage() {
        Journeys.asGuest { _, home ->
            lateinit var list: View
            await("categories listed") {
                // also stores the grid in list as a side effect of the check. The trailing == true
                // turns a missing grid (null) into false, so the wait only ends once all three
                // names are bound.
                selectTab(home, "Categories") && home.findViewById<View>(R.id.category_grid)?.also { list = it }
                    ?.let { textsOf(it, R.id.category_name).size == 3 } == true
            }
            // The names must appear in exactly this order, not just as a set.
            assertEquals(listOf("Food", "Household", "Electronics"), textsOf(list, R.id.category_name))

            // row gives the card itself if it has a click listener, else its R.id.top_rl child;
            // tap returns false when it gets null.
            assertTrue(tap(row(list, R.id.category_name, "Electronics")))
            // The view must also be non-null, because requireView below throws while the fragment
            // has none.
            await("category page") { home.shown() is CategoryDetailFragment && home.shown()!!.view != null }
            val page = home.shown()!!.requireView()
            val tabs = page.findViewById<TabLayout>(R.id.tab_layout)
            // Subcategory tabs are added after the page opens, so the count is polled before the
            // titles are read.
            await("subcategory tabs") { tabs.tabCount >= 2 }
            assertTrue(tabTitles(tabs).containsAll(listOf("Phones", "Audio")))
            await("category offers", 60) { texts(page).contains("Smartphone X 128GB") }
        }
    }

    @Test
    fun categoriesTabShownTwiceWhileLoadingRunsOneBannerLoop() {
        Journeys.asGuest { server, home ->
            await("categories page started") {
                // The test waits for CategoryFragment to reach at least STARTED, so the tab
                // switches below happen while it is live but before its list has loaded.
                home.supportFragmentManager.fragments.filterIsInstance<CategoryFragment>().firstOrNull()
                    ?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED) == true
            }
            // Categories, Trending and Categories again before the list has loaded: both Categories taps
            // load the banners and show them.
            listOf("Categories", "Trending", "Categories").forEach { assertTrue(selectTab(home, it)) }
            await("categories listed") {
                home.findViewById<View>(R.id.category_grid)?.let { textsOf(it, R.id.category_name).size == 3 } == true
            }
            // A lambda, so each call counts again the BANNERIMAGE_VIEW events recorded so far.
            val views = { server.analytics().count { it.get("activity")?.asString == "BANNERIMAGE_VIEW" } }
            await("banner view event") { views() > 0 }
            // The baseline is taken after the first event, so views from before the 20 s window
            // are not counted.
            val before = views()
            AppHost.pump(20)
            // One loop logs the page it shows once every 5 s (the banners' duration).
            assertTrue("${views() - before} banner views in 20 s", views() - before <= 5)
        }
    }

    @Test
    fun couponsTabOpensTheRetailersCoupons() {
        Journeys.asGuest { _, home ->
            lateinit var list: View
            await("coupon retailers listed") {
                selectTab(home, "Coupons") && home.findViewById<View>(R.id.coupon_grid)?.also { list = it }
                    ?.let { textsOf(it, R.id.retailor_name).size == 2 } == true
            }
            assertEquals(listOf("Green Basket", "Volt Electronics"), textsOf(list, R.id.retailor_name))
            // The card's image must be shown and have a drawable set, not just be laid out.
            assertTrue(card(list, R.id.retailor_name, "Volt Electronics")!!.findViewById<ImageView>(R.id.coupon_image).let { it.isShown && it.drawable != null })

            assertTrue(tap(row(list, R.id.retailor_name, "Volt Electronics")))
            await("retailer page") { home.shown() is RetailerDetailFragment && home.shown()!!.view != null }
            val page = home.shown()!!.requireView()
            // onlineCoupons is fetched again from home.shown() on each check, because the nested
            // coupon fragment can attach after the page's own view exists.
            await("online coupon listed") {
                onlineCoupons(detail = home.shown()!!)?.let { texts(it).contains("15% off all headphones") } == true
            }
            // The other retailer's coupon must be absent, so the page lists only the tapped
            // retailer's coupons.
            assertTrue(!texts(page).contains("10 SAR off dairy"))
        }
    }

    @Test
    fun videoBannerOpensThePlayer() {
        Journeys.asGuest { _, home ->
            lateinit var pager: ViewPager2
            await("trending banners") {
                // The pager is captured only when it is visible and its adapter has exactly 2
                // items. A missing adapter counts as 0.
                selectTab(home, "Trending") &&
                    trending(home)?.findViewById<ViewPager2>(R.id.viewPager)?.takeIf { it.isShown && (it.adapter?.itemCount ?: 0) == 2 }
                        ?.also { pager = it } != null
            }
            // false jumps to the second banner without a smooth scroll.
            pager.setCurrentItem(1, false)
            // ViewPager2's only direct child is its internal RecyclerView, so the touch goes to
            // the list that now shows the second banner.
            touch(pager.getChildAt(0))
            await("video player") { home.shown() is VideoPlayerFragment }
        }
    }

    /** The view of the retailer page's online coupons list, if that page is there. */
    private fun onlineCoupons(detail: Fragment): View? =
        generateSequence(listOf(detail)) { level -> level.flatMap { it.childFragmentManager.fragments }.ifEmpty { null } }
            .flatten().filterIsInstance<OnlineCouponFragment>().firstOrNull()?.view

    /**
     * getTabAt is called only for indices below tabCount, so the !! holds.
     */
    private fun tabTitles(tabs: TabLayout) = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }

    /**
     * Null when no TrendingFragment is attached or it has no view yet.
     */
    private fun trending(home: MainActivity): View? =
        home.supportFragmentManager.fragments.filterIsInstance<TrendingFragment>().firstOrNull()?.view

    private fun grid(home: MainActivity): View? = trending(home)?.findViewById(R.id.trending_grid)

    private fun offerNames(grid: View?): List<String> = grid?.let { textsOf(it, R.id.product_name_tv) } ?: emptyList()

    /** The card (a direct child of the list) whose [id] view shows [text]. */
    private fun card(list: View, id: Int, text: String): View? = (list as ViewGroup).let { g ->
        (0 until g.childCount).map { g.getChildAt(it) }.firstOrNull { textsOf(it, id) == listOf(text) }
    }

    /** The part of that card that takes the tap. */
    private fun row(list: View, id: Int, text: String): View? =
        card(list, id, text)?.let { it.takeIf { it.hasOnClickListeners() } ?: it.findViewById(R.id.top_rl) }

    /**
     * Null at any missing step: no trending grid, no card whose product names are exactly [offer],
     * or no save button in that card.
     */
    private fun saveButton(home: MainActivity, offer: String): TextView? =
        grid(home)?.let { card(it, R.id.product_name_tv, offer) }?.findViewById(R.id.button_save)
}
