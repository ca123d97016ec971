package main.ClicFlyer.presentation.shopping.shoppingCart

import android.view.View
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.shopping.CartModel
import main.ClicFlyer.business.domain.models.shopping.GridList
import main.ClicFlyer.business.domain.models.shopping.Subheader
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.main.MainActivity
import main.ClicFlyer.presentation.main.fragments.BaseMainFragment
import main.ClicFlyer.presentation.session.SessionEvents
import main.ClicFlyer.presentation.session.SessionState
import main.ClicFlyer.presentation.shopping.adapter.GridAdapter
import main.ClicFlyer.presentation.shopping.adapter.ShopCartAdapter
import main.ClicFlyer.presentation.util.CustomDialog

class ShoppingHomeFragment : BaseMainFragment(),
    ShopCartAdapter.ShoppingCartInterface, GridAdapter.GridCartInterface {
    private lateinit var mShopCartAdapter: ShopCartAdapter
    /**
     * Set once the category or retailer deletion option has been chosen.
     */
    private var deleteCategoryRetailerClicked: Boolean = false
    lateinit var itemList: List<CartModel>
    private var shareToastMessage = ""
    /**
     * Becomes true when offer deletion mode starts, together with the editable flag on each offer.
     */
    private var savedOfferIsEditable = false

    private fun deleteExpiredOffers() {
        val expiredOfferList = mutableListOf<String>()
        val ourGridList = itemList.filterIsInstance<GridList>()
        for (gridList in ourGridList) {
            for (data in gridList.items) {
                // A null daysLeft throws here. A negative value marks the offer as expired.
                if (data.savedOffer.daysLeft!! < 0) {
                    expiredOfferList.add(data.savedOffer.offerId.toString())
                }
            }
        }
        // The collected ids only decide whether any offer has expired. The delete event carries no
        // ids.
        if (expiredOfferList.isNotEmpty()) {
            viewModel.onTriggerEvent(ShoppingHomeEvents.DeleteAllExpiredOffers)
        } else {
            uiCommunicationListener.showToast(
                BaseApplication.app?.getLocalStringValue("NoOfferExpired", requireContext()).toString(), 0)
        }
    }

    private fun showOtherMenuPopUp() {
        CustomDialog.showOtherMenuPopUp(requireContext(),
            (sessionManager.state.value as SessionState?)?.selectedFilterShopping!!,
            {
                firebaseTrackEvent.saveFirebaseEvent("1", "SHOPPINGLIST_MOREOPTIONS", "SHOPPING LIST PAGE")
                cleverTapUtil.cleverTabShoppingListMoreOptionIntent("Delete Expired Offers")
                deleteExpiredOffers()
            }, {
                var shoppingIds = mutableListOf<String>()
                val subheaderItems = itemList.filterIsInstance<Subheader>()
                firebaseTrackEvent.saveFirebaseEvent("2", "SHOPPINGLIST_MOREOPTIONS", "SHOPPING LIST PAGE")
                cleverTapUtil.cleverTabShoppingListMoreOptionIntent("UNCHECK_ALL_ITEMS")
                for (item in subheaderItems) {
                    if (item.checked == 1) {
                        shoppingIds.add(item.shoppingListId.toString())
                    }
                }
                if (shoppingIds.isNotEmpty()) {
                    // The list's toString() is turned into a comma-separated id string
                    checkUncheck(
                        shoppingIds.toString().replace("[", "")
                            .replace("]", "").replace(", null", ""), false, UNCHECKED, "multi")
                }

            }, {
                var shoppingIds = mutableListOf<String>()
                val subheaderItems = itemList.filterIsInstance<Subheader>()
                firebaseTrackEvent.saveFirebaseEvent("3", "SHOPPINGLIST_MOREOPTIONS", "SHOPPING LIST PAGE")
                cleverTapUtil.cleverTabShoppingListMoreOptionIntent("CHECK_ALL_ITEMS")
                for (item in subheaderItems) {
                    // Only unchecked rows that have an English title or free text get checked, so
                    // rows with neither stay unchecked.
                    if (item.checked == 0 && (item.titleEn.isNotEmpty() || item.freeText.isNotEmpty())) {
                        shoppingIds.add(item.shoppingListId.toString())
                    }
                }
                // Same joining as above, e.g. ids 4, null, 7 print as "[4, null, 7]" and become
                // "4, 7". A null in first place stays as "null".
                if (shoppingIds.isNotEmpty()) {
                    checkUncheck(
                        shoppingIds.toString().replace("[", "").replace("]", "")
                            .replace(", null", ""), true, CHECKED, "multi")
                }
            }, {
                val shoppingIds = mutableListOf<String>()
                firebaseTrackEvent.saveFirebaseEvent("4", "SHOPPINGLIST_MOREOPTIONS", "SHOPPING LIST PAGE")
                cleverTapUtil.cleverTabShoppingListMoreOptionIntent("DELETE_CHECK_ITEMS")
                // The ids are cleared first, so ids from an earlier selection never carry over
                // when none are checked now.
                viewModel.setShoppingListIds(mutableListOf())
                val subheader = itemList.filterIsInstance<Subheader>()
                for (item in subheader) {
                    if (item.checked == 1) {
                        shoppingIds.add(item.shoppingListId.toString())
                    }
                }
                viewModel.setShoppingListIds(shoppingIds)
                // The decision reads the view model's shoppingId, not the local list. It throws if
                // the state or shoppingId is null.
                if ((viewModel.state.value as ShoppingHomeState?)?.shoppingId!!.isNotEmpty()) {
                    removeItems(shoppingIds.toString().replace("[", "").replace("]", "")
                        .replace(", null", ""))
                } else {
                    uiCommunicationListener.showToast(
                        BaseApplication.app?.getLocalStringValue("kindlySelectMessage", requireContext()).toString(), 0)
                }
            }, {
                shareToastMessage =
                    BaseApplication.app?.getLocalStringValue("emptyOfferSelection", requireContext()).toString()
                firebaseTrackEvent.saveFirebaseEvent("6", "SHOPPINGLIST_MOREOPTIONS", "SHOPPING LIST PAGE")
                cleverTapUtil.cleverTabShoppingListMoreOptionIntent("Delete Offers")
                viewModel.onTriggerEvent(ShoppingHomeEvents.SetSelectionText(resources.getString(R.string.del_Offers)))
                binding.bottomCartDetailView.visibility = View.VISIBLE
                binding.layoutDelSection.visibility = View.VISIBLE
                savedOfferIsEditable = true
                val ourGridList = itemList.filterIsInstance<GridList>()
                val itemsList = ourGridList.flatMap {
                    it.items
                }
                // Every saved offer is switched to editable so the grid shows delete controls for
                // all of them.
                itemsList.forEach { gridItem ->
                    gridItem.savedOffer.editable = true
                }
                // The adapter may not be created yet. Reading an uninitialised lateinit would
                // throw.
                if (::mShopCartAdapter.isInitialized) {
                    mShopCartAdapter.notifyDataSetChanged()
                }
            }, {
                deleteCategoryRetailerClicked = true
                firebaseTrackEvent.saveFirebaseEvent("5", "SHOPPINGLIST_MOREOPTIONS", "SHOPPING LIST PAGE")
                // The filter label's current text decides whether categories or retailers are
                // being deleted.
                if (binding.tvFilterLay.text == resources.getString(R.string.categories)) {
                    shareToastMessage =
                        BaseApplication.app?.getLocalStringValue("emptyCategoriesSelection", requireContext()).toString()
                    cleverTapUtil.cleverTabShoppingListMoreOptionIntent("DELETE_CATEGORIES")
                    viewModel.onTriggerEvent(ShoppingHomeEvents.SetSelectionText(resources.getString(R.string.categories)))
                } else {
                    shareToastMessage =
                        BaseApplication.app?.getLocalStringValue("emptyRetailerSelection", requireContext()).toString()
                    cleverTapUtil.cleverTabShoppingListMoreOptionIntent("Delete_Retailers")
                    viewModel.onTriggerEvent(ShoppingHomeEvents.SetSelectionText(resources.getString(R.string.retailor)))
                }
                onDeleteSectionFromDialog()
                // The cart detail bar stays visible for offer deletion but is hidden here.
                binding.bottomCartDetailView.visibility = View.GONE
                binding.layoutDelSection.visibility = View.VISIBLE
            }
        )
    }

    private fun removeItems(shoppingId: String) {
        viewModel.onTriggerEvent(ShoppingHomeEvents.OnRemoveItems(shoppingId))
    }

    private fun checkUncheck(shoppingId: String, checked: Boolean, stringVal: String, option: String) {
        viewModel.onTriggerEvent(ShoppingHomeEvents.OnItemCheckUnCheck(shoppingId, checked))
    }

    /**
     * The choice is stored in the session, so it persists beyond this view, before the label and
     * data are updated.
     */
    private fun setFilterSelection(value: String) {
        sessionManager.onTriggerEvent(SessionEvents.setSelectedViewByFilterShopping(value))
        binding.tvFilterLay.text = value
        setData(value)
    }

    private fun setCheckmarkFilters(ivCheckmark: ImageView) {
        ivCheckmark.background =
            ResourcesCompat.getDrawable(ivCheckmark.context.resources, R.drawable.cb_check_round, ivCheckmark.context.theme)
    }

    override fun onResume() {
        checkAlarm()
        super.onResume()
        (requireActivity() as MainActivity).showHideToolbar(false, "")
        // Returning to the screen leaves delete or share mode and redraws the list.
        if (binding.layoutDelSection.visibility == View.VISIBLE || binding.layoutShareBottom.visibility == View.VISIBLE) {
            binding.layoutShareBottom.visibility = View.GONE
            binding.layoutDelSection.visibility = View.GONE
            refreshView()
        }
        removeFragmentToMaintainSingleCartFragment()
    }

    /**
     * These labels are passed alongside the boolean when items are checked or unchecked.
     */
    companion object {
        const val UNCHECKED = "unchecked"
        const val CHECKED = "checked"
    }
}
