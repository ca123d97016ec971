/*
 * Tests the nearby stores screen, changing the location and a store's detail under Robolectric.
 * The file holds three test classes that share its private helpers. openNearBy opens the Retailers
 * tab and its NEARBY bubble; rows and storeNames read the visible rows of the shown fragment's
 * RecyclerView; tapRow and touch deliver clicks and raw touches; next takes one started activity;
 * and favouriteStores reads the backend replacement's private store by reflection. The app keeps
 * the chosen place in static DataStoreKeys fields, so LocationJobTest writes them back after each
 * test, and the other two classes hold one test each.
 */
package main.ClicFlyer.presentation.nearBy

import android.Manifest
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.view.MotionEvent
import android.widget.EditText
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import main.ClicFlyer.AppHost
import main.ClicFlyer.Journeys
import main.ClicFlyer.R
import main.ClicFlyer.Ui.await
import main.ClicFlyer.Ui.find
import main.ClicFlyer.Ui.selectTab
import main.ClicFlyer.Ui.shown
import main.ClicFlyer.Ui.tap
import main.ClicFlyer.Ui.texts
import main.ClicFlyer.presentation.detail.store.StoreDetailFragment
import main.ClicFlyer.presentation.main.MainActivity
import main.ClicFlyer.presentation.nearBy.changeLocation.ChangeLocationFragment
import main.ClicFlyer.presentation.util.DataStoreKeys
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/**
 * Location jobs: the nearby stores screen a person opens from the Retailers tab's "NEARBY" bubble (its
 * stores, the retailer filter, call / directions, favourite), a store's detail, and changing the location.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class LocationJobTest {
    /**
     * Setting the start.log system property sends Robolectric's log output to standard output.
     */
    init { if (java.lang.Boolean.getBoolean("start.log")) ShadowLog.stream = System.out }

    /** The app keeps the chosen place and radius in static fields, which a new process starts without. */
    @After
    fun forgetPlace() {
        // These values are written back after every test, so a later test in this class does not
        // inherit a place or radius an earlier one chose.
        DataStoreKeys.lat = 0.0
        DataStoreKeys.long = 0.0
        DataStoreKeys.SELECTED_RADIUS = ""
        DataStoreKeys.isUserChangedDistance = false
    }

    @Test
    fun nearbyListsStoresFiltersCallsGuidesAndFavourites() {
        Journeys.signedIn("stores@example.com") { server, main ->
            openNearBy(main)
            // The signed-in city is expected to list exactly four stores before any filter.
            await("the city's stores") { storeNames(main).size == 4 }
            assertEquals(setOf("Green Basket Olaya", "Green Basket Malqa", "Family Mart Malaz", "Volt Tahlia"), storeNames(main).toSet())

            // the retailer filter: check Volt Electronics, apply
            await("retailer filter") { tap(main, R.id.chooseRetailer) && ShadowDialog.getLatestDialog()?.isShowing == true }
            val dialog = ShadowDialog.getLatestDialog().window!!.decorView
            await("retailers in the filter") { find(dialog, "Volt Electronics") != null }
            // tapRow climbs from the retailer's name to its row and clicks the row's selectItem
            // control if the row itself has no listener.
            tapRow(find(dialog, "Volt Electronics")!!, R.id.selectItem)
            dialog.findViewById<View>(R.id.apply).performClick()
            await("filtered stores") { storeNames(main) == listOf("Volt Tahlia") }

            // After filtering, the only row left is Volt Tahlia.
            val row = rows(main).first()
            row.findViewById<View>(R.id.call_ll).performClick()
            val dial = next(main)
            assertEquals(Intent.ACTION_DIAL, dial.action)
            // schemeSpecificPart is the part of the data URI after its scheme, here the store's
            // phone number.
            assertEquals("+966110000004", dial.data!!.schemeSpecificPart)

            row.findViewById<View>(R.id.getDirection).performClick()
            val way = next(main)
            // The directions intent must carry the store's coordinates in its data string.
            assertTrue(way.dataString!!, way.dataString!!.contains("24.6995") && way.dataString!!.contains("46.685"))

            row.findViewById<View>(R.id.fav_img).performClick()
            await("favourite toast") { ShadowToast.getTextOfLatestToast() == "Store added to favourites" }
            // favouriteStores drops accounts with no favourites, so a single set holding 4 means
            // only this account has a favourite, and it is that one store.
            assertEquals(listOf(setOf(4)), favouriteStores(server))

        }
    }

}

    /** A finger lifted in the middle of [view]. */
    private fun touch(view: View?): Boolean {
        // A missing or hidden view returns false, so a surrounding wait retries.
        if (view == null || !view.isShown) return false
        val x = view.width / 2f
        // The press lands centred across the view and 1 pixel below its top edge; the result of
        // the release is returned as the view's answer.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 1f, 0))
        return view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 1f, 0))
    }

    /**
     * Null when no visible row has that store name, so a wait can keep polling.
     */
    private fun distance(main: MainActivity, store: String) = rows(main)
        .firstOrNull { it.findViewById<TextView>(R.id.loc_name).text == store }?.findViewById<TextView>(R.id.distance)?.text?.toString()

    /** Retailers tab, then its "NEARBY" bubble. */
    private fun openNearBy(main: MainActivity) {
        await("Retailers tab") { selectTab(main, "Retailers") }
        await("NEARBY bubble") {
            val bubbles = main.findViewById<View>(R.id.rv_tab_layout)
            val bubble = bubbles?.let { find(it, "NEARBY") }
            // The bubble counts as tapped only when tapRow found an ancestor with a click
            // listener.
            bubble != null && tapRow(bubble, 0)
        }
        await("nearby screen") { main.shown() is NearByFragment }
    }

    /** Clicks the first view up from [view] that takes clicks (or the one with [id] in its row). */
    private fun tapRow(view: View, id: Int): Boolean {
        var v: View? = view
        // Stops at the first ancestor that either has a listener itself or holds a view with id
        // that has one.
        while (v != null && !v.hasOnClickListeners() && v.findViewById<View>(id)?.hasOnClickListeners() != true) v = v.parent as? View
        if (v == null) return false
        // The ancestor's own listener is preferred over the listener of the view with id.
        return (if (v.hasOnClickListeners()) v else v.findViewById(id)).performClick()
    }

    private fun rows(main: MainActivity): List<View> {
        // Empty while no fragment view or list is shown, so callers' waits keep polling.
        val list = main.shown()?.view?.findViewById<RecyclerView>(R.id.recyclerView) ?: return emptyList()
        // Only the children the RecyclerView currently holds are read, and hidden ones are
        // dropped.
        return (0 until list.childCount).map { list.getChildAt(it) }.filter { it.isShown }
    }

    private fun storeNames(main: MainActivity) = rows(main).map { it.findViewById<TextView>(R.id.loc_name).text.toString() }

    /** Each account's favourite store ids as the backend replacement holds them (its store is package-private). */
    private fun favouriteStores(server: local.stubs.backend.BackendServer): List<Set<*>> {
        // The backend replacement's store field is not public, so it is read by reflection.
        val store = server.javaClass.getDeclaredField("store").apply { isAccessible = true }.get(server)
        synchronized(store) {
            val owners = store.javaClass.getDeclaredField("owners").apply { isAccessible = true }.get(store) as Map<*, *>
            // One favStores set per owner, with empty sets dropped.
            return owners.values.map { o -> o!!.javaClass.getDeclaredField("favStores").apply { isAccessible = true }.get(o) as Set<*> }
                .filter { it.isNotEmpty() }
        }
    }

    private fun next(main: MainActivity): Intent {
        var started: Intent? = null
        // The intent is taken inside the wait, because reading the queue removes it.
        await("started activity") { shadowOf(main).nextStartedActivity?.also { started = it } != null }
        return started!!
    }

/** Changing the location, in a JVM of its own: the app keeps the place it was given in static fields. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class ChangeLocationJobTest {
    @Test
    fun changedLocationTakesTheCurrentLocationOrAPlaceFoundByName() {
        val app = AppHost.context as android.app.Application
        // Permissions and a simulated GPS fix are set before sign-in, so the app can read a
        // current position from the start.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        manager.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // This simulated position is close enough to Green Basket Olaya that its distance shows
        // 0.0 km once the position is confirmed.
        val here = Location(LocationManager.GPS_PROVIDER).apply { latitude = 24.6905; longitude = 46.6855; time = System.currentTimeMillis() }
        manager.simulateLocation(here)
        Journeys.signedIn("places@example.com") { _, main ->
            openNearBy(main)
            await("stores") { storeNames(main).size == 4 }
            // Each call goes from nearby to change location and then, by touching the search
            // field, to the current location screen.
            fun currentLocationScreen() {
                await("change location") { main.shown() is ChangeLocationFragment || tap(main, R.id.changeLocation) && false }
                await("current location screen") { main.shown() is CurrentLocationFragment || touch(main.findViewById(R.id.search_edit_text)) && false }
            }

            currentLocationScreen()
            // Confirming here takes the simulated GPS position as the new place.
            tap(main, R.id.confirmLocation)
            await("back on change location") { main.shown() is ChangeLocationFragment }
            // Confirm is tapped again on change location until nearby is shown.
            await("back on nearby") { main.shown() is NearByFragment || tap(main, R.id.confirmLocation) && false }
            await("distances from here") { distance(main, "Green Basket Olaya") == "0.0 km" }

            currentLocationScreen()
            main.findViewById<EditText>(R.id.search_edit_text).setText("Olaya")
            // Typing Olaya lists suggestions, and the one reading Olaya is tapped, retried until
            // tapRow succeeds.
            await("Olaya suggested") { main.shown()?.view?.findViewById<View>(R.id.recyclerView)?.let { find(it, "Olaya") }?.let { tapRow(it, 0) } == true }
            await("back on change location") { main.shown() is ChangeLocationFragment }
            await("back on nearby") { main.shown() is NearByFragment || tap(main, R.id.confirmLocation) && false }
            // From the picked Olaya place the same store is 0.7 km away, which shows the distances
            // follow the new place.
            await("distances from Olaya") { distance(main, "Green Basket Olaya") == "0.7 km" }
        }
    }
}

/** A store's detail, in a JVM of its own: the app keeps the place it was given in static fields. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class StoreDetailJobTest {
    @Test
    fun tappedStoreOpensItsDetail() {
        Journeys.signedIn("detail@example.com") { _, main ->
            openNearBy(main)
            await("stores") { storeNames(main).contains("Family Mart Malaz") }
            val row = rows(main).first { it.findViewById<TextView>(R.id.loc_name).text == "Family Mart Malaz" }
            // top_store_ll is the part of the row whose click opens the store's detail.
            row.findViewById<View>(R.id.top_store_ll).performClick()
            await("store detail") { main.shown() is StoreDetailFragment }
            val page = main.shown()!!.requireView()
            // The detail fills in after it opens, so the name is awaited before the other fields
            // are read.
            await("store details") { page.findViewById<TextView>(R.id.store_name).text == "Family Mart Malaz" }
            assertEquals("Malaz, Riyadh", page.findViewById<TextView>(R.id.address).text.toString())
            // The opening hours must be among the page's texts, and the full text list serves as
            // the failure message.
            assertTrue(texts(page).toString(), texts(page).contains("09:00 - 22:00"))
        }
    }
}
