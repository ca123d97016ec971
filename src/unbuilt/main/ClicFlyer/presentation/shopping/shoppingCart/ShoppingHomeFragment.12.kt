package main.ClicFlyer.presentation.shopping.shoppingCart

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.OfferDetailsTag
import main.ClicFlyer.business.domain.models.Trending
import main.ClicFlyer.business.domain.models.shopping.CartModel
import main.ClicFlyer.business.domain.models.shopping.GridItem
import main.ClicFlyer.business.domain.models.shopping.Header
import main.ClicFlyer.business.domain.models.shopping.Subheader
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.main.fragments.BaseMainFragment
import main.ClicFlyer.presentation.shopping.adapter.GridAdapter
import main.ClicFlyer.presentation.shopping.adapter.ShopCartAdapter
import main.ClicFlyer.presentation.util.CheckDeepLinkingUrl
import main.ClicFlyer.presentation.util.CustomDialog

class ShoppingHomeFragment : BaseMainFragment(),
    ShopCartAdapter.ShoppingCartInterface, GridAdapter.GridCartInterface {

    internal lateinit var itemList: MutableList<CartModel>

    internal val shoppingScope = CoroutineScope(Dispatchers.IO)

    private var deleteCategoryRetailerClicked = false
    private var shareCategoryRetailerClicked = false
    private var isEditableHeader = false
    private var selectedLanguage = ""

    private lateinit var mShopCartAdapter: ShopCartAdapter
//region onBuyNowClick(position:Int, cartList: List<GridItem>)
    override fun onBuyNowClick(position: Int, cartList: List<GridItem>) {
        // For coupon-type offers (image type 2), CleverTap gets an empty coupon type, while
        // Firebase below logs COUPON_CLICK instead of BUY_NOW_CLICK.
        val couponType = if (cartList[position].savedOffer.offerImageTypeId == 2)
            ""
        else
            "BUY_NOW_CLICK"
        firebaseTrackEvent.saveFirebaseEvent(
            cartList[position].savedOffer.offerId.toString(),
            if (cartList[position].savedOffer.offerImageTypeId == 2) "COUPON_CLICK" else "BUY_NOW_CLICK",
            "SHOPPING LIST PAGE"
        )
        cleverTapUtil.cleverTabOfferAndBuyNowClickAddRemoveCart(
            cartList[position].savedOffer.offerId,
            cartList[position].savedOffer.nameEn,
            cartList[position].savedOffer.regularPrice,
            cartList[position].savedOffer.promoPrice,
            cartList[position].savedOffer.offerDiscount,
            cartList[position].savedOffer.couponType,
            cartList[position].savedOffer.couponCode,
            cartList[position].savedOffer.buyNowUrl,
            "RETAILER COUPON LIST PAGE",
            0,
            "NA", "0", "NA", "0", "NA",
            couponType
        )
        // The match is against the localized "redeem" string, so the stored English value must
        // equal that resource text to reach coupon detail. Otherwise the buy-now URL path is
        // taken.
        if (cartList[position].savedOffer.appValueEn == resources.getString(R.string.redeem)) {
            val bundle: Bundle
            // Arabic picks the local coupon name. Any other language uses the English name.
            if (selectedLanguage == "ar") {
                bundle = bundleOf(
                    "offerId" to cartList[position].savedOffer.offerId.toString(),
                    "favorite" to cartList[position].savedOffer.shoppingCartId.toString(),
                    "Positionclicked" to position.toString(),
                    "couponName" to cartList[position].savedOffer.nameLocal
                )
            } else {
                bundle = bundleOf(
                    "offerId" to cartList[position].savedOffer.offerId.toString(),
                    "favorite" to cartList[position].savedOffer.shoppingCartId.toString(),
                    "Positionclicked" to position.toString(),
                    "couponName" to cartList[position].savedOffer.nameEn
                )
            }
            findNavController().navigate(
                R.id.action_shoppingHomeFragment_to_couponDetailFragment,
                bundle
            )
        } else {
            //Open the buy-now url through the deep linking check when it is not empty
            if (selectedLanguage == "ar") {
                // An empty local URL opens nothing. The Arabic path never falls back to the
                // English URL.
                if (cartList[position].savedOffer.buyNowUrlLocal!!.isNotEmpty())
                    CheckDeepLinkingUrl.checkDeepLinkingUrl(
                        cartList[position].savedOffer.buyNowUrlLocal!!,
                        requireActivity(),
                        false,
                        firebaseTrackEvent,
                        appDataStoreManager,
                    )
            } else {
                // An empty English URL opens nothing.
                if (cartList[position].savedOffer.buyNowUrl!!.isNotEmpty())
                    CheckDeepLinkingUrl.checkDeepLinkingUrl(
                        cartList[position].savedOffer.buyNowUrl!!,
                        requireActivity(),
                        false,
                        firebaseTrackEvent,
                        appDataStoreManager
                    )
            }
        }
//endregion
    }

//region onSaveClick(position:Int, cartList: List<GridItem>)
    override fun onSaveClick(position: Int, cartList: List<GridItem>) {
        CustomDialog.deleteOfferPopUp(
            requireContext(),
            BaseApplication.app?.getLocalStringValue(
                "deleting_save_single",
                requireContext()
            ).toString()
        ) {
            // A removal is sent only when shoppingCartId is nonzero. With a zero id, confirming
            // the dialog does nothing.
            if (cartList[position].savedOffer.shoppingCartId != 0)
                viewModel.onTriggerEvent(
                    ShoppingHomeEvents.OnAddOrRemoveOffer(
                        cartList[position].savedOffer.offerId.toString(),
                        "Remove Offer"
                    )
                )
        }
    }
//endregion

//region onTagClick(tagItem: OfferDetailsTag, item: GridItem, trendingItem: Trending)
    /*
      Method to handle the functionality when Tag is clicked
   */
    override fun onTagClick(tagItem: OfferDetailsTag, item: GridItem, trendingItem: Trending) {

        // Both trackers are hit before navigation, so a tag click is logged even when no screen
        // opens.
        firebaseTrackEvent.saveFirebaseEvent(tagItem.tagId.toString(),"TAG_CLICK" ,"SHOPPING LIST PAGE")
        cleverTapUtil.cleverTabTagClick(
            tagItem.tagId,
            tagItem.tagDisplayEn,
            tagItem.tagSearchEn,
            trendingItem.id,
            trendingItem.nameEn,
            trendingItem.regularPrice,
            trendingItem.promoPrice,
            trendingItem.offerDiscount,
            trendingItem.couponType,
            trendingItem.couponCode,
            cleverTapUtil.getTargetUrlForCleverTap(trendingItem.buyNowUrl?:"" , trendingItem.buyNowUrlLocal?:"", (sessionManager.state.value!!.onBoardingInfo.languages[0]).id),
            "SHOPPING LIST PAGE"

        )
        // Only "tag" and "link" tag types navigate. Any other type is tracked and nothing more.
        if (tagItem.tagType == "tag") {
            val bundle = if (selectedLanguage == "ar") {//arabic
                bundleOf(
                    "offerDetailScreen" to "fromTrending",
                    "searchTextPush" to tagItem.tagSearchLocal,
                    "tagId" to tagItem.tagId
                )
            } else { // english
                bundleOf(
                    "offerDetailScreen" to "fromTrending",
                    "searchTextPush" to tagItem.tagSearchEn,
                    "tagId" to tagItem.tagId
                )
            }
            // navigate throws if the current destination has no such action. This check skips
            // navigation when this fragment is no longer the current destination.
            if (findNavController().currentDestination?.getAction(R.id.action_shoppingHomeFragment_to_globalSearchFragment) != null)
                findNavController().navigate(
                    R.id.action_shoppingHomeFragment_to_globalSearchFragment, bundle
                )
        } else if (tagItem.tagType == "link") {
            // The retailerId is left empty on purpose. The nearby screen is reached through the
            // tag's search names and the SELECTED_TAG calling screen.
            val bundle = bundleOf(
                "retailerId" to "",
                "offerId" to item.savedOffer.offerId.toString(),
                "retailerNameEn" to tagItem.tagSearchEn,
                "retailerNameLocal" to tagItem.tagSearchLocal,
                "callingScreen" to "CALLING_SCREEN_SELECTED_TAG"
            )
            findNavController().navigate(
                R.id.action_shoppingHomeFragment_to_nearByFragment,
                bundle
            )
        }
    }
//endregion

//region onItemSelectorClick(position: Int, cartList: List<GridItem>)
    override fun onItemSelectorClick(
        position: Int,
        cartList: List<GridItem>
    ) {
        // Only editable offers toggle selection. Non-editable ones ignore the tap.
        if (cartList[position].savedOffer.isEditable == true) {
            // offerId and sharedOfferLink are kept in step: each selected offer adds or removes
            // its id and its share URL together.
            if (viewModel.state.value?.offerId?.contains(cartList[position].savedOffer.offerId.toString()) == true) {
                // checkVisibility mirrors membership in the selected-id list, which drives the
                // check mark.
                cartList[position].savedOffer.checkVisibility = false
                viewModel.state.value?.offerId?.remove(cartList[position].savedOffer.offerId.toString())
                viewModel.state.value?.sharedOfferLink?.remove(
                    cartList[position].savedOffer.shareUrl.toString()
                )
            } else {
                cartList[position].savedOffer.checkVisibility = true
                viewModel.state.value?.offerId?.add(cartList[position].savedOffer.offerId.toString())
                viewModel.state.value?.sharedOfferLink?.add(
                    cartList[position].savedOffer.shareUrl.toString()
                )
            }
            // The whole list is refreshed because the tapped row's checkVisibility was changed in
            // place.
            mShopCartAdapter.notifyDataSetChanged()
        }
//endregion
    }

    //region This method is responsible for summing up cart of shopping fragment.
    internal fun sumUpCart(shopingItems: List<CartModel>) {
        // Summing runs on the IO dispatcher, off the main thread.
        shoppingScope.launch {
            sumUpCartCoroutine(shopingItems, this@ShoppingHomeFragment)
        }
    }
//endregion

//region showEmptyCart()
    private fun showEmptyCart() {
        binding.apply {
            // show empty layout
            empLayout.visibility = View.VISIBLE
            // An empty cart hides every cart action, including the bottom summary bar.
            mainLayout.visibility = View.GONE
            alarm.visibility = View.GONE
            shareShop.visibility = View.GONE
            menu.visibility = View.GONE
            bottomCartDetailView.visibility = View.GONE
        }
//endregion
    }

//region hideEmptyCart()
    private fun hideEmptyCart() {
        binding.apply {
            // hide empty layout
            empLayout.visibility = View.GONE
            mainLayout.visibility = View.VISIBLE
            alarm.visibility = View.VISIBLE
            shareShop.visibility = View.VISIBLE
            menu.visibility = View.VISIBLE

            shoppingScope.launch {
                delay(200)
                // The bottom bar shows only when the filter is not "my offers" and neither delete
                // nor share mode is active.
                if (sessionManager.state.value?.selectedFilterShopping != resources.getString(R.string.my_offers)) {
                    if (!deleteCategoryRetailerClicked && !shareCategoryRetailerClicked) {
                        bottomCartDetailView.visibility = View.VISIBLE
                    } else {
                        bottomCartDetailView.visibility = View.GONE
                    }
                } else {
                    bottomCartDetailView.visibility = View.GONE
                }
            }
        }

    }
//endregion

//region onDeleteSectionFromDialog()
    private fun onDeleteSectionFromDialog() {
        val offerIdsList = viewModel.state.value?.offerId
        // Drops headers with id 0 and subheaders that have no saved offers, so delete mode lists
        // only sections that can be removed.
        val filteredList = itemList.filter { model ->
            !(model is Header && model.id == 0 || model is Subheader && model.savedOffersList.size == 0)
        }
        var headers = filteredList.filterIsInstance<Header>()
        // Every remaining header is switched into editable mode for section deletion.
        isEditableHeader = true
        for (header in headers) {
            header.editableHeader = true
        }
        // The list is refilled in place, not reassigned, so every holder of this same list
        // reference sees the filtered contents.
        itemList.clear()
        itemList.addAll(filteredList)
        if (mShopCartAdapter != null) {
            mShopCartAdapter.notifyDataSetChanged()
        }
    }
//endregion

}
