package main.ClicFlyer.presentation.shopping.shoppingCart

import android.view.View.VISIBLE
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.shopping.CartModel
import main.ClicFlyer.business.domain.models.shopping.GridItem
import main.ClicFlyer.business.domain.models.shopping.Subheader
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.main.fragments.BaseMainFragment
import main.ClicFlyer.presentation.shopping.adapter.GridAdapter
import main.ClicFlyer.presentation.shopping.adapter.ShopCartAdapter
import main.ClicFlyer.presentation.util.CustomDialog
import main.ClicFlyer.presentation.util.ValidityCheckUtil

class ShoppingHomeFragment: BaseMainFragment(),
    ShopCartAdapter.ShoppingCartInterface,
    GridAdapter.GridCartInterface {

    private var isOnlyOfferModified = false

    private var listType = ""

    private var selectedLanguage = ""

    private lateinit var itemList : List<CartModel>

    /**
     * Upon clicking on Add Offer for an item, the routing will get done to available offer screen.
     * @param cartList List of items within the cart
     * @param position Position of the item clicked for adding the offer
     * @param retailerId retailerId of the retailer if offer needs to be added for particular retailer
     */
    private fun openOfferOnAddClick(cartList: List<CartModel>, position: Int, retailerId: String?) {
        // The row at position must be a Subheader; the cast throws ClassCastException for any
        // other CartModel.
        val cartModel = cartList[position].let {
            (it as Subheader)
        }
        firebaseTrackEvent.apply {
            saveFirebaseEvent(
                cartModel.shoppingListId.toString(),
                "SHOPPINGLIST_ITEM_ADD_OFFER", "SHOPPING LIST PAGE"
            )
        }
        cleverTapUtil.cleverTabShoppingListItemIntents(
            "ADD OFFER", (cartModel).titleEn,
            listType, cartModel.categoryId,
            getCategoryName(cartModel.categoryId),
            cartModel.itemId,
            "SHOPPING LIST PAGE"
        )
        // Only "ar" selects the local title. If that title is null or empty, the item's freeText
        // is sent as the name instead.
        val itemName = if(selectedLanguage == "ar") cartModel.titleLocal else cartModel.titleEn
        val bundle = bundleOf(
            "offerid" to cartModel.itemId.toString(),
            "retailerId" to retailerId,
            "itemName" to ( itemName.let { if (it.isNullOrEmpty()) cartModel.freeText else it } ),
            "freeText" to false,
            "screen" to "",
            "linkId" to cartModel.itemId.toString(),
            "type" to "Items",
            "isPopular" to true,
            "hideSearchFilters" to true
        )
        findNavController().navigate(R.id.action_shoppingHomeFragment_to_availableOffer, bundle)
    }

    override fun onCommentUpdateClick(position: Int, cartList: List<CartModel>) {
        val cartModel = cartList[position].let {
            (it as Subheader)
        }
        firebaseTrackEvent.apply {
            saveFirebaseEvent(
                cartModel.shoppingListId.toString(),
                "SHOPPINGLIST_ITEM_ADD_COMMENT", "SHOPPING LIST PAGE"
            )
        }
        // The comment analytics and the edit event fire only when the dialog returns text.
        CustomDialog.showCommentDialog(requireContext(), { s ->
            cleverTapUtil.cleverTabShoppingListItemIntents(
                "ADD COMMENT", cartModel.titleEn,
                listType, cartModel.categoryId, getCategoryName(cartModel.categoryId),
                cartModel.itemId,
                "SHOPPING LIST PAGE"
            )
            viewModel.onTriggerEvent(
                ShoppingHomeEvents.OnEditComment(cartModel.shoppingListId.toString(), s)
            )
        }, cartModel, position)
    }

    override fun onDeleteItemClick(position: Int, cartList: List<CartModel>) {
        // The ids are stored before the dialog opens. On confirm, the request reads them back from
        // the view model state, not from this row.
        viewModel.setShoppingListIds(arrayListOf((cartList[position] as Subheader).shoppingListId.toString()))
        CustomDialog.deleteOfferPopUp(
            requireContext(),
            BaseApplication.app?.getLocalStringValue("deleteSelectedItem", requireContext()).toString(),
        ) {
            val cartModel = cartList[position].let {
                (it as Subheader)
            }
            cleverTapUtil.cleverTabShoppingListItemIntents(
                "DELETE", cartModel.titleEn,
                listType, cartModel.categoryId,
                getCategoryName(cartModel.categoryId),
                cartModel.itemId,
                "SHOPPING LIST PAGE"
            )
            viewModel.onTriggerEvent(ShoppingHomeEvents.OnRemoveItems(
                viewModel.state.value?.shoppingId?.joinToString()!!)
            )
        }
    }

    private fun setActivityID(): String {
        // Matches the filter label case-insensitively: "retailers" gives "1", "categories" gives
        // "2", anything else "3".
        return if (binding.tvFilterLay.text.contentEquals("retailers", true)) "1"
        else if (binding.tvFilterLay.text.contentEquals("categories", true)) "2"
        else "3"

    }

    override fun onExpandCollapseClick(position: Int, cartList: List<CartModel>) {
        firebaseTrackEvent.apply {
            saveFirebaseEvent(
                setActivityID(),
                "SHOPPINGLIST_ITEM_EXPAND_COLLAPSE", "SHOPPING LIST PAGE"
            )
        }
        // Every Subheader sharing the clicked itemId gets the negation of the clicked row's state,
        // so all copies end up expanded or collapsed together rather than each flipping on its
        // own.
        itemList.forEach {
            if(it is Subheader){
               if(it.itemId == (cartList[position] as Subheader).itemId) {
                   it.expandable = !(cartList[position] as Subheader).expandable
                   cleverTabShoppingListItemIntents(it)
                }
            }
        }
        // Re-renders from itemList so the toggled expand state shows.
        showOrHideCart()
    }

    override fun onOfferClick(position: Int, cartList: List<GridItem>) {
        // Offer taps are ignored while the share or delete bottom section is visible.
        if (binding.layoutShareBottom.visibility != VISIBLE
            && binding.layoutDelSection.visibility != VISIBLE) {
            if (ValidityCheckUtil.isInternetAvailable(requireContext())) {
                // Only offers whose isEditable is not true open a detail screen.
                if(cartList[position].savedOffer.isEditable != true){
                    val offerInfo = cartList[position].savedOffer
                    val bundle = bundleOf(
                        "offerId" to offerInfo.offerId.toString(),
                        "favorite" to offerInfo.shoppingCartId.toString(),
                        "Positionclicked" to position.toString(),
                        "couponName" to if (selectedLanguage == "ar") offerInfo.nameLocal else offerInfo.nameEn,
                        "ctScreenName" to "SHOPPING LIST PAGE",
                        "flyerImageMapping" to arrayListOf(offerInfo.offerId)
                    )

                    val couponOrOffer: Int
                    val firebaseEvent: String
                    // A couponType of "2", matched case-insensitively, opens coupon detail. Every
                    // other value opens the offer pager.
                    if (offerInfo.couponType.equals("2", true)) {
                        couponOrOffer = R.id.action_shoppingHomeFragment_to_couponDetailFragment
                        firebaseEvent = "COUPON_CLICK"
                    } else {
                        couponOrOffer = R.id.action_homeFragment_to_trendingDetailViewPagerFragment
                        firebaseEvent = "OFFER_CLICK"
                    }

                    firebaseTrackEvent.apply {
                        saveFirebaseEvent(
                            offerInfo.offerId.toString(), firebaseEvent, "SHOPPING LIST PAGE"
                        )
                    }

                    // Navigates only if the current destination defines the action, so a repeated
                    // tap after leaving this screen does nothing.
                    findNavController().currentDestination?.getAction(couponOrOffer)
                        ?.let { findNavController().navigate(couponOrOffer, bundle) }
                }
            } else {
                uiCommunicationListener.showToast(BaseApplication.app?.getLocalStringValue("internetCheck", requireContext()).toString(), 1)
            }
        }
    }

    override fun onCountDeleteClick(position: Int, cartList: List<GridItem>) {
        val quantity = cartList[position].savedOffer.offerQty
            .let {
                // A stored quantity of 0 is treated as 1.
                if (it != 0) {
                    cartList[position].savedOffer.offerQty!!
                } else {
                    1
                }
            }
        // At quantity 1, a minus tap asks to remove the offer instead of reaching 0. Above 1 it
        // decrements, so 3 is sent as "2".
        if (quantity == 0 || quantity == 1){
            cartList[position].savedOffer.run {
                cleverTapUtil.cleverTabShoppingListOfferIntents(
                    quantity, offerId, nameEn,
                    getItemName(offerId), promoPrice, regularPrice,
                    (promoPrice!! * quantity), (regularPrice!! * quantity),
                    sortByOptionForCleverTap,"SHOPPING LIST PAGE"
                )
            }
            CustomDialog.deleteOfferPopUp(requireContext(),
                BaseApplication.app?.getLocalStringValue("deleting_save_single", requireContext()).toString()){
                viewModel.onTriggerEvent(
                    ShoppingHomeEvents.OnAddOrRemoveOffer(
                        cartList[position].savedOffer.offerId.toString(),
                        "Remove Offer"
                    )
                )
            }
        } else {
            // Set only on quantity changes, not on removal.
            isOnlyOfferModified = true
            viewModel.onTriggerEvent(
                ShoppingHomeEvents.OnUpdateCartOfferQty(cartList[position].savedOffer.offerId.toString(),
                    (quantity - 1).toString()))
        }
    }

    override fun onCountAddClick(position: Int, cartList: List<GridItem>) {
        isOnlyOfferModified = true
        val quantity = cartList[position].savedOffer.offerQty
            .let {
                // A stored 0 counts as 1, so the next value is 2. Otherwise one is added, so 4
                // becomes 5.
                if (it != 0) {
                    cartList[position].savedOffer.offerQty!! + 1
                } else {
                    2
                }
            }
        cartList[position].savedOffer.run {
            // Totals sent are the unit prices times the new quantity. A promo price of 10 at
            // quantity 3 reports 30.
            cleverTapUtil.cleverTabShoppingListOfferIntents(
                quantity, offerId, nameEn,
                getItemName(offerId), promoPrice, regularPrice,
                (promoPrice!! * quantity), (regularPrice!! * quantity),
                sortByOptionForCleverTap,"SHOPPING LIST PAGE"
            )
        }
        viewModel.onTriggerEvent(
            ShoppingHomeEvents.OnUpdateCartOfferQty(cartList[position].savedOffer.offerId.toString(),
            (quantity).toString()))

    }

}
