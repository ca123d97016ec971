package main.ClicFlyer.presentation.shopping

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import main.ClicFlyer.R
import main.ClicFlyer.Journeys
import main.ClicFlyer.Ui.await
import main.ClicFlyer.Ui.find
import main.ClicFlyer.Ui.shown
import main.ClicFlyer.Ui.tap
import main.ClicFlyer.Ui.texts
import main.ClicFlyer.Ui.touch
import main.ClicFlyer.presentation.shopping.availableOffer.AvailableOfferFragment
import main.ClicFlyer.presentation.shopping.search.ShopSearchFragment
import main.ClicFlyer.presentation.shopping.shoppingCart.ShoppingHomeFragment
import main.ClicFlyer.presentation.shopping.shoppingCart.ShoppingHomeViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The shopping list jobs: a signed-in user opens the list from the home toolbar, taps "add items",
 * types an item in the shopping search, saves it from the offer screen and sees it in the list
 * the backend replacement returns.
 */
@RunWith(RobolectricTestRunner::class)
class ShoppingJobTest {
    @Test
    fun typedItemIsAddedToTheShoppingList() {
        Journeys.signedIn("shopper@example.com") { _, home ->
            await("shopping list") { home.shown() is ShoppingHomeFragment || tap(home, R.id.cart_home) && false }
            await("add items") { home.shown() is ShopSearchFragment || tap(home, R.id.add_items_btn) && false }

            val search = home.findViewById<EditText>(R.id.ev_search)
            search.setText("Birthday candles")
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            await("offer search") { home.shown() is AvailableOfferFragment }
            await("save link") {
                home.findViewById<TextView>(R.id.tv_no_offer_save).text.contains("Birthday candles") && tap(home, R.id.tv_no_offer_save)
            }

            // the list opens on "My offers"; an item without offers shows under "Items"
            await("list reloaded") {
                val list = (home.shown() as? ShoppingHomeFragment)?.let { ViewModelProvider(it)[ShoppingHomeViewModel::class.java] }
                list?.state?.value?.shoppingList?.shoppingListItems?.isNotEmpty() == true && tap(home, R.id.filter_lay)
            }
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.items_rl).performClick()
            await("item in the list") { texts(home.window.decorView).contains("Birthday candles") }

            // a suggestion opens its item's offers, with their categories' counts on tinted badges
            await("add items again") { home.shown() is ShopSearchFragment || tap(home, R.id.btn_srch_offer) && false }
            home.findViewById<EditText>(R.id.ev_search).setText("Chee")
            await("suggestion") { find(home.findViewById(R.id.rv_suggestion), "Cheese")?.let { tap(it.parent as View) } == true }
            await("offer categories") { home.shown() is AvailableOfferFragment && home.findViewById<RecyclerView>(R.id.rv_category_list).childCount > 0 }
        }
    }

    /**
     * Right to left, the search field's clear icon (its end drawable) sits at the left edge: a tap there empties the
     * field, while a tap on the search icon at the right edge keeps the text. The app applies a chosen Arabic through
     * AppCompat's app locales, which Robolectric stores without changing the configuration, so the device is RTL here.
     */
    @Test
    @Config(qualifiers = "ar-rSA-ldrtl")
    fun clearIconAtTheLeftEmptiesTheSearchRightToLeft() {
        Journeys.signedIn("rtl-shopper@example.com") { _, home ->
            await("shopping list") { home.shown() is ShoppingHomeFragment || tap(home, R.id.cart_home) && false }
            await("add items") { home.shown() is ShopSearchFragment || tap(home, R.id.add_items_btn) && false }

            val search = home.findViewById<EditText>(R.id.ev_search)
            assertEquals(View.LAYOUT_DIRECTION_RTL, search.layoutDirection)
            search.setText("Cheese")
            await("clear icon") { search.compoundDrawablesRelative[2] != null }
            touch(search, 4f, search.height / 2f)
            assertEquals("", search.text.toString())
            await("clear icon gone") { search.compoundDrawablesRelative[2] == null }

            search.setText("Cheese")
            await("clear icon again") { search.compoundDrawablesRelative[2] != null }
            touch(search, search.width - 4f, search.height / 2f)
            assertEquals("Cheese", search.text.toString())
        }
    }
}
