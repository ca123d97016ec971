/*
 * Runs retailer and flyer journeys on MainActivity against the local backend, either as a guest
 * through Journeys.asGuest or after registering and logging in. The helpers poll for views.
 * retailers selects the home Retailers tab and waits for three rows, and retailerPage opens one
 * retailer's page from them. drawnPage waits until the resumed flyer page's image has a drawable,
 * and tapBitmapPoint turns a point on that image's bitmap into touches on screen. Each test that
 * starts its own server stops it in finally.
 */
package main.ClicFlyer.presentation.flyer

import android.content.Intent
import android.graphics.Matrix
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import java.time.Duration
import main.ClicFlyer.AppHost
import main.ClicFlyer.Journeys
import main.ClicFlyer.R
import main.ClicFlyer.Ui.selectTab
import main.ClicFlyer.Ui.await
import main.ClicFlyer.Ui.dialogShown
import main.ClicFlyer.Ui.find
import main.ClicFlyer.Ui.shown
import main.ClicFlyer.Ui.tap
import main.ClicFlyer.Ui.texts
import main.ClicFlyer.presentation.detail.flyer.fragments.FlyerDetailFragment
import main.ClicFlyer.presentation.detail.flyer.fragments.FlyerViewFragment
import main.ClicFlyer.presentation.detail.retailer.RetailerDetailFragment
import main.ClicFlyer.presentation.detail.viewPager.TrendingDetailViewPagerFragment
import main.ClicFlyer.presentation.main.MainActivity
import main.ClicFlyer.presentation.util.TouchImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Jobs 17, 20/21 and 22 in Riyadh: a retailer's heart on the Retailers tab (a signed-in user's favourite, a guest's
 * login dialog), a retailer page's Flyers / All Offers / Stores tabs, and reading a flyer (pages, a hotspot's offer,
 * share).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp") // tall enough for the whole grid under the banner
class FlyerJobTest {
    @Test
    fun signedInUserFavouritesARetailerAndTheFavouritesChipShowsIt() {
        val server = AppHost.startBackend()
        try {
            ActivityScenario.launch<FragmentActivity>(AppHost.launcherIntent()).use { launcher ->
                lateinit var auth: FragmentActivity
                launcher.onActivity { auth = it }
                // Journeys.registerAndLogIn returns the intent for the signed-in main screen, and
                // the same intent launches both main scenarios below.
                val next = Journeys.registerAndLogIn(server, auth, "fan@example.com")
                ActivityScenario.launch<MainActivity>(next).use { scenario ->
                    lateinit var main: MainActivity
                    scenario.onActivity { main = it }
                    val grid = retailers(main)
                    // The heart sits inside the Volt Electronics row, and the save is confirmed
                    // only by the toast text.
                    assertTrue(tap(row(grid, "Volt Electronics").findViewById(R.id.fav_img)))
                    await("favourite saved") { savedToast() }
                }
                // a new main screen reads the favourites from the backend
                ActivityScenario.launch<MainActivity>(next).use { scenario ->
                    lateinit var main: MainActivity
                    scenario.onActivity { main = it }
                    val grid = retailers(main)
                    // tap returns false until the favourites chip exists, so the wait keeps
                    // retrying it.
                    await("favourites chip") { tap(favouriteChip(main)) }
                    // names reads only shown rows, so the grid must shrink to the one favourite.
                    await("only the favourite") { names(grid) == listOf("Volt Electronics") }
                }
            }
        } finally {
            AppHost.stop(server)
        }
    }

    @Test
    fun guestWhoTapsTheHeartIsAskedToLogIn() {
        Journeys.asGuest { _, main ->
            val grid = retailers(main)
            assertTrue(tap(row(grid, "Green Basket").findViewById(R.id.fav_img)))
            await("login dialog") { dialogShown() }
            // The dialog's shown yes button marks it as the login prompt.
            assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.yes).isShown)
        }
    }

    @Test
    fun retailerPageListsItsFlyersOffersAndStores() {
        Journeys.asGuest { _, main ->
            val page = retailerPage(main, "Green Basket")
            await("flyers") { texts(page).containsAll(listOf("Weekly savings", "Bakery days")) }
            // Tabs on the retailer page sit in R.id.tab_layout, not in the home screen's
            // tabLayout.
            selectTab(page, "All Offers", R.id.tab_layout)
            await("offers") { texts(page).containsAll(listOf("Fresh milk 2L", "Brown bread", "Cheddar cheese 400g")) }
            selectTab(page, "Stores", R.id.tab_layout)
            await("stores") { texts(page).containsAll(listOf("Green Basket Olaya", "Green Basket Malqa")) }
        }
    }

    @Test
    fun flyerShowsItsPagesAHotspotOpensItsOfferAndSharing() {
        Journeys.asGuest { _, main ->
            val page = retailerPage(main, "Green Basket")
            // The "&& false" keeps the condition false after a tap, so the wait taps the flyer row
            // on each poll until the detail fragment is shown.
            await("flyer opened") { main.shown() is FlyerDetailFragment || tapRowWith(page, "Weekly savings") && false }
            val detail = main.shown() as FlyerDetailFragment
            lateinit var image: TouchImageView
            await("first page drawn") { drawnPage(detail)?.also { image = it } != null }
            // Only the digits of the total count are compared, so words around the number don't
            // matter; this flyer has two pages.
            assertEquals("2", detail.requireView().findViewById<TextView>(R.id.totalcount).text.toString().filter(Char::isDigit))

            // share the page: the more menu's share row
            assertTrue(tap(detail.requireView().findViewById(R.id.menu)))
            await("more menu") { dialogShown() && ShadowDialog.getLatestDialog().findViewById<View>(R.id.share) != null }
            assertTrue(tap(ShadowDialog.getLatestDialog().findViewById(R.id.share)))
            // Sharing goes through a chooser. The actual send intent rides inside it as
            // EXTRA_INTENT and carries the flyer id in its text.
            val chooser = shadowOf(main).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            val sent = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertEquals(Intent.ACTION_SEND, sent.action)
            assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.contains("flyerid=1"))

            // the first page's hotspot 320,20-600,300 names "Brown bread"
            tapBitmapPoint(image, 450f, 100f)
            await("offer of the hotspot") {
                main.shown() is TrendingDetailViewPagerFragment && texts(main.shown()!!.requireView()).contains("Brown bread")
            }
        }
    }

    /** Access tokens live 10 s: each opening of the flyer meets an expired token, which the app refreshes. */
    @Test
    fun flyerPagesShowEachTimeTheAccessTokenHasExpired() {
        val server = AppHost.startBackend()
        try {
            // The access token lasts 10 s and the refresh token one day, so only the access token
            // runs out during the test.
            server.setTokenLifetimes(Duration.ofSeconds(10), Duration.ofDays(1))
            ActivityScenario.launch<MainActivity>(Journeys.onboardedMainIntent()).use { scenario ->
                lateinit var main: MainActivity
                scenario.onActivity { main = it }
                retailerPage(main, "Green Basket")
                // Two rounds make the refresh work a second time, after a token that was itself
                // refreshed has expired.
                repeat(2) { opened ->
                    await("flyers") { find(main.shown()!!.requireView(), "Weekly savings") != null }
                    AppHost.pump(13) // on the retailer page until the access token has expired
                    await("flyer opened") { main.shown() is FlyerDetailFragment || tapRowWith(main.shown()!!.requireView(), "Weekly savings") && false }
                    await("pages after the token's refresh, opening ${opened + 1}") { drawnPage(main.shown() as FlyerDetailFragment) != null }
                    // Back returns to the retailer page, where the next round waits out another
                    // expiry.
                    main.onBackPressedDispatcher.onBackPressed()
                    await("retailer page") { main.shown() is RetailerDetailFragment }
                }
            }
        } finally {
            AppHost.stop(server)
        }
    }

    /** The home screen's Retailers tab, once its grid shows the three retailers of Riyadh. */
    private fun retailers(main: MainActivity): RecyclerView {
        // selectTab searches the whole window for the Retailers tab under R.id.tabLayout and is
        // retried until it succeeds.
        await("Retailers tab") { selectTab(main.window.decorView, "Retailers", R.id.tabLayout) }
        lateinit var grid: RecyclerView
        await("retailers listed") {
            // The grid counts only once it is shown with exactly three named rows, and it is then
            // kept for the return.
            main.findViewById<RecyclerView>(R.id.retailer_grid)?.takeIf { it.isShown && names(it).size == 3 }?.also { grid = it } != null
        }
        return grid
    }

    /** The retailer page of [name], opened from the Retailers tab; its Flyers tab is shown first. */
    private fun retailerPage(main: MainActivity, name: String): View {
        // The click goes to the row's top_rl view.
        row(retailers(main), name).findViewById<View>(R.id.top_rl).performClick()
        await("retailer page") { (main.shown() as? RetailerDetailFragment)?.view != null }
        return main.shown()!!.requireView()
    }

    /**
     * Only the child views the grid has laid out are searched, which is why the tall screen config
     * matters; first throws when no row has the name.
     */
    private fun row(grid: RecyclerView, name: String): View = (0 until grid.childCount).map { grid.getChildAt(it) }
        .first { it.findViewById<TextView>(R.id.retailor_name)?.text?.toString() == name }

    private fun names(grid: RecyclerView): List<String> = (0 until grid.childCount)
        .mapNotNull { grid.getChildAt(it).findViewById<TextView>(R.id.retailor_name)?.takeIf(View::isShown)?.text?.toString() }

    /** The image of the flyer page shown, once its picture is drawn. */
    private fun drawnPage(detail: FlyerDetailFragment): TouchImageView? =
        detail.childFragmentManager.fragments.filterIsInstance<FlyerViewFragment>().firstOrNull { it.isResumed }
            ?.view?.findViewById<TouchImageView>(R.id.imageView)?.takeIf { it.drawable != null }

    /** The filter chip that shows a heart (the favourites group). */
    private fun favouriteChip(main: MainActivity): View? = main.findViewById<RecyclerView>(R.id.rv_tab_layout)?.let { chips ->
        (0 until chips.childCount).map { chips.getChildAt(it) }.firstOrNull { it.findViewById<View>(R.id.img_fav).isShown }
            ?.findViewById(R.id.rl_item)
    }

    private fun savedToast() = ShadowToast.getTextOfLatestToast() == "Added to favourite retailers"

    /**
     * Finds the view with the text, climbs to its nearest ancestor with a click listener and taps
     * it; it returns false when the text isn't found.
     */
    private fun tapRowWith(page: View, text: String): Boolean = tap(find(page, text)?.let(::clickable))

    private fun clickable(view: View): View? {
        var v: View? = view
        // Climbs parents until one has a click listener, giving null when none up to the root has
        // one.
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        return v
    }

    /** A finger's single tap on the shown image where its bitmap point (x, y) is drawn. */
    private fun tapBitmapPoint(image: TouchImageView, x: Float, y: Float) {
        val at = floatArrayOf(x, y)
        // mapPoints overwrites "at" with the view coordinates where the bitmap point is drawn
        // under the image's current scale and offset.
        Matrix(image.imageMatrix).mapPoints(at)
        val time = SystemClock.uptimeMillis()
        // Down and up land at the same spot 50 ms apart, which reads as a single tap rather than a
        // long press or a drag.
        image.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, at[0], at[1], 0))
        image.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, at[0], at[1], 0))
    }
}
