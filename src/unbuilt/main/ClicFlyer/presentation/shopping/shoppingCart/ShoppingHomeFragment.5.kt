package main.ClicFlyer.presentation.shopping.shoppingCart

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.shopping.CartModel
import main.ClicFlyer.business.domain.models.shopping.GridItem
import main.ClicFlyer.business.domain.models.shopping.GridList
import main.ClicFlyer.business.domain.models.shopping.Header
import main.ClicFlyer.business.domain.models.shopping.ShoppingListItem
import main.ClicFlyer.business.domain.models.shopping.Subheader
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.main.fragments.BaseMainFragment
import main.ClicFlyer.presentation.session.SessionState
import main.ClicFlyer.presentation.shopping.adapter.GridAdapter
import main.ClicFlyer.presentation.shopping.adapter.ShopCartAdapter
import main.ClicFlyer.presentation.util.CustomDialog
import main.ClicFlyer.presentation.util.DigitUtil
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.TimeUtil

class ShoppingHomeFragment : BaseMainFragment(), ShopCartAdapter.ShoppingCartInterface,
    GridAdapter.GridCartInterface {

    internal var itemList: List<CartModel> = ArrayList()
    private var shoppingUnlistedItem: List<ShoppingListItem> = ArrayList()
    private var shoppingShareLink: String? = null
    private var selectedLanguage = ""

    internal val shoppingScope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    private lateinit var mShopCartAdapter: ShopCartAdapter
    private var savedOfferIsEditable = false


    private fun shareShoppingCart() {
        // Nothing is shared when the list is empty. The layout of the shared text follows the
        // grouping shown in tvFilterLay: categories and retailers give one section per Header,
        // while items gives offer and no-offer sections.
        if (itemList.size > 0) {
            var shoppingListTotalOffer = StringBuilder()
            val unListedItems = resources.getString(R.string.unlisted)
            var shoppingItemHeader: List<Header> = ArrayList()
            var shoppingItemSubHeader: List<Subheader> = ArrayList()

            // Headers and subheaders are split out of the mixed row list first, so each header can
            // look up its own subheaders by id.
            for (item in itemList) {
                if (item is Header) {
                    shoppingItemHeader = shoppingItemHeader + item
                }
            }
            for (item in itemList) {
                if (item is Subheader) {
                    shoppingItemSubHeader = shoppingItemSubHeader + item
                }
            }


            shoppingListTotalOffer.append(
                BaseApplication.app
                    ?.getLocalStringValue("your_shop_list",
                        requireContext()) + TimeUtil.getCurrentDate() + "\t\t\n---------------------------------------------------------------\n")
            // In category and retailer mode this counter is never reset, so it builds up across
            // all headers into the grand total printed at the end.
            var itemOffersCount = 0
            if (shoppingItemHeader.isNotEmpty()) {
                for (item in shoppingItemHeader) {

                    shoppingListTotalOffer.append
                    (if (selectedLanguage.equals("en")) {
                        item.titleEn + " : " + getSumOffers(item.id, shoppingItemSubHeader) + "\n"
                    } else {
                        item.titleLocal + " : " + getSumOffers(item.id, shoppingItemSubHeader) + "\n"
                    })
                    // The grouping is read from the label text on screen, so these comparisons
                    // only match while that label uses exactly these resource strings.
                    if (binding.tvFilterLay.text == resources.getString(R.string.categories)) {
                        for (item1 in shoppingItemSubHeader) {
                            if (item1.categoryId == item.id && item1.savedOffersList.isNotEmpty()) {
                                shoppingListTotalOffer.append
                                (if (selectedLanguage.equals("en")) {
                                    "-" + item1.titleEn + "\n"
                                } else {
                                    "-" + item1.titleLocal + "\n"
                                })
                                itemOffersCount += item1.savedOffersList.size
                            }
                        }
                    } else if (binding.tvFilterLay.text == resources.getString(R.string.retailor)) {
                        for (item1 in shoppingItemSubHeader) {
                            if (item1.savedOffersList.isNotEmpty()) {
                                for (offer in item1.savedOffersList) {
                                    // In retailer mode, subheaders are linked to a header through
                                    // their offers' retailerId, not through categoryId.
                                    if (offer.retailerId != null && offer.retailerId == item.id) {
                                        shoppingListTotalOffer.append
                                        (if (selectedLanguage.equals("en")) {
                                            "-" + item1.titleEn + "\n"
                                        } else {
                                            "-" + item1.titleLocal + "\n"
                                        })
                                        itemOffersCount += item1.savedOffersList.size
                                    }
                                }
                            }
                        }
                    }

                    // The separator is added by rebuilding the builder, which has the same effect
                    // as appending it.
                    shoppingListTotalOffer = StringBuilder(
                        shoppingListTotalOffer.toString() + "---------------------------------------------------------------\n")
                    if (selectedLanguage.equals("en")) {
                        // Unlisted items only go under the header whose title matches the unlisted
                        // string in the selected language.
                        if (item.titleEn.equals(unListedItems)) {
                            for (unList in shoppingUnlistedItem) {
                                shoppingListTotalOffer.append("-").append(unList.itemNameEn + "\n")
                            }
                        }
                    } else {
                        if (item.titleLocal.equals(unListedItems)) {
                            for (unList in shoppingUnlistedItem) {
                                shoppingListTotalOffer.append("-").append(unList.itemNameLocal + "\n")
                            }
                        }
                    }
                }
            } else {
                // Without headers, only the items grouping writes a body; any other grouping
                // shares just the title and the totals.
                if (binding.tvFilterLay.text == resources.getString(R.string.items)) {
                    val offerShoppingItemSubHeader: MutableList<Subheader> = ArrayList()
                    for (item in shoppingItemSubHeader) {
                        if (item.savedOffersList.isNotEmpty()) {
                            offerShoppingItemSubHeader.add(item)
                        }
                    }
                    val shoppingItemSubHeader2: MutableList<Subheader> = ArrayList()
                    for (item in shoppingItemSubHeader) {
                        if (item.savedOffersList.isEmpty()) {
                            shoppingItemSubHeader2.add(item)
                        }
                    }
                    var firstItemName = true
                    // Only the first subheader's title is used as the section heading, followed by
                    // the totals for the whole group.
                    for (item in offerShoppingItemSubHeader) {
                        if (firstItemName) {
                            shoppingListTotalOffer.append
                            (if (selectedLanguage.equals("en")) {
                                item.titleEn + " : " + getSumItemsOffers(
                                    offerShoppingItemSubHeader) + "\n"
                            } else {
                                item.titleLocal + " : " + getSumItemsOffers(
                                    offerShoppingItemSubHeader) + "\n"
                            })
                            firstItemName = false
                        }
                    }
                    // Only subheaders that hold offers add to the count; the no-offer section
                    // below adds nothing.
                    itemOffersCount = 0
                    for (item in offerShoppingItemSubHeader) {
                        if (selectedLanguage.equals("en")) {
                            shoppingListTotalOffer.append("-").append(
                                item.titleEn + "\n")
                            itemOffersCount += item.savedOffersList.size
                        } else {
                            shoppingListTotalOffer.append("-").append(
                                item.titleLocal + "\n")
                            itemOffersCount += item.savedOffersList.size
                        }
                    }
                    shoppingListTotalOffer = StringBuilder(
                        shoppingListTotalOffer.toString() + "---------------------------------------------------------------\n")
                    firstItemName = true
                    for (item in shoppingItemSubHeader2) {
                        if (firstItemName) {
                            shoppingListTotalOffer.append
                            (if (selectedLanguage.equals("en")) {
                                item.titleEn + " : " + getSumItemsOffers(
                                    shoppingItemSubHeader2) + "\n"
                            } else {
                                item.titleLocal + " : " + getSumItemsOffers(
                                    shoppingItemSubHeader2) + "\n"
                            })
                            firstItemName = false
                        }
                    }
                    for (item in shoppingItemSubHeader2) {
                        if (selectedLanguage.equals("en")) {
                            shoppingListTotalOffer.append("-").append(
                                item.titleEn + "\n")
                        } else {
                            shoppingListTotalOffer.append("-").append(
                                item.titleLocal + "\n")
                        }
                    }
                    shoppingListTotalOffer = StringBuilder(
                        shoppingListTotalOffer.toString() + "---------------------------------------------------------------\n")
                }
            }
            // Both zero and one take the singular label here, while the sum helpers use the
            // singular only for exactly one.
            val shoppingListTotalOfferCount: String = if (itemOffersCount <= 1) {
                resources.getString(R.string.offer)
            } else {
                resources.getString(R.string.offers)
            }
            // The closing line joins the offer count with the trimmed price text already shown at
            // the bottom of the screen, separated by '|'.
            val offerTotalText = StringBuilder(
                shoppingListTotalOffer.toString() + "---------------------------------------------------------------\n" + BaseApplication.app
                    ?.getLocalStringValue(
                        "totalTxt",
                        requireContext()) + ": " + itemOffersCount + " " + shoppingListTotalOfferCount + '|' + binding.priceBottomTv.text.trim() + "\n---------------------------------------------------------------")
            val viewCompleteStr = "\n" + BaseApplication.app?.getLocalStringValue(
                "viewCompleteShop",
                requireContext()) + " " + shoppingShareLink
            MethodsUtils.shareOffer(requireContext(), offerTotalText.append(viewCompleteStr).toString())
        }
    }

    /**
     * Adds up the offer count and the promo total over every given subheader. Currency comes from
     * the last offer seen. A null promoPrice, offerQty or currency throws.
     */
    private fun getSumItemsOffers(offerList: List<Subheader>): String {
        var currency = ""
        var itemOffersCount = 0
        var promoPrice = 0.0
        for (item in offerList) {
            itemOffersCount += item.savedOffersList.size
            for (offer in item.savedOffersList) {
                // A quantity of 0 counts as a single item
                val offerQty = if (offer.offerQty == 0) 1 else offer.offerQty
                // Example: a promoPrice of 5.0 with offerQty 0 adds 5.0, and with offerQty 3 adds
                // 15.0.
                promoPrice += offer.promoPrice!! * offerQty!!
                currency = offer.currency!!
            }
        }
        val str = if (itemOffersCount == 1) {
            BaseApplication.app?.getLocalStringValue("offer", requireContext()).toString()
        } else {
            BaseApplication.app?.getLocalStringValue("offers", requireContext()).toString()
        }
        // When the total is 0.0, the currency and price part is left out and only the count and
        // label are returned.
        return if (promoPrice == 0.0) {
            "$itemOffersCount $str"
        } else {
            "$itemOffersCount $str | $currency ${DigitUtil.formatTheDouble(promoPrice)}"
        }
    }

    /**
     * Sums the offers under one header in the current grouping. If the label matches neither
     * categories nor retailers, the result is a count of 0.
     */
    private fun getSumOffers(headerId: Int, subHeaderList: List<Subheader>): String {
        var itemOffersCount = 0
        var totalPromoPrice = 0.0
        var currency = ""
        for (item in subHeaderList) {
            if (binding.tvFilterLay.text == resources.getString(R.string.categories)) {
                if (item.categoryId == headerId && item.savedOffersList.isNotEmpty()) {
                    itemOffersCount += item.savedOffersList.size
                    for (offer in item.savedOffersList) {
                        val offerQty = if (offer.offerQty == 0) 1 else offer.offerQty
                        totalPromoPrice += offer.promoPrice!! * offerQty!!
                        currency = offer.currency!!
                    }
                }
            } else if (binding.tvFilterLay.text == resources.getString(R.string.retailor)) {
                if (item.savedOffersList.isNotEmpty()) {
                    for (offer in item.savedOffersList) {
                        // A subheader's full offer list is added once for each of its offers whose
                        // retailerId matches. Three matching offers add the list three times.
                        if (offer.retailerId != null && offer.retailerId!! == headerId) {
                            itemOffersCount += item.savedOffersList.size
                            for (retailerOffer in item.savedOffersList) {
                                val offerQty =
                                    if (retailerOffer.offerQty == 0) 1 else retailerOffer.offerQty
                                totalPromoPrice += retailerOffer.promoPrice!! * offerQty!!
                                currency = retailerOffer.currency!!
                            }
                        }
                    }
                }
            }
        }
        val offerCountInString: String = if (itemOffersCount == 1) {
            BaseApplication.app?.getLocalStringValue("offer", requireContext()).toString()
        } else {
            BaseApplication.app?.getLocalStringValue("offers", requireContext()).toString()
        }
        val offerCountAndTotalCount = StringBuilder("$itemOffersCount ")
        return if (totalPromoPrice == 0.0) {
            offerCountAndTotalCount.append(offerCountInString).toString()
        } else {
            offerCountAndTotalCount.append(offerCountInString).toString() +
                    " | $currency ${DigitUtil.formatTheDouble(totalPromoPrice)}"
        }
    }



    private fun showMenuOptions() {
        // This throws if the session state or its selectedFilterShopping is null. The match with
        // my offers is case-sensitive.
        if ((getSessionManager().state.value as SessionState?)?.selectedFilterShopping!!.equals(
                resources.getString(R.string.my_offers), ignoreCase = false)
        ) {
            showMyOffersMenuPopUp()
        } else {
            firebaseTrackEvent.saveFirebaseEvent(
                activityID,
                "SHOPPINGLIST_MOREOPTIONS_ICON_CLICK",
                "SHOPPING LIST PAGE")
            cleverTapUtil.cleverTabShoppingListIntents("MORE OPTIONS","SHOPPING LIST PAGE")
            showOtherMenuPopUp()
        }
    }

    private fun showMyOffersMenuPopUp() {

        CustomDialog.showMyOffersMenuPopUp(
            requireContext(),
            (getSessionManager().state.value as SessionState?)?.selectedFilterShopping!!,
            {
                cleverTapUtil.cleverTabShoppingListMoreOptionIntent("Delete Offers")
                viewModel.onTriggerEvent(
                    ShoppingHomeEvents.SetSelectionText(resources.getString(R.string.del_Offers)))
                // Once shoppingScope has been cancelled, runMyOffersCoroutine is skipped, but the
                // items below are still made editable.
                if (shoppingScope.isActive) {
                    shoppingScope.launch {
                        runMyOffersCoroutine()

                    }
                }
                // Switches every saved offer inside the grid rows into edit mode so each one can
                // be picked for deletion.
                savedOfferIsEditable = true
                val gridList = itemList.filterIsInstance<GridList>()
                val gridItemList: MutableList<GridItem> = ArrayList()
                for (item in gridList) {
                    gridItemList.addAll(item.items)
                }
                for (item in gridItemList) {
                    item.savedOffer.setEditable(true)
                }
                // mShopCartAdapter is lateinit, so it is only notified once it has been set.
                // Otherwise the refresh would throw.
                if (::mShopCartAdapter.isInitialized) {
                    mShopCartAdapter.notifyDataSetChanged()
                }
            },
            {
                cleverTapUtil.cleverTabShoppingListMoreOptionIntent("Delete all my offer")
                // Deleting all saved offers waits for the user to confirm in a second dialog.
                CustomDialog.deleteOfferPopUp(
                    requireContext(),
                    getString(R.string.deletesavedoffer),
                    {
                        viewModel.onTriggerEvent(ShoppingHomeEvents.DeleteAllSavedOffers)
                    }
                )
            },
            {
                cleverTapUtil.cleverTabShoppingListMoreOptionIntent("Delete Expired Offers")
                deleteExpiredOffers()
            },

            {
                firebaseTrackEvent.saveFirebaseEvent(
                    activityID,
                    "SHOPPINGLIST_SHARE_CLOSE",
                    "SHOPPING LIST PAGE")
            }

        )
    }
}
