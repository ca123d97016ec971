package main.ClicFlyer.presentation.shopping.shoppingCart

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.shopping.CartModel
import main.ClicFlyer.business.domain.models.shopping.CategoryShopping
import main.ClicFlyer.business.domain.models.shopping.Header
import main.ClicFlyer.business.domain.models.shopping.ShoppingList
import main.ClicFlyer.business.domain.models.shopping.Subheader
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.main.fragments.BaseMainFragment
import main.ClicFlyer.presentation.shopping.adapter.GridAdapter
import main.ClicFlyer.presentation.shopping.adapter.ShopCartAdapter
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.MethodsUtils.setLocalizedText
import main.ClicFlyer.presentation.util.TimeUtil
import main.ClicFlyer.presentation.util.ValidityCheckUtil

class ShoppingHomeFragment : BaseMainFragment(), ShopCartAdapter.ShoppingCartInterface,
    GridAdapter.GridCartInterface {

    private var isOnlySubHeaderModified: Boolean = false
    private var shoppingBean: ShoppingList? = null
    private var selectedLanguage = ""
    private var listType: String = ""
    private var shoppingShareLink: String? = null
    internal lateinit var itemList: MutableList<CartModel>
    private var lastVisibleItemPosition: Int = 0
    private var lastVisibleItemOffset: Int = 0
    private var subHeaderSelectionPair: Pair<Int, Int>? = null
    private lateinit var linearLayoutManager: LinearLayoutManager
    private var categoryList: MutableList<CategoryShopping>? = null
    private var lastKnownPosition: Int = 0
    override fun onHeaderShareClick(position: Int, headerList: Header, cartList: MutableList<CartModel>) {
        firebaseTrackEvent.saveFirebaseEvent(
            getActivityID(),
            "SHOPPINGLIST_SHARE_SECTION",
            "SHOPPING LIST PAGE"
        )
        cleverTapUtil.cleverTabShoppingListIntents("SHARE_SECTION",
            "SHOPPING LIST PAGE"
        )
        val shopName = if (selectedLanguage == "ar") headerList.titleLocal else headerList.titleEn
        // An empty count is shown as "0 Offers". A null count throws.
        val shopOffertToal =
            if (headerList.offerCount!!.isEmpty()) "0 Offers" else headerList.offerCount

        // The text has a title with the date, a separator, "shop : count", one "-name" line per
        // saved offer, the total, and the share link.
        var url: String = "${BaseApplication.app?.getLocalStringValue("your_shop_list", requireContext())}${TimeUtil.getCurrentDate()}\t\t\n\n" +
                "---------------------------------------------------------------\n" +
                "$shopName : $shopOffertToal\n"
        for (item in headerList.savedOffers!!) {
            url = if (selectedLanguage == "ar") {
                "$url-${item.itemNameLocal} \n"
            } else {
                "$url-${item.itemNameEn} \n"
            }
        }
        url += "---------------------------------------------------------------\n"
        url += "${BaseApplication.app?.getLocalStringValue("totalTxt", requireContext())} : $shopOffertToal\n" +
                "---------------------------------------------------------------"

        url += "\n${BaseApplication.app?.getLocalStringValue("viewCompleteShop", requireContext())} $shoppingShareLink"
        MethodsUtils.shareOffer(requireContext(), url)
    }

    override fun onHeaderSelectorClick(position: Int, headerList: Header) {

        // Taps on non-editable headers change nothing.
        if (headerList.isEditableHeader == true) {
            // Header ids are kept as strings in offerId. A tap toggles membership and the header's
            // check mark together.
            if (getViewModel().state.value?.offerId?.contains(headerList.id.toString()) == true) {
                // Every Header with a matching id is updated, not just the tapped one.
                itemList.filterIsInstance<Header>().map {
                    if (it.id == headerList.id) {
                        it.checkVisibilityHeader = false
                    }
                }
                getViewModel().state.value?.offerId?.remove(headerList.id.toString())
            } else {
                itemList.filterIsInstance<Header>().map {
                    if (it.id == headerList.id) {
                        it.checkVisibilityHeader = true
                    }
                }
                getViewModel().state.value?.offerId?.add(headerList.id.toString())
            }
        }
    }

    private fun saveLastVisibleItem() {
        // This needs at least one laid-out child. With none, getChildAt returns null and the cast
        // to View throws.
        val lastVisibleItem =
            linearLayoutManager.getChildAt(linearLayoutManager.childCount - 1) as View
        lastVisibleItemPosition = linearLayoutManager.getPosition(lastVisibleItem)
        // This is the pixel offset of the row's top edge inside the list. It can be negative when
        // the row is partly scrolled off.
        lastVisibleItemOffset = lastVisibleItem.top
    }

    override fun onCheckUncheckClick(
        position: Int,
        cartList: List<CartModel>,
        isChecked: Boolean
    ) {
        // While this flag is set, later check/uncheck taps are ignored, so only one item toggle is
        // sent at a time. This method sets the flag but never clears it.
        if (!isOnlySubHeaderModified) {
            lastKnownPosition = position

            isOnlySubHeaderModified = true

            // The second value encodes the new state: 1 for checked, 0 for unchecked.
            subHeaderSelectionPair = if (isChecked) Pair(position, 1) else Pair(position, 0)

            saveLastVisibleItem()
            // The tapped position must hold a Subheader. Any other model type throws here.
            val subHeaderData = cartList[position] as Subheader
            firebaseTrackEvent.saveFirebaseEvent(
                subHeaderData.shoppingListId.toString(),
                "SHOPPINGLIST_ITEM_CHECK_UNCHECK",
                "SHOPPING LIST PAGE"
            )

            val checkUnCheckType = if (isChecked) "CHECK" else "UNCHECK"
            cleverTapUtil.cleverTabShoppingListItemIntents(
                checkUnCheckType,
                subHeaderData.titleEn,
                listType,
                subHeaderData.categoryId,
                getCategoryName(subHeaderData.categoryId),
                subHeaderData.itemId,
                "SHOPPING LIST PAGE"
            )

            getViewModel().onTriggerEvent(
                ShoppingHomeEvents.OnItemCheckUnCheck(
                    subHeaderData.shoppingListId.toString(),
                    isChecked
                )
            )
        }

    }

    // Finds the item whose first saved offer has the given offer id
    private fun getItemName(offerId: Int?): String {
        // Returns "NA" when nothing matches or no list is loaded. Only each item's first saved
        // offer is compared.
        return shoppingBean?.shoppingListItems?.firstOrNull { item ->
            (item.savedOffersList ?: arrayListOf()).firstOrNull()?.let { savedOffer ->
                savedOffer.offerId == offerId
            } == true
        }?.itemNameEn ?: "NA"
    }

    private fun getCategoryName(categoryId: Int): String {
        // Falls back to "0" when the category id is not in the list.
        return shoppingBean?.categoryList?.find { it.categoryId == categoryId }?.categoryNameEn
            ?: "0"
    }

    override fun onAddOfferClick(position: Int, cartList: MutableList<CartModel>) {
        if (ValidityCheckUtil.isInternetAvailable(requireContext())) {
            // Only retailer lists get the shop choice. Other list types open with an empty shop
            // id.
            if (listType == "retailers")
                openAddOfferAlert(position, cartList)
            else
                openOfferOnAddClick(cartList, position, "")
        } else {
            uiCommunicationListener.showToast(
                "${
                    BaseApplication.app?.getLocalStringValue(
                        "internetCheck",
                        requireContext()
                    )
                }", 1
            )
        }

    }

    private fun openAddOfferAlert(position: Int, cartList: MutableList<CartModel>) {
        val inflater = LayoutInflater.from(requireContext())
        val view: View = inflater.inflate(R.layout.add_offer_option, null)
        val alertDialog = MaterialAlertDialogBuilder(requireContext())
            .setView(view)
            .create()

        var headerPos = 0
        // This walks back to the nearest Header above the tapped item. For example, with a Header
        // at 2 and subheaders at 3 and 4, tapping 4 gives headerPos 2. With no Header found, it
        // stays 0.
        for (i in position downTo 0) {
            val itemModel = cartList[i]
            if (itemModel is Header) {
                headerPos = i
                break
            }
        }
        val title: TextView = view.findViewById(R.id.head_one)
        // "en" selects English titles and any other language selects local ones. The share text
        // instead keys on "ar".
        val headerTitle =
            if (selectedLanguage == "en") (cartList[headerPos] as Header).titleEn else (cartList[headerPos] as Header).titleLocal
        val subHeaderTitle =
            if (selectedLanguage == "en") (cartList[position] as Subheader).titleEn else (cartList[position] as Subheader).titleLocal
        // The placeholder receives the subheader title first, then the header title.
        title.text = String.format(
            BaseApplication.app?.getLocalStringValue(
                "add_offer_placeholder", requireContext()
            ).toString(), subHeaderTitle, headerTitle
        )
        val ctaOne: TextView = view.findViewById(R.id.cta_one)
        var isEnable = false
        when (cartList[headerPos]) {
            is Header -> {
                // The single-shop option is offered only when the header is not the "unlisted"
                // group.
                isEnable = headerTitle != resources.getString(R.string.unlisted)
                ctaOne.text = String.format(
                    BaseApplication.app?.getLocalStringValue(
                        "only_placeholder", requireContext()
                    ).toString(), headerTitle
                )
            }

            is Subheader -> {}
            else -> {}
        }
        val ctaTwo: TextView = view.findViewById(R.id.cta_two)
        val cancelTxt: TextView = view.findViewById(R.id.cancel_add_offer_option)
        ctaTwo.setLocalizedText("allAvailable")
        cancelTxt.setLocalizedText("Cancel")
        ctaOne.setOnClickListener {
            // Passing the header id limits the offer to that shop; an empty string means all
            // shops.
            openOfferOnAddClick(cartList, position, (cartList[headerPos] as Header).id.toString())
            alertDialog.cancel()
        }
        ctaTwo.setOnClickListener {
            openOfferOnAddClick(cartList, position, "")
            alertDialog.cancel()
        }
        cancelTxt.setOnClickListener {
            alertDialog.cancel()
        }

        // When the single-shop option is not available, no dialog appears and the offer opens for
        // all shops directly.
        if (isEnable) {
            alertDialog.show()
        } else {
            openOfferOnAddClick(cartList, position, "")
        }
    }

}
