package main.ClicFlyer.presentation.shopping.shoppingCart

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.shopping.CartModel
import main.ClicFlyer.business.domain.models.shopping.CategoryShopping
import main.ClicFlyer.business.domain.models.shopping.ShoppingList
import main.ClicFlyer.business.domain.models.shopping.ShoppingListItem
import main.ClicFlyer.business.domain.models.shopping.Subheader
import main.ClicFlyer.business.domain.models.shopping.getMyOfferHeader
import main.ClicFlyer.business.domain.util.StateMessageCallback
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.main.fragments.BaseMainFragment
import main.ClicFlyer.presentation.session.SessionEvents
import main.ClicFlyer.presentation.shopping.adapter.GridAdapter
import main.ClicFlyer.presentation.shopping.adapter.ShopCartAdapter
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.ValidityCheckUtil
import main.ClicFlyer.presentation.util.processQueue

class ShoppingHomeFragment : BaseMainFragment(), ShopCartAdapter.ShoppingCartInterface,
    GridAdapter.GridCartInterface {

    private var listType = ""
    private var shoppingBean: ShoppingList? = null

    private var isOnlyOfferModified: Boolean = false

    private var deleteCategoryRetailerClicked: Boolean = false

    // Set when only a subheader was modified
    private var isOnlySubHeaderModified: Boolean = false

    private var categoryList: List<CategoryShopping>? = null

    private var selectedLanguage = ""

    private var isGlobalExpand = true

    private var selectedIds: MutableList<String>? = null

    private var shoppingListItem: MutableList<ShoppingListItem> = ArrayList()

    // Index of a subheader in itemList and its new checked value; (-1, -1) when none is pending
    private var subHeaderSelectionPair: Pair<Int, Int> = Pair(-1, -1)

    val shoppingScope = CoroutineScope(Dispatchers.Main)

    var itemList: MutableList<CartModel> = mutableListOf()

    private lateinit var shoppingShareLink: String

    fun subscribeObservers() {
        // Each one-shot flag is reset in the view model before its work starts, so a re-emitted
        // state does not run the same request twice.
        viewModel.state.observe(
            viewLifecycleOwner
        ) {

            uiCommunicationListener.displayProgressBar(it.isLoading)
            processQueue(context, it.queue, object : StateMessageCallback {
                override fun removeMessageFromStack() {
                    viewModel.removeMessageFromStack()
                }

            })

            it.shoppingList?.let { shoppingList ->
                if (it.isShoppingApiCalled) {
                    // The flag is cleared before the list is used, so a later emission of the same
                    // state does not rebuild the list again.
                    viewModel.setShoppingApiCalledValue(false)
                    shoppingBean = shoppingList
                    shoppingShareLink = shoppingList.shoppingListShareLink!!
                    if (shoppingList.shoppingListItems != null && shoppingList.shoppingListItems!!.isNotEmpty()) {
                        // A first item whose itemId is -1 stands for an empty cart; a null itemId
                        // is still treated as real data.
                        if (shoppingList.shoppingListItems!![0].itemId == null || shoppingList.shoppingListItems!![0].itemId != -1) {
                            when {
                                // After an offer-only change, the existing itemList is kept and
                                // only the totals are recomputed. The flag is reset so the next
                                // fetch rebuilds the whole list.
                                isOnlyOfferModified -> {
                                    isOnlyOfferModified = false
                                    sumUpCart(itemList)
                                }
                                isOnlySubHeaderModified -> {
                                    isOnlySubHeaderModified = false // Reset the flag
                                    sumUpCart(itemList)
                                }
                                else -> {
                                    // Fallback to full setData when flags aren't set
                                    val selectedFilter = sessionManager.state.value?.selectedFilterShopping
                                        ?: resources.getString(R.string.my_offers)
                                    setData(selectedFilter)
                                }
                            }
                        } else {
                            showEmptyCart()
                        }
                    } else {
                        showEmptyCart()
                    }
                } else if (it.shoppingList!!.shoppingListItems!!.size == 1 && it.shoppingList!!.shoppingListItems!![0].itemId != null && it.shoppingList!!.shoppingListItems!![0].itemId == -1) {
                    // Even when no fetch is pending, a list holding exactly one item with itemId
                    // -1 is shown as the empty cart.
                    viewModel.setShoppingApiCalledValue(false)
                    showEmptyCart()
                }
            }


            if (it.isDeleteSectionWiseApiCalled) {
                viewModel.setDeleteSectionWiseApiCalledValue(false)
                // When online, the deletion goes to the server. When offline, the offers and
                // section are updated locally instead.
                if (ValidityCheckUtil.isInternetAvailable(requireContext())) {
                    shoppingScope.launch {
                        deleteSectionWiseRequest()
                    }
                } else {
                    updateOldOffers()
                    deleteSection()
                }
            }

            if (it.isRemoveItemApiCalled) {
                viewModel.setRemoveItemApiCalledValue(false)
                setDefaultViewType()
                updateOldOffers()
            }

            if (it.isOfferDeleted.isNotEmpty()) {
                updateOldOffers()

                // An expired-offer deletion only trims the local list. Any other deletion goes to
                // the server only when the selected-offers flag is also set.
                if (it.isExpiredOfferDeleted) {
                    updateListOnExpiredDelete()
                } else {
                    if (it.isDeleteSelectedOffersApiCalled) {
                        viewModel.setDeleteSelectedOffersApiCalledValue(false)
                        setDefaultViewType()
                        binding.layoutDelSection.visibility = View.GONE
                        deleteCategoryRetailerClicked = false
                        shoppingScope.launch {
                            deleteSelectedOffersRequest()
                        }
                    }
                }
            }


            if (it.isSectionDeleted.isNotEmpty()) {
                updateOldOffers()
                deleteSection()
            }

            // Sharing happens only when the message is exactly "success".
            if (it.sharedOfferMessage == "success") {
                MethodsUtils.shareOffer(requireContext(), it.sharedOfferData)
            }


            if (it.isAddRemoveClicked) {
                if (ValidityCheckUtil.isInternetAvailable(requireContext())) {
                    updateOldOffers(false)
                } else {
                    updateOldOffers()
                }
                viewModel.isAddRemoveClicked(false)
                Toast.makeText(
                    requireContext(),
                    BaseApplication.app?.getLocalStringValue("offer_remove", requireContext()),
                    Toast.LENGTH_SHORT
                ).show()
                setDefaultViewType()
            }


            if (it.isUpdateCommentApiCalled) {
                viewModel.setUpdateCommentApiCalledValue(false)
                shoppingScope.launch {
                    updateCommentRequest()
                }
            }

            if (it.isUpdateCartQtyApiCalled) {
                viewModel.setUpdateCartQtyApiCalledValue(false)
                shoppingScope.launch {
                    updateCartQtyRequest()
                }
            }


            if (it.isDeleteAllSavedOffersApiCalled) {
                updateOldOffers()
                viewModel.setDeleteAllSavedOffersApiCalledValue(false)
                shoppingScope.launch {
                    deleteAllSavedOffersRequest(it)
                }
            }
            if (it.isCheckUncheckApiCalled) {
                // Apply the pending subheader check state to the local list
                if (isOnlySubHeaderModified && subHeaderSelectionPair != Pair(-1, -1)) {
                    if (itemList.isNotEmpty() && subHeaderSelectionPair.first >= 0 && subHeaderSelectionPair.first < itemList.size) {
                        if (itemList[subHeaderSelectionPair.first] is Subheader) {
                            val existingSubheader =
                                itemList[subHeaderSelectionPair.first] as Subheader
                            existingSubheader.isChecked = subHeaderSelectionPair.second
                            subHeaderSelectionPair = Pair(-1, -1)
                        }

                    }
                }

                viewModel.setCheckUnCheckApiCalledValue(false)

                shoppingScope.launch {
                    checkUncheckRequest()
                }
            }


            if (it.isDeleteAllExpiredOffersApiCalled) {
                updateOldOffers()
                viewModel.setDeleteAllExpiredOffersApiCalledValue(false)

                // A null or non-zero code shows the server message. A zero code sets the session
                // cart count to that zero.
                if (it.deleteAllSavedOffersCode == null || it.deleteAllSavedOffersCode != 0) {
                    showDeletedOfferMessage(state = it)
                } else {
                    sessionManager.onTriggerEvent(SessionEvents.SetCartItemCount(it.deleteAllSavedOffersCode!!))
                    setDefaultViewType()
                }
            }

        }
    }

    internal fun showDeletedOfferMessage(state: ShoppingHomeState){
        // Arabic uses the localized message and every other language uses the default one. The
        // chosen message must be non-null.
        if(selectedLanguage == "ar"){
            uiCommunicationListener.showToast(state.deleteAllSavedOffersMessageLocal!!,Toast.LENGTH_LONG)
        }else{
            uiCommunicationListener.showToast(state.deleteAllSavedOffersMessage!!,Toast.LENGTH_LONG)
        }
    }

    /**
     * Selected offers are first marked with action 2 and then filtered out of each item.
     * selectedIds must be non-null and is emptied at the end.
     */
    private fun updateListOnExpiredDelete() {

        for (shoppingList in shoppingListItem) {
            for (offer in shoppingList.savedOffersList!!) {
                if (selectedIds!!.contains(offer.offerId.toString())) {
                    offer.action = 2
                }
            }
            val nonExpiredOffers = shoppingList.savedOffersList!!.filter { it.action != 2 }
            shoppingList.savedOffersList = nonExpiredOffers.toMutableList()
        }

        selectedIds!!.clear()
        viewModel.setExpiredApiCalled(false)
    }


    private fun setData(viewSelected: String) {
       setGlobalExpand()
        binding.collapseBtn.setTextColor(requireContext().getColor(R.color.color_111111))
        // The match is case-sensitive. Any other value, including the default My Offers string,
        // falls to the last branch, where collapse is disabled and greyed.
        if (viewSelected.equals(resources.getString(R.string.Retailers), false)) {
            binding.collapseBtn.isEnabled = true
            listType = "retailers"
            setRetailerListing()
        } else if (viewSelected.equals(resources.getString(R.string.items), false)) {
            binding.collapseBtn.isEnabled = true
            listType = "Items"
            setItemListing()
        } else if (viewSelected.equals(resources.getString(R.string.Categories), false)) {
            binding.collapseBtn.isEnabled = true
            listType = "categories"
            setCategoryListing()
        } else {
            binding.collapseBtn.setTextColor(requireContext().getColor(R.color.hint))
            binding.collapseBtn.isEnabled = false
            listType = "My Offers"
            setMyOfferListing()
        }
    }

    private fun setGlobalExpand() {
        val drawable: Drawable? = ContextCompat.getDrawable(
            requireContext(),
            if (isGlobalExpand) R.drawable.ic_arrow_up else R.drawable.ic_arrow_down
        )
        // While expanded, the button offers collapse with an up arrow. While collapsed, it offers
        // expand with a down arrow.
        binding.collapseBtn.text = if (isGlobalExpand) BaseApplication.app?.getLocalStringValue("collapseTxt", requireContext()) else BaseApplication.app?.getLocalStringValue("expandTxt", requireContext())
        binding.collapseBtn.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            drawable,
            null
        )
    }

    private fun setMyOfferListing() {

        clearDataStructures()

        // Categories are keyed by the modifiedOn string of their newest item. A later category
        // with an equal key replaces the earlier one.
        val categoryContainer = sortedMapOf<String, Pair<CategoryShopping, List<ShoppingListItem>>>()
        shoppingBean?.let {
            if (!it.categoryList.isNullOrEmpty()) {
                it.categoryList?.forEach { category ->
                    var item: List<ShoppingListItem> = getFilteredShoppingListItems(category)?.filter {shoppingListItem ->
                        shoppingListItem.savedOffersList!!.isNotEmpty()
                    }!!


                    item.forEach { shoppingItem ->

                        shoppingItem.modifiedHighlightTime = shoppingItem.modifiedOn

                        // Before this, the item's own modifiedOn is saved in
                        // modifiedHighlightTime. It is then replaced by its newest offer's
                        // modifiedOn, so items sort by their latest offer activity.
                        if (shoppingItem.savedOffersList!!.isNotEmpty()){
                            val sortedOffers = shoppingItem.savedOffersList?.sortedByDescending { offer -> offer.modifiedOn }?.toMutableList()
                            shoppingItem.modifiedOn = sortedOffers!![0].modifiedOn
                        }

                    }

                    // Sorting newest first makes item[0] the newest item, whose time becomes the
                    // category key.
                    item = item.sortedByDescending { shoppingItem -> shoppingItem.modifiedOn }.toMutableList()

                    category.modifiedTime = calculateTimeModifiedDiff(category.modifiedOn!!)

                    // A category with no items that have offers is left out of the container.
                    if (item.isNotEmpty()){
                        categoryContainer[item[0].modifiedOn!!] = category to item
                    }
                }
            }
        }

        // The order is a descending string comparison of the keys. It is newest first only while
        // the timestamps sort chronologically as text.
        val sortedCategoryContainer = categoryContainer.toList().sortedByDescending { it.first }

        sortedCategoryContainer.forEach { categoryPair ->
            val (category, items) = categoryPair.second

            // shoppingListItem is reused for each category, so it must be emptied before
            // processItemsAndOffers fills it. A header is added only when something was produced.
            shoppingListItem.clear()
            processItemsAndOffers(items, category);

            if (shoppingListItem.isNotEmpty()){
                itemList.add(category.getMyOfferHeader(shoppingListItem))
                processGridItems()
            }

        }

        showOrHideCart()
    }
}
