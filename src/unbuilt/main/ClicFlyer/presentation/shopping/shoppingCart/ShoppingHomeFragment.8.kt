package main.ClicFlyer.presentation.shopping.shoppingCart

import java.util.TreeMap
import main.ClicFlyer.business.domain.models.shopping.CartModel
import main.ClicFlyer.business.domain.models.shopping.CategoryShopping
import main.ClicFlyer.business.domain.models.shopping.RetailerShopping
import main.ClicFlyer.business.domain.models.shopping.SavedOffer
import main.ClicFlyer.business.domain.models.shopping.ShoppingList
import main.ClicFlyer.business.domain.models.shopping.ShoppingListItem
import main.ClicFlyer.business.domain.models.shopping.getCategoryHeader
import main.ClicFlyer.business.domain.models.shopping.getRetailerHeader
import main.ClicFlyer.business.domain.models.shopping.getShopItem
import main.ClicFlyer.presentation.main.fragments.BaseMainFragment
import main.ClicFlyer.presentation.shopping.adapter.GridAdapter
import main.ClicFlyer.presentation.shopping.adapter.ShopCartAdapter

class ShoppingHomeFragment : BaseMainFragment(), ShopCartAdapter.ShoppingCartInterface,
    GridAdapter.GridCartInterface {

    var itemList: MutableList<CartModel> = arrayListOf()
    private var categoryList: List<CategoryShopping>? = null
    private var retailerList: List<RetailerShopping>? = null
    private var shoppingBean: ShoppingList? = null
    private var shoppingListItem: MutableList<ShoppingListItem> = mutableListOf()
    private var isGlobalExpand = true
    private lateinit var shoppingUnlistedItem: MutableList<ShoppingListItem>
    private var offerCounts: String? = null
    private var globalExpansionState = 0

    private fun setCategoryListing() {
        clearDataStructures()
        // Keyed by each category's newest modifiedOn string and compared in reverse, so categories
        // are iterated from the most recently changed down, by plain string order.
        val sortedCategory = TreeMap<String, Pair<CategoryShopping, List<ShoppingListItem>>>(
            compareByDescending<String> { it })
        val emptyCategoryList = mutableListOf<Pair<CategoryShopping, List<ShoppingListItem>>>()

        shoppingBean?.categoryList?.let { categoryList ->
            if (categoryList.isEmpty()) return@let
            for (category in categoryList) {
                // Holds the category's items that have at least one saved offer; every item must
                // have a non-null savedOffersList or the !! throws.
                val listWithoutSavedOffersItems =
                    getFilteredShoppingListItems(category)?.filter { it.savedOffersList!!.isNotEmpty() }

                // Items with no saved offers; these bypass the sorted map and are handled after
                // all dated categories.
                val listWithSavedOffersItems =
                    getFilteredShoppingListItems(category)?.filter { it.savedOffersList!!.isEmpty() }

                listWithoutSavedOffersItems!!.forEach {
                    // The item's own time is kept in modifiedHighlightTime before modifiedOn is
                    // replaced by its newest offer's time. For example, an item changed at 10:00
                    // with offers at 11:00 and 09:00 sorts as 11:00.
                    it.modifiedHighlightTime = it.modifiedOn
                    if (it.savedOffersList!!.isNotEmpty()) {
                        val modifiedOnTime = it.savedOffersList!!.sortedByDescending { offer ->
                            offer.modifiedOn
                        }.toMutableList()[0]
                        it.modifiedOn = modifiedOnTime.modifiedOn
                    }
                }

                val sortedList: MutableList<ShoppingListItem> =
                    listWithoutSavedOffersItems?.sortedByDescending { it.modifiedOn }
                        ?.toMutableList() ?: mutableListOf()

                if (sortedList.isNotEmpty()) {
                    // The list is sorted descending, so index 0 is the category's newest time and
                    // becomes its map key.
                    val sortedListTime = sortedList[0].modifiedOn!!
                    sortedCategory[sortedListTime] = Pair(category, sortedList)
                }

                if (listWithSavedOffersItems != null && listWithSavedOffersItems.isNotEmpty()) {
                    emptyCategoryList.add(Pair(category, listWithSavedOffersItems))
                }
            }
        }

        sortedCategory.forEach { sortedItem ->
            shoppingListItem.clear()
            processItemsAndOffers(sortedItem.value.second, sortedItem.value.first)
            val diff = calculateTimeModifiedDiff(sortedItem.value.first.modifiedOn!!)
            sortedItem.value.first.modifiedTime = diff
            shoppingListItem.sortedBy { it.modifiedOn.orEmpty() }

            var status = false
            // status is true when any id in the state's offerId equals this category's id.
            viewModel.state.value?.offerId?.forEach {
                if (it.toInt() == sortedItem.value.first.categoryId)
                    status = true
            }
            // A category left with no items after processing gets neither a header nor grid items.
            if (shoppingListItem.size > 0) {
                offerCounts = viewModel.getSumOfOffers(shoppingListItem)
                itemList.add(
                    getCategoryHeader(
                        sortedItem.value.first,
                        shoppingListItem,
                        offerCounts,
                        isGlobalExpand,
                        globalExpansionState,
                        status
                    )
                )
                processGridItems()
            }
        }
        // Categories with only offer-less items never get a header here; their items still go
        // through processItemsAndOffers.
        emptyCategoryList.forEach { emptyCategoryItem ->
            shoppingListItem.clear()
            processItemsAndOffers(emptyCategoryItem.second.toMutableList(), emptyCategoryItem.first)
        }
        processUnlistedItems()
        showOrHideCart()
    }

    private fun setRetailerListing() {
        clearDataStructures()
        val sortedRetailer = TreeMap<String, Pair<RetailerShopping, List<ShoppingListItem>>>(
            compareByDescending<String> { it })
        val itemList = mutableListOf<ShoppingListItem>()

        shoppingBean?.retailerList?.let { retailerList ->

            for (retailer in retailerList) {
                var cartItemList: MutableList<ShoppingListItem> = mutableListOf()
                val newItems = shoppingBean?.shoppingListItems

                // For each retailer every list item is rebuilt with only the offers whose
                // retailerId matches that retailer. A null retailerId on either side throws.
                newItems!!.forEach { cartItem ->
                    val shoppingItems = mutableListOf<SavedOffer>()
                    cartItem.savedOffersList!!.forEach { offer ->
                        if (offer.retailerId!! == retailer.retailerId!!) {
                            shoppingItems.add(offer)
                        }
                    }
                    cartItemList.add(getShopItem(cartItem, shoppingItems))
                }

                cartItemList = cartItemList.filter {
                    !it.savedOffersList.isNullOrEmpty()
                }.toMutableList()

                cartItemList.forEach {
                    it.modifiedHighlightTime = it.modifiedOn
                    if (!it.savedOffersList.isNullOrEmpty()) {
                        val modifiedOnTime = it.savedOffersList!!.sortedByDescending { offer ->
                            offer.modifiedOn
                        }[0]
                        it.modifiedOn = modifiedOnTime.modifiedOn
                    }
                }

                // Offer-less items are appended once per retailer, so itemList can hold repeats;
                // the itemId filter below keeps the first of each.
                val emptyOffers = shoppingBean?.shoppingListItems!!.filter {
                    it.savedOffersList.isNullOrEmpty()
                }
                if (emptyOffers.isNotEmpty())
                    itemList.addAll(emptyOffers)

                val sortedList: MutableList<ShoppingListItem> =
                    cartItemList.sortedByDescending { it.modifiedOn }.toMutableList()

                if (sortedList.isNotEmpty()) {
                    // The retailer's modifiedOn is overwritten with its newest offer time, which
                    // then serves as the map key and the source of modifiedTime.
                    retailer.modifiedOn = sortedList[0].modifiedOn
                    val sortedListTime = retailer.modifiedOn!!
                    sortedRetailer[sortedListTime] = Pair(retailer, sortedList)
                }
            }
        }

        // With no retailers the loop never runs, so offer-less items are collected here instead.
        if(shoppingBean?.retailerList?.size==0) {
            itemList.clear()
            val emptyOffers = shoppingBean?.shoppingListItems!!.filter {
                it.savedOffersList.isNullOrEmpty()
            }
            if (emptyOffers.isNotEmpty())
                itemList.addAll(emptyOffers)

        }

        // Keep only the first item of each item id, newest first
        val uniqueIds = mutableSetOf<Any?>()
        val filteredList = itemList.filter {
            uniqueIds.add(it.itemId)
        }
        filteredList.sortedByDescending {
            it.modifiedOn
        }.forEach {
            // shoppingUnlistedItem must already be initialised here; contains keeps an item from
            // being added twice.
            if (!shoppingUnlistedItem.contains(it))
                shoppingUnlistedItem.add(it)
        }

        sortedRetailer.forEach { sortedItem ->
            shoppingListItem.clear()
            val diff = calculateTimeModifiedDiff(sortedItem.value.first.modifiedOn!!)
            sortedItem.value.first.modifiedTime = diff

            sortedItem.value.second.forEach { cartItem ->
                processOffersAndTime(cartItem)
                // Offers with action 2 do not count. An item is shown under the retailer only if
                // at least one of its offers has another action.
                if (cartItem.savedOffersList?.filter { it.action != 2 }
                        ?.isNotEmpty() == true) {
                    shoppingListItem.add(cartItem)
                }
            }
            var status = false
            viewModel.state.value?.offerId?.forEach {
                if (it.toInt() == sortedItem.value.first.retailerId)
                    status = true
            }
            if (shoppingListItem.size > 0) {
                offerCounts = viewModel.getSumOfOffers(shoppingListItem)
                this.itemList.add(
                    getRetailerHeader(
                        sortedItem.value.first,
                        shoppingListItem,
                        offerCounts,
                        isGlobalExpand,
                        globalExpansionState,
                        status
                    )
                )
                processGridItems()
            }
        }
        processUnlistedItems()
        showOrHideCart()
    }
}
