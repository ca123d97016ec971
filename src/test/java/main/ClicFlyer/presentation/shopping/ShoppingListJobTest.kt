/*
 * Exercises the shopping list against a stub backend. Most tests go through onList, which seeds
 * the account at the backend with one item by id and two saved offers. onList then waits until the
 * list screen holds three items before running the test body. Each check pairs a UI action (the
 * filter dialog through choose, row and card lookup through rowShowing) with a read of the
 * backend's list through list and item. The local await wraps the shared one and appends the texts
 * last captured by shownTexts, so a timeout reports what the screen held.
 */
package main.ClicFlyer.presentation.shopping

import android.app.AlarmManager
import android.app.DatePickerDialog
import android.app.NotificationManager
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import local.stubs.backend.BackendServer
import main.ClicFlyer.AppHost
import main.ClicFlyer.Journeys
import main.ClicFlyer.R
import main.ClicFlyer.Ui.selectTab
import main.ClicFlyer.Ui.shown
import main.ClicFlyer.Ui.tap
import main.ClicFlyer.Ui.texts
import main.ClicFlyer.business.datasource.network.shopping.dto.ShoppingListItemDto
import main.ClicFlyer.business.datasource.network.shopping.dto.toShoppingListItem
import main.ClicFlyer.presentation.main.MainActivity
import main.ClicFlyer.presentation.shopping.availableOffer.AvailableOfferFragment
import main.ClicFlyer.presentation.shopping.shoppingCart.ShoppingHomeFragment
import main.ClicFlyer.presentation.shopping.shoppingCart.ShoppingHomeViewModel
import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL
import java.util.Calendar

/**
 * The shopping list of a signed-in user, opened from the home toolbar's cart: its views by item,
 * retailer and offer, checking and deleting items, sharing it, a reminder, the offers for an item,
 * and the cart badge after saving an offer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class ShoppingListJobTest {
    @Test
    fun listIsGroupedCheckedAndItemsDeleted() = onList("lister@example.com") { server, home, user ->
        choose(home, R.id.retailer_rl)
        // The retailer view shows retailer names in upper case, alongside the items grouped under
        // them.
        await("retailers") { shownTexts(home).containsAll(listOf("GREEN BASKET", "FAMILY MART", "Milk", "Detergent")) }
        choose(home, R.id.offers_rl)
        await("my offers") { shownTexts(home).containsAll(listOf("Fresh milk 2L", "Laundry detergent 3kg")) }
        choose(home, R.id.items_rl)
        await("items") { shownTexts(home).containsAll(listOf("Milk", "Cheese", "Detergent")) }

        // Ticking Cheese's checkbox is confirmed at the backend, where Checked becomes 1.
        assertTrue(tap(row(home, "Cheese")!!.findViewById<CheckBox>(R.id.subHeaderCheckItem)))
        await("checked at the backend") { item(server, user, "Cheese")?.get("Checked")?.asInt == 1 }

        assertTrue(tap(row(home, "Detergent")!!.findViewById<View>(R.id.item_delete)))
        // Delete asks for confirmation, and tapping yes removes the item.
        assertTrue(tap(ShadowDialog.getLatestDialog().findViewById<View>(R.id.yes)))
        // The item must be gone both at the backend and from the screen. Milk still showing
        // afterwards proves only the chosen row went.
        await("deleted") { item(server, user, "Detergent") == null && row(home, "Detergent") == null }
        assertTrue(shownTexts(home).contains("Milk"))
    }

    /** A list item the backend sends without comment, free text or item id (a catalogue item, say) still maps. */
    @Test
    fun itemWithoutCommentFreeTextOrItemIdMaps() {
        // comment, freeText and itemId are left out of the DTO, as the backend can send them.
        val item = ShoppingListItemDto(shoppingListId = 1, checked = 0, categoryId = 2, itemOrderNo = 1, itemNameEn = "Milk",
            itemNameLocal = "Milk", action = 0, modifiedOn = "", savedOffersList = listOf()).toShoppingListItem()
        // The mapping fills the missing fields with "", "" and 0.
        assertEquals(listOf<Any?>("", "", 0), listOf(item.comment, item.freeText, item.itemId))
    }

    @Test
    fun sharedListCarriesTheBackendsLink() = onList("sharer@example.com") { server, home, _ ->
        choose(home, R.id.items_rl)
        await("items") { shownTexts(home).contains("Cheese") }
        assertTrue(tap(home, R.id.share_shop))
        assertTrue(tap(ShadowDialog.getLatestDialog().findViewById<View>(R.id.share_shopcart_Tv)))
        // The started activity is a chooser whose EXTRA_INTENT wraps the actual send intent.
        val chooser = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The shared text carries a link built on the stub backend's base URL, with a Token query
        // parameter.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains(server.baseUrl() + "shoppingList?Token="))
    }

    @Test
    fun reminderIsHeldScheduledAndItsNotificationOpensTheList() = onList("reminded@example.com") { server, home, user ->
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val alarms = shadowOf(home.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        // a time already past today gets the code's answer and no alarm
        pickReminder(home, Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0) })
        assertEquals("Please select a time in the future", ShadowToast.getTextOfLatestToast())
        // The refused time leaves no alarm, which lets single() below see only the accepted one.
        assertTrue(alarms.scheduledAlarms.isEmpty())

        // Tomorrow at 21:30 is in the future whatever the current time.
        val at = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1); set(Calendar.HOUR_OF_DAY, 21); set(Calendar.MINUTE, 30) }
        pickReminder(home, at)
        val confirm = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        // an evening time reads with its 12-hour hour beside the marker
        assertTrue(confirm.findViewById<TextView>(android.R.id.message)!!.text.contains("09.30 PM"))
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // After confirmation, the backend's list carries a non-empty Reminder.
        await("reminder at the backend") { list(server, user)["Reminder"].asString.isNotEmpty() }
        // single() throws unless exactly one alarm is scheduled.
        val alarm = alarms.scheduledAlarms.single()
        // it rings at the start of the picked minute
        assertEquals(at.timeInMillis / 60000 * 60000, alarm.triggerAtMs)

        alarms.fireAlarm(alarm)
        AppHost.pump(2)
        val manager = home.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // savedIntent is the intent behind the notification's PendingIntent, and launching
        // MainActivity with it must land on the list.
        val opened = shadowOf(shadowOf(manager).allNotifications.single().contentIntent).savedIntent
        ActivityScenario.launch<MainActivity>(opened).use { again ->
            lateinit var main: MainActivity
            again.onActivity { main = it }
            await("list from the notification") { main.shown() is ShoppingHomeFragment }
        }
    }

    @Test
    fun offersForAnItemAreListedAndOneIsAdded() = onList("matcher@example.com") { server, home, user ->
        choose(home, R.id.items_rl)
        // The Cheese row's add-offer link is retapped until the offer screen shows Cheddar.
        await("offers for cheese") {
            home.shown() is AvailableOfferFragment && shownTexts(home).contains("Cheddar cheese 400g") ||
                tap(row(home, "Cheese")?.findViewById(R.id.add_offer_link)) && false
        }
        // Success is judged at the backend: Cheese's SavedOffersList must hold exactly one offer,
        // and Save is retapped until it does.
        await("offer added") {
            item(server, user, "Cheese")?.getAsJsonArray("SavedOffersList")?.size() == 1 ||
                tap(card(home, "Cheddar cheese 400g")?.findViewById(R.id.button_save)) && false
        }
    }

    @Test
    fun savingAnOfferCountsOnTheCartBadge() = onHome("badge@example.com") { _, home ->
        val badge = home.findViewById<TextView>(R.id.shopping_count_home)
        // The badge is hidden before anything is saved.
        assertTrue(!badge.isShown)
        await("trending offers") { selectTab(home, "Retailers") && selectTab(home, "Trending") && card(home, "Brown bread") != null }
        // One save must show "1" on the badge, and Save is retapped until it does.
        await("badge") { badge.isShown && badge.text == "1" || tap(card(home, "Brown bread")?.findViewById(R.id.button_save)) && false }
    }

    /** A signed-in user with Milk and Detergent (each with one saved offer) and Cheese on the list, opened from the cart icon. */
    private fun onList(email: String, job: (BackendServer, MainActivity, Int) -> Unit) = onHome(email) { server, home ->
        val user = home.sessionManager.state.value!!.account!!.userId
        post(server, "AddItemsInShoppingList_V1", """{"userid": $user, "itemids": "102"}""")
        post(server, "SaveOffer", """{"userid": $user, "offerid": 1}""")
        Thread.sleep(1100) // the list orders groups by the second of their last change; a person saves seconds apart
        post(server, "SaveOffer", """{"userid": $user, "offerid": 4}""")
        // Three items are expected: the seeded one plus the two that the offers add. The cart is
        // tapped while the list screen is not current.
        await("shopping list") {
            (home.shown() as? ShoppingHomeFragment)?.let { ViewModelProvider(it)[ShoppingHomeViewModel::class.java] }
                ?.state?.value?.shoppingList?.shoppingListItems?.size == 3 || tap(home, R.id.cart_home) && false
        }
        job(server, home, user)
    }

    private fun onHome(email: String, job: (BackendServer, MainActivity) -> Unit) = Journeys.signedIn(email) { server, home ->
        await("home") { home.findViewById<View>(R.id.cart_home)?.isShown == true }
        job(server, home)
    }

    /** The view the filter icon's dialog offers under [id]. */
    private fun choose(home: MainActivity, id: Int) {
        // Each option lives in the filter icon's dialog, so the filter is tapped first and the
        // option second.
        assertTrue(tap(home, R.id.filter_lay))
        assertTrue(tap(ShadowDialog.getLatestDialog().findViewById<View>(id)))
        AppHost.pump(1)
    }

    /** Date picker (its OK), then time picker (its OK), as the reminder icon opens them. */
    private fun pickReminder(home: MainActivity, at: Calendar) {
        // Each picker is read as the latest dialog, so the time picker can only be found after the
        // date picker's OK has been pressed.
        assertTrue(tap(home, R.id.alarm))
        val date = ShadowDialog.getLatestDialog() as DatePickerDialog
        date.updateDate(at[Calendar.YEAR], at[Calendar.MONTH], at[Calendar.DAY_OF_MONTH])
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.pump(1)
        val time = ShadowDialog.getLatestDialog() as TimePickerDialog
        time.updateTime(at[Calendar.HOUR_OF_DAY], at[Calendar.MINUTE])
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.pump(1)
    }

    /**
     * Besides returning the texts, this stores them in lastShown for await's failure message.
     */
    private fun shownTexts(home: MainActivity) = texts(home.window.decorView).also { lastShown = it }

    private var lastShown = emptyList<String>()

    /**
     * This wraps the shared await and, on a timeout, rethrows with the last captured screen texts
     * added to the message.
     */
    private fun await(what: String, done: () -> Boolean) =
        try { main.ClicFlyer.Ui.await(what, 30, done) } catch (e: AssertionError) { throw AssertionError("${e.message}; shown: $lastShown") }

    /** The shown list row (a RecyclerView child) that shows [text]. */
    private fun rowShowing(view: View, text: String): View? {
        // Only shown view groups are searched, so hidden subtrees and leaf views give null.
        if (!view.isShown || view !is ViewGroup) return null
        if (view is RecyclerView) {
            // Inside a RecyclerView, the first child whose texts include the text is taken. A
            // deeper list row inside it wins if one exists; otherwise the child itself is the row.
            return (0 until view.childCount).map { view.getChildAt(it) }.firstOrNull { texts(it).contains(text) }
                ?.let { rowShowing(it, text) ?: it }
        }
        // Any other group is searched depth-first, child by child, and the first match is
        // returned.
        return (0 until view.childCount).firstNotNullOfOrNull { rowShowing(view.getChildAt(it), text) }
    }

    /**
     * A match counts as a list row only if it holds a subHeaderTitle view; otherwise this gives
     * null.
     */
    private fun row(home: MainActivity, item: String) = rowShowing(home.window.decorView, item)?.takeIf { it.findViewById<View>(R.id.subHeaderTitle) != null }

    private fun card(home: MainActivity, offer: String) = rowShowing(home.window.decorView, offer)

    private fun list(server: BackendServer, user: Int): JsonObject = post(server, "GetShoppingListWithSavedOffers", """{"userid": $user}""")

    /**
     * The name must match ItemName_en exactly. A missing item gives null, which is how the
     * deletion check tells the item is gone.
     */
    private fun item(server: BackendServer, user: Int, name: String): JsonObject? =
        list(server, user).getAsJsonArray("ShoppingListItems").map { it.asJsonObject }.firstOrNull { it["ItemName_en"].asString == name }

    /** A call to the backend's shopping endpoint, posted as the app posts it. */
    private fun post(server: BackendServer, endpoint: String, body: String): JsonObject {
        // Every endpoint is posted under api/ClicFlyerAPI/ on the stub's base URL.
        val http = URL(server.baseUrl() + "api/ClicFlyerAPI/" + endpoint).openConnection() as HttpURLConnection
        http.requestMethod = "POST"
        http.doOutput = true
        http.setRequestProperty("Content-Type", "application/json")
        http.outputStream.use { it.write(body.toByteArray()) }
        return http.inputStream.use { JsonParser.parseReader(it.reader()).asJsonObject }
    }
}
