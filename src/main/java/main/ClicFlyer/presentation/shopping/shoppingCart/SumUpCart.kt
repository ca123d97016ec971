/*
 * Totals the saved offers in a shopping cart on a background coroutine, then passes the count, a
 * label, the currency and the summed price to updateOfferTotalText on the main thread. Only
 * GridList entries are counted, and any other CartModel type is skipped. The online and offline
 * branches do the same work.
 */
package main.ClicFlyer.presentation.shopping.shoppingCart

import android.os.Build

import androidx.annotation.RequiresApi

import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import main.ClicFlyer.business.domain.models.shopping.CartModel
import main.ClicFlyer.business.domain.models.shopping.GridItem
import main.ClicFlyer.business.domain.models.shopping.GridList
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.util.ValidityCheckUtil

@RequiresApi(Build.VERSION_CODES.R)
@DelicateCoroutinesApi
fun ShoppingHomeFragment.sumUpCartCoroutine(shopingItems: List<CartModel>) {
    GlobalScope.launch {
        // If the fragment has no context, the coroutine ends before doing any work, so no update
        // is posted.
        val ctx = context ?: return@launch
        var totalOffers = 0
        var totalPrices = 0.0
        // Holds the currency of the last counted item, and stays empty when no item is counted.
        var currency = ""

        for (obj: CartModel in shopingItems) {
            if (obj is GridList) {
                // Connectivity is checked once per GridList. Online or offline, items with
                // action 2 are left out, the same items the grid never shows.
                if (ValidityCheckUtil.isInternetAvailable(ctx)) {
                    totalOffers += obj.items.filter { it.savedOffer.action != 2 }.size

                    for (item: GridItem in obj.items.filter { it.savedOffer.action != 2 }) {
                        // An offerQty of 0 counts as 1, so a promoPrice of 4.5 adds 4.5 when the
                        // quantity is 0 and 13.5 when it is 3.
                        val itemQty = if (item.savedOffer.offerQty == 0) 1 else item.savedOffer.offerQty
                        totalPrices += (item.savedOffer.promoPrice?.times(itemQty!!))!!
                        currency = item.savedOffer.currency!!
                    }
                } else {
                    // Filter items with action not equal to 2
                    val filteredItems = obj.items.filter { it.savedOffer.action != 2 }

                    totalOffers += filteredItems.size

                    for (item: GridItem in filteredItems) {
                        val itemQty = if (item.savedOffer.offerQty == 0) 1 else item.savedOffer.offerQty
                        totalPrices += (item.savedOffer.promoPrice?.times(itemQty!!))!!

                        currency = item.savedOffer.currency!!
                    }
                }
            }
        }

        val offerSave: String

        // Both 0 and 1 use the singular key, giving "0 " or "1 " followed by the offer_Saved text,
        // while 2 or more use offers_Saved.
        if (totalOffers <= 1) {
            offerSave = "$totalOffers " + BaseApplication.app?.getLocalStringValue("offer_Saved", ctx)
        } else {
            offerSave = "$totalOffers " + BaseApplication.app?.getLocalStringValue("offers_Saved", ctx)
        }

        // The result is posted only while shoppingScope is active, and isAdded is checked again on
        // the main thread so a fragment that is no longer attached is not updated.
        if (shoppingScope.isActive) {
            shoppingScope.launch {
                withContext(Dispatchers.Main) {
                    if (isAdded) {
                        updateOfferTotalText(offerSave, totalOffers, currency, totalPrices)

                    }
                }
            }
        }
    }
}
