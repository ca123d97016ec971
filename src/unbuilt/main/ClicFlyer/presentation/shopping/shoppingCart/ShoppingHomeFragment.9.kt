package main.ClicFlyer.presentation.shopping.shoppingCart

import android.os.Build
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TreeMap
import main.ClicFlyer.business.domain.models.shopping.CartModel
import main.ClicFlyer.business.domain.models.shopping.CategoryShopping
import main.ClicFlyer.business.domain.models.shopping.GridItem
import main.ClicFlyer.business.domain.models.shopping.GridList
import main.ClicFlyer.business.domain.models.shopping.Header
import main.ClicFlyer.business.domain.models.shopping.ShoppingList
import main.ClicFlyer.business.domain.models.shopping.ShoppingListItem
import main.ClicFlyer.business.domain.models.shopping.ShoppingView
import main.ClicFlyer.business.domain.models.shopping.Subheader
import main.ClicFlyer.business.domain.models.shopping.getItemSubHeader
import main.ClicFlyer.business.domain.models.shopping.getUnListedSubHeader
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.main.fragments.BaseMainFragment
import main.ClicFlyer.presentation.shopping.adapter.GridAdapter
import main.ClicFlyer.presentation.shopping.adapter.ShopCartAdapter
import main.ClicFlyer.presentation.util.TimeUtil

/**
 * Shopping cart screen: builds the cart's item list, groups and sorts items and offers,
 * calculates their times, and handles the expand and collapse clicks on section headers.
 */
class ShoppingHomeFragment : BaseMainFragment(), ShopCartAdapter.ShoppingCartInterface,
    GridAdapter.GridCartInterface {
    private var shareCategoryRetailerClicked: Boolean = false
    private var deleteCategoryRetailerClicked: Boolean = false
    private lateinit var mShopCartAdapter: ShopCartAdapter
    private var lastKnownPosition: Int = 0
    private var lastVisibleItemOffset: Int = 0
    private var lastVisibleItemPosition: Int = 0
    private var listType = ""
    private var shoppingBean: ShoppingList? = null
    private lateinit var shoppingUnlistedItem: MutableList<ShoppingListItem>
    private var shoppingListItem: MutableList<ShoppingListItem> = mutableListOf()
    private var shoppingMultiViewList: ArrayList<ShoppingView> = ArrayList()
    private lateinit var linearLayoutManager: LinearLayoutManager
    private var categoryList: MutableList<CategoryShopping>? = null
    private var selectedLanguage = ""
    private var isEditableHeader: Boolean = false
    private var savedOfferIsEditable = false
    private var globalExpansionState = 0
    private val groupListDetail = LinkedHashMap<String, List<ShoppingListItem>>()
    private var isGlobalExpand: Boolean = true
    internal lateinit var itemList: MutableList<CartModel>

    private val dateFormats = listOf(
        SimpleDateFormat("dd/MMM/yyyy hh:mm aa", Locale.ENGLISH),
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH)
    )

    private fun setItemListing() {
        clearDataStructures()
        // Keys are each category's newest offer modifiedOn string, in descending string order, so
        // the category with the latest offer comes first. A second category with the same key
        // replaces the first one.
        val categoryMap = TreeMap<String, Pair<CategoryShopping, List<ShoppingListItem>>>(compareByDescending { it })
        val categoryMapWithoutSavedOffers = mutableListOf<Pair<CategoryShopping, List<ShoppingListItem>>>()

        shoppingBean?.let { shoppingList ->
            shoppingList.categoryList?.forEach { category ->
                val shoppingListWithSavedOffers = getFilteredShoppingListItems(category)?.filter { it.savedOffersList!!.isNotEmpty() }
                val shoppingListWithoutSavedOffers = getFilteredShoppingListItems(category)?.filter { it.savedOffersList!!.isEmpty() }

                shoppingListWithSavedOffers!!.forEach { item ->
                    item.modifiedHighlightTime = item.modifiedOn
                    if (item.savedOffersList!!.isNotEmpty()) {

                        val offers = item.savedOffersList?.sortedByDescending { it.modifiedOn }?.toMutableList()
                        item.modifiedOn = offers!![0].modifiedOn
                    }
                }
                val sortedshoppingitemsList = shoppingListWithSavedOffers.sortedByDescending { it.modifiedOn }.toMutableList()
                if (sortedshoppingitemsList.isNotEmpty()) {
                    val categoryDate = sortedshoppingitemsList[0].modifiedOn!!
                    categoryMap[categoryDate] = Pair(category, sortedshoppingitemsList)
                }
                if (!shoppingListWithoutSavedOffers.isNullOrEmpty()) {
                    categoryMapWithoutSavedOffers.add(Pair(category, shoppingListWithoutSavedOffers))
                }
            }
        }

        categoryMap.forEach { (listIndex, pair) ->
            val category = pair.first
            val shoppingListItems = pair.second
            // shoppingListItem is reused for each category, so it must be emptied first.
            shoppingListItem.clear()
            processItemsAndOffers(shoppingListItems, category)
            if (shoppingListItem.size > 0) {
                processGridItems("Items")
            }
        }

        // These items all have empty offer lists, so processItemsAndOffers sends each valid one to
        // shoppingUnlistedItem. Nothing is added to itemList until processUnlistedItems runs.
        categoryMapWithoutSavedOffers.forEach { (category, shoppingListItems) ->
            shoppingListItem.clear()
            processItemsAndOffers(shoppingListItems.toMutableList(), category)
        }
        // Runs after every category, so the unlisted section always ends the list.
        processUnlistedItems()
        showOrHideCart()
    }


    /**
     * Formats are tried in order, and the first successful parse wins. Returns 0 when no format
     * parses.
     */
    fun convertDateTimeStringToLong(dateTimeString: String): Long {
        for (format in dateFormats) {
            try {
                val date = format.parse(dateTimeString)
                return date?.time ?: continue
            } catch (e: Exception) {
                continue
            }
        }


        return 0
    }

    private fun processUnlistedItems() {
        if (shoppingUnlistedItem.isNotEmpty()) {
            val title = (BaseApplication.app?.getLocalStringValue("unlisted", requireContext())).toString()
            // The header is left out for "Items". It follows isGlobalExpand only when
            // globalExpansionState is 1, and is otherwise expanded.
            if (listType != "Items") itemList.add(Header(0, title, title, 0, "", if (globalExpansionState == 1) isGlobalExpand else true, shoppingUnlistedItem))
            val unlistedSubheaderItem = shoppingUnlistedItem.sortedBy { it.modifiedTime }.toMutableList()
            for (subHeaderItem in unlistedSubheaderItem) {
                itemList.add(getUnListedSubHeader(subHeaderItem, isGlobalExpand, globalExpansionState))
                val childList = mutableListOf<GridItem>()
                for (child in subHeaderItem.savedOffersList!!) {
                    childList.add(GridItem(child, listType))
                }
                if (childList.isNotEmpty()) itemList.add(GridList(childList))
                if (listType != "Items") groupListDetail[title] = unlistedSubheaderItem
            }
        }
    }

    /**
     * In "My Offers" there are no subheaders. All offers go into one GridList, newest first.
     * Otherwise each item gets a subheader and its own GridList.
     */
    private fun processGridItems(fromItem: String = "") {
        val outerChildList = mutableListOf<GridItem>()
        for (subHeaderItem in this@ShoppingHomeFragment.shoppingListItem) {
            if (listType != "My Offers") itemList.add(getItemSubHeader(subHeaderItem, isGlobalExpand, globalExpansionState, fromItem))
            val childList = mutableListOf<GridItem>()
            for (child in subHeaderItem.savedOffersList!!.sortedByDescending { it.modifiedOn }) {
                if (listType != "My Offers") childList.add(GridItem(child, listType, child.modifiedTime))
                if (listType == "My Offers") outerChildList.add(GridItem(child, listType, child.modifiedTime))
            }
            if (listType != "My Offers") if (childList.isNotEmpty()) itemList.add(GridList(childList))
        }
        if (listType == "My Offers") if (outerChildList.isNotEmpty()) itemList.add(GridList(outerChildList.sortedByDescending { it.savedOffer.modifiedOn }))
    }

    private fun processOffersAndTime(shoppingBean: ShoppingListItem) {
        // The start value is the result for the earliest possible date. The item's modifiedTime
        // becomes the smallest offer value, or this start value when the item has no offers.
        var minimumTime: Long = calculateTimeModifiedDiff("0001-01-01T00:00:00")
        shoppingBean.savedOffersList!!.forEach {
            val modifiedTime = calculateTimeModifiedDiff(it.modifiedOn!!)
            it.modifiedTime = modifiedTime
            if (modifiedTime < minimumTime) minimumTime = modifiedTime
        }
        shoppingBean.savedOffersList?.sortedBy { it.modifiedTime }
        shoppingBean.modifiedTime = minimumTime
    }

    private fun processItemsAndOffers(items: List<ShoppingListItem>, category: CategoryShopping) {
        for (subHeaderItem in items) {
            processOffersAndTime(subHeaderItem)
            // Items from another category, or with neither an English name nor free text, are
            // dropped from both lists. They still get their times set above.
            if (subHeaderItem.categoryId == category.categoryId && isValidItem(subHeaderItem)) {
                // Listed only when categoryId is not 0, there are offers, and action is not 2.
                // Anything else valid goes to the unlisted section.
                if ((subHeaderItem.categoryId == null || subHeaderItem.categoryId != 0) && subHeaderItem.savedOffersList!!.isNotEmpty() && subHeaderItem.action != 2) {
                    shoppingListItem.add(subHeaderItem)
                } else {
                    shoppingUnlistedItem.add(subHeaderItem)
                }
            }
        }
    }

    private fun getFilteredShoppingListItems(category: CategoryShopping): List<ShoppingListItem>? {
        return shoppingBean?.shoppingListItems?.filter { it.categoryId == category.categoryId}?.toMutableList()
    }

    private fun calculateTimeModifiedDiff(time: String): Long {
        // Below API 26 every computed time is 0, so sorts by modifiedTime keep their input order.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            TimeUtil.calculateTimeModifiedDiff(time)
        } else {
            0
        }
    }

    private fun clearDataStructures() {
        itemList.clear()
        shoppingMultiViewList.clear()
        shoppingUnlistedItem.clear()
    }

    private fun showOrHideCart() {
        if (itemList.isEmpty()) showEmptyCart()
        else {
            hideEmptyCart()
            // Reset after each rebuild, so the global expand state applies to one build only.
            globalExpansionState = 0
            mShopCartAdapter = ShopCartAdapter(getExpandCollapseList(), selectedLanguage, requireContext(), this, this, listType)
            binding.rvShopping.adapter = mShopCartAdapter
            // Scroll is restored only when lastKnownPosition is non-zero.
            if (lastKnownPosition != 0) linearLayoutManager.scrollToPositionWithOffset(lastVisibleItemPosition, lastVisibleItemOffset)
            sumUpCart(itemList)
        }
    }

    /**
     * A collapsed Header hides every Subheader and GridList up to the next Header. A Subheader
     * whose expandable is true hides the GridList after it. That state carries over until the next
     * Subheader.
     */
    private fun getExpandCollapseList(): MutableList<CartModel> {
        val list = mutableListOf<CartModel>()
        var isHeaderExpandable = true
        var isSubHeaderExpandable = true
        itemList.forEach {
            when (it) {
                is Header -> {
                    list.add(it)
                    isHeaderExpandable = it.expandable
                }

                is Subheader -> {
                    if (isHeaderExpandable) list.add(it)
                    isSubHeaderExpandable = !it.expandable
                }

                is GridList -> if (isHeaderExpandable && isSubHeaderExpandable) list.add(it)
            }
        }

        // These are the same objects held in itemList, so the flags stay on them after this call.
        list.filterIsInstance<Header>().forEach { it.editableHeader=isEditableHeader }

        list.filterIsInstance<GridList>().flatMap { it.items }.forEach { it.savedOffer.editable=savedOfferIsEditable }
        return list
    }

    private fun isValidItem(item: ShoppingListItem): Boolean {
        return !TextUtils.isEmpty(item.itemNameEn) || !TextUtils.isEmpty(item.freeText)
    }

    override fun onHeaderExpandCollapseClick(position: Int, headerList: Header) {
        // Header clicks are ignored while delete or share mode is active.
        if (deleteCategoryRetailerClicked || shareCategoryRetailerClicked) return
        // "1" is logged when the header was collapsed and is being expanded.
        if (!headerList.expandable) firebaseTrackEvent.saveFirebaseEvent("1", "SHOPPINGLIST_SECTION_EXPAND_COLLAPSE", "SHOPPING LIST PAGE")
        else firebaseTrackEvent.saveFirebaseEvent("0", "SHOPPINGLIST_SECTION_EXPAND_COLLAPSE", "SHOPPING LIST PAGE")

        // In "My Offers" the click is only logged, and nothing toggles.
        if (listType != "My Offers") {
            itemList.forEach { items ->
                when (items) {
                    is Header -> {
                        // Every Header with this id toggles. The unlisted header uses id 0.
                        if (items.id == headerList.id) {
                            items.expandable = !headerList.expandable
                            val eventAction = if (!items.expandable) "SECTION_COLLAPSE" else "SECTION_EXPAND"
                            cleverTapUtil.cleverTabShoppingListIntents(eventAction, "SHOPPING LIST PAGE")
                        }
                    }
                }
            }
            // Rebuilds the adapter from the existing itemList without regrouping.
            showOrHideCart()
        }
    }

}
