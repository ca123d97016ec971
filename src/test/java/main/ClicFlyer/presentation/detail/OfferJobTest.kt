package main.ClicFlyer.presentation.detail

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import main.ClicFlyer.AppHost
import main.ClicFlyer.Journeys
import main.ClicFlyer.R
import main.ClicFlyer.Ui.textsOf
import main.ClicFlyer.Ui.selectTab
import main.ClicFlyer.Ui.await
import main.ClicFlyer.Ui.shown
import main.ClicFlyer.Ui.tap
import main.ClicFlyer.Ui.texts
import main.ClicFlyer.Ui.find
import main.ClicFlyer.presentation.alloffer.AllOfferFragment
import main.ClicFlyer.presentation.detail.trending.TrendingDetailFragment
import main.ClicFlyer.presentation.detail.viewPager.TrendingDetailViewPagerFragment
import main.ClicFlyer.presentation.sortandfilter.FilterFragment
import main.ClicFlyer.presentation.stores.StoresFragment
import main.ClicFlyer.presentation.zoomImage.ZoomImageFragment
import main.ClicFlyer.presentation.main.MainActivity
import main.ClicFlyer.presentation.detail.coupon.CouponDetailFragment
import main.ClicFlyer.presentation.search.fragments.SearchFragment
import android.content.ClipboardManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Offer jobs a guest in Riyadh reaches from the home Trending tab: offer detail, coupon detail, all offers, filter. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class OfferJobTest {
    private val RETAILERS = listOf("Green Basket", "Family Mart", "Volt Electronics")

    /** Job 25: a trending card opens the offer pager; next shows the following offer; stores and the image open their screens. */
    @Test
    fun trendingOfferOpensPagerThatPagesAndOpensStoresAndZoom() = onHome { main ->
        val grid = main.findViewById<ViewGroup>(R.id.trending_grid)
        assertEquals(listOf("Smartphone X 128GB", "Wireless headphones"), names(grid).take(2))
        assertTrue(tap(grid.getChildAt(0).findViewById(R.id.top_rl)))
        await("offer pager") { main.shown() is TrendingDetailViewPagerFragment && page(main)?.name() == "Smartphone X 128GB" }

        assertTrue(tap(main, R.id.nextImage))
        await("next offer") { page(main)?.name() == "Wireless headphones" }

        assertTrue(tap(page(main)!!.requireView().findViewById(R.id.stores)))
        // the list waits behind the screen's location prompt for a guest with no location given
        await("stores screen") { main.shown() is StoresFragment }

        main.onBackPressedDispatcher.onBackPressed()
        await("back on the offer") { page(main)?.name() == "Wireless headphones" }
        assertTrue(tap(page(main)!!.requireView().findViewById(R.id.image_ll)))
        await("zoomed image") { main.shown() is ZoomImageFragment }
    }

    /** Job 26: a coupon card among search results opens the coupon's page; copy puts its code on the clipboard. */
    @Test
    fun couponCardShowsCodeThatCopyPutsOnClipboard() = onHome { main ->
        assertTrue(tap(main, R.id.rlSearch))
        await("search screen") { main.shown() is SearchFragment }
        val field = main.shown()!!.requireView().findViewById<EditText>(R.id.search_view)
        field.setText("milk")
        await("suggestions") { texts(main.shown()!!.requireView().findViewById(R.id.rv_suggestion)).any { it.equals("Milk", true) } }
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        lateinit var card: View
        await("coupon card") { cards(main.shown()!!.requireView())["10 SAR off dairy"]?.also { card = it } != null }
        assertTrue(tap(card.findViewById(R.id.button_buy_now)))

        lateinit var code: TextView
        await("coupon code") {
            (main.shown() as? CouponDetailFragment)?.view?.findViewById<TextView>(R.id.tv_code)
                ?.takeIf { it.isShown && it.text.toString() == "DAIRY10" }?.also { code = it } != null
        }
        assertEquals("Save offer", main.shown()!!.requireView().findViewById<TextView>(R.id.btn_save).text.toString())
        assertTrue(tap(main.shown()!!.requireView().findViewById(R.id.iv_copy)))
        val clipboard = main.getSystemService(ClipboardManager::class.java)
        assertEquals("DAIRY10", clipboard.primaryClip?.getItemAt(0)?.text?.toString())
    }

    /** Job 23: the Trending tab's view all lists the backend's offers for the city. */
    @Test
    fun viewAllListsTheCitysOffers() = onHome { main ->
        assertTrue(tap(main, R.id.view_more))
        await("all offers") { main.shown() is AllOfferFragment && names(main.shown()!!.requireView()).size == 7 }
        assertEquals(setOf("Smartphone X 128GB", "Wireless headphones", "Fresh milk 2L", "Brown bread", "Milk 1L pack of 4",
            "Cheddar cheese 400g", "Laundry detergent 3kg"), names(main.shown()!!.requireView()).toSet())
    }

    /** Job 29: all offers -> filter lists the backend's retailers; applying one retailer narrows the list to its offers. */
    @Test
    fun filterByRetailerNarrowsAllOffers() = onHome { main ->
        assertTrue(tap(main, R.id.view_more))
        await("all offers") { main.shown() is AllOfferFragment && names(main.shown()!!.requireView()).size == 7 }
        assertTrue(tap(main.shown()!!.requireView().findViewById(R.id.clFilter)))
        await("filter screen") { main.shown() is FilterFragment }
        assertTrue(tap(main, R.id.filterRetailerContainer))
        await("retailers listed") { main.shown()?.view?.findViewById<View>(R.id.retailer_grid)?.let { texts(it).containsAll(RETAILERS) } == true }
        var row = find(main.shown()!!.requireView().findViewById(R.id.retailer_grid), "Volt Electronics")
        while (row != null && !row.hasOnClickListeners()) row = row.parent as? View
        assertTrue(tap(row))
        AppHost.pump(1)
        assertTrue(tap(main, R.id.filterApply))
        await("narrowed list") { main.shown() is AllOfferFragment && names(main.shown()!!.requireView()).toSet() == setOf("Smartphone X 128GB", "Wireless headphones") }
    }

    private fun onHome(test: (MainActivity) -> Unit) {
        Journeys.asGuest { _, main ->
            // the list loads when the Trending tab gets selected (a reselect does nothing): Retailers, then Trending
            await("home tabs") { selectTab(main, "Retailers") }
            AppHost.pump(1)
            await("trending offers") { selectTab(main, "Trending") && main.findViewById<View>(R.id.trending_grid)?.let { names(it).size >= 2 } == true }
            test(main)
        }
    }

    /** The offer page the pager shows. */
    private fun page(main: MainActivity): TrendingDetailFragment? {
        val pager = main.shown() as? TrendingDetailViewPagerFragment ?: return null
        val item = pager.view?.findViewById<ViewPager2>(R.id.viewPager)?.currentItem ?: return null
        return pager.childFragmentManager.findFragmentByTag("f$item") as? TrendingDetailFragment
    }

    private fun Fragment.name() = view?.findViewById<TextView>(R.id.name)?.text?.toString()

    /** The shown offer cards (their top_rl roots) by offer name. */
    private fun cards(view: View): Map<String, View> = when {
        !view.isShown -> emptyMap()
        view.id == R.id.top_rl -> mapOf(view.findViewById<TextView>(R.id.product_name_tv).text.toString() to view)
        view is ViewGroup -> (0 until view.childCount).map { cards(view.getChildAt(it)) }.fold(emptyMap()) { a, b -> a + b }
        else -> emptyMap()
    }

    /** The offer names shown on the cards. */
    private fun names(view: View) = textsOf(view, R.id.product_name_tv)
}
