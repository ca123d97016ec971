package main.ClicFlyer.presentation.shopping.shoppingCart

import android.view.View
import androidx.fragment.app.viewModels
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.shopping.CartModel
import main.ClicFlyer.business.domain.models.shopping.GridList
import main.ClicFlyer.business.domain.models.shopping.Header
import main.ClicFlyer.business.domain.models.shopping.ShoppingListItem
import main.ClicFlyer.business.domain.models.shopping.Subheader
import main.ClicFlyer.databinding.FragmentShoppingHomeBinding
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.main.fragments.BaseMainFragment
import main.ClicFlyer.presentation.shopping.adapter.GridAdapter
import main.ClicFlyer.presentation.shopping.adapter.ShopCartAdapter
import main.ClicFlyer.presentation.util.CustomDialog
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.TimeUtil
import main.ClicFlyer.presentation.util.ValidityCheckUtil

class ShoppingHomeFragment : BaseMainFragment(),
    ShopCartAdapter.ShoppingCartInterface,
    GridAdapter.GridCartInterface {

    val viewModel: ShoppingHomeViewModel by viewModels()
    private var _binding: FragmentShoppingHomeBinding? = null

    /**
     * Throws NullPointerException whenever _binding is null, so it may only be read while the view
     * binding is set.
     */
    val binding get() = _binding!!
    private var mShopCartAdapter: ShopCartAdapter? = null

    lateinit var itemList: List<CartModel>

    private var lastKnownPosition = 0

    private lateinit var shoppingUnlistedItem: List<ShoppingListItem>
    private var isEditableHeader = false
    private var savedOfferIsEditable = false
    private var deleteCategoryRetailerClicked = false
    private var shareCategoryRetailerClicked = false
    private var selectedLanguage: String = ""
    private lateinit var shoppingShareLink: String
    /**
     * A null alarm state counts as off. When an alarm exists, the dialog lets the user stop it or
     * pick a new date.
     */
    private fun showTimerAlert() {


        val isAlarmOn = sessionManager.state.value?.isAlarmOn ?: false
        if (isAlarmOn) {


            CustomDialog.updateAlarm(requireContext(), sessionManager, {
                //stop alarm

                deleteAlarm()
            }, {
                //re generate alarm
                showDatePicker()
            })
        } else {

            showDatePicker()
        }

    }

    private fun getActivityID(): String {
        // The filter comparison ignores case. Retailers map to "1", categories to "2" and any
        // other filter to "3". Throws if no filter is stored in the session.
        val ids = if (sessionManager.state.value?.selectedFilterShopping!!.equals(resources.getString(R.string.retailor), true)) {
            "1"

        } else if (sessionManager.state.value?.selectedFilterShopping!!.equals(resources.getString(R.string.categories), true)) {
            "2"

        } else {
            "3"
        }
        return ids
    }

    fun refreshView() {

        lastKnownPosition = 0
        viewModel.onTriggerEvent(ShoppingHomeEvents.SetUpdateStateWithEmpty)
        isEditableHeader = false
        savedOfferIsEditable = false

        deleteCategoryRetailerClicked = false
        shareCategoryRetailerClicked = false


        // Leaves edit and check mode on every saved offer inside the grids.
        itemList.filterIsInstance(GridList::class.java).flatMap { it.items }.also {
            it.forEach { item ->
                item.savedOffer.isEditable = false
                item.savedOffer.checkVisibility = false
            }
        }
        itemList.filterIsInstance(Header::class.java).forEach {
            it.isEditableHeader = false
            it.isCheckVisibilityHeader = false
        }




        // The flags were changed on the same model objects the adapter holds, so every row must be
        // redrawn.
        mShopCartAdapter?.notifyDataSetChanged()

    }


    private fun shareSections(
    ) {
        // Nothing is shared when the list is empty. Reading itemList before it is assigned throws.
        if (itemList?.size!! > 0) {

            val headerList = itemList.filterIsInstance(Header::class.java)
            val subHeaders = itemList.filterIsInstance(Subheader::class.java)
            val headerListTmp: MutableList<Header> = arrayListOf()
            // Headers follow the order of the selected offer ids, and a repeated id adds its
            // header again. A null id never matches. A header with a null id throws.
            for (item in viewModel.state.value?.offerId!!) {
                for (itemHeader in headerList) {
                    if (item?.toInt() == itemHeader.id!!) {
                        headerListTmp.add(itemHeader)
                    }
                }
            }
            var finalText: String =
                StringBuilder().append(BaseApplication.app?.getLocalStringValue("your_shop_list", requireContext()))
                    .append(TimeUtil.currentDate)
                    .append("\t\t\n---------------------------------------------------------------\n")
                    .toString()
            var totalCartSize = 0


            if (headerListTmp.isNotEmpty()) {
                for (item in headerListTmp) {

                    // "en" selects English titles; any other language uses the local titles.
                    if (selectedLanguage == "en") {
                        finalText += item.titleEn + " : " + getSumOffers(
                            item.id,
                            subHeaders
                        ) + "\n"
                    } else {
                        finalText += item.titleLocal + " : " + getSumOffers(
                            item.id,
                            subHeaders
                        ) + "\n"
                    }


                    // The branch is chosen by the filter label's displayed text. If the text
                    // matches neither label, only the header lines and separators are written.
                    if (binding.tvFilterLay.text == resources.getString(R.string.categories)) {
                        for (item1 in subHeaders) {
                            if (item1.categoryId!! == item.id!!) {
                                if (item1.savedOffersList.isNotEmpty()) {
                                    if (selectedLanguage == "en") {
                                        finalText += "-" + item1.titleEn + "\n"
                                    } else {
                                        finalText += "-" + item1.titleLocal + "\n"
                                    }


                                    totalCartSize += (item1.savedOffersList.size)
                                }
                            }
                        }
                    } else if (binding.tvFilterLay.text == resources.getString(R.string.retailor)) {


                        // In retailer mode, a subheader is matched through each offer's retailerId
                        // rather than through categoryId.
                        for (item1 in subHeaders) {
                            if (item1.savedOffersList.isNotEmpty()) {
                                for (items in item1.savedOffersList) {
                                    if (items.retailerId != null && items.retailerId == item.id) {

                                        if (selectedLanguage == "en") {
                                            finalText += "-" + item1.titleEn + "\n"
                                        } else {
                                            finalText += "-" + item1.titleLocal + "\n"
                                        }

                                        totalCartSize += (item1.savedOffersList?.size!!)
                                    }
                                }
                            }
                        }
                    }
                    finalText += "---------------------------------------------------------------\n"
                    if (selectedLanguage == "en") {
                        // The unlisted header is recognised only by its title equalling the
                        // localized "unlisted" string. Its item names are then listed beneath it.
                        if (item?.titleEn == resources.getString(R.string.unlisted)) {

                            for (unlistedOffer in shoppingUnlistedItem!!) {
                                finalText += "-" + unlistedOffer.itemNameEn + "\n"

                            }

                        }

                    } else {
                        if (item?.titleLocal == resources.getString(R.string.unlisted)) {

                            for (unlistedOffer in shoppingUnlistedItem) {
                                finalText += "-" + unlistedOffer.itemNameLocal + "\n"
                            }

                        }
                    }
                }
            }

            val text: String
            val TotalString: String
            // The plural label is used only above one, so zero and one take the singular.
            if (totalCartSize > 1) {
                TotalString = resources.getString(R.string.offers)
            } else {
                TotalString = resources.getString(R.string.offer)
            }
            val total: String = resources.getString(R.string.totalTxt)
            val priceTxt = binding.priceBottomTv.text
            var shareText = finalText + "---------------------------------------------------------------\n"
            // For example, a total line reads "Total: 3 offers|" followed by the trimmed price
            // text.
            text = total + ": " + totalCartSize + " " + TotalString + "|" + priceTxt.trim()

            shareText = shareText + text

            shareText = "$shareText\n---------------------------------------------------------------"

            val shareLink = "\n" + resources.getString(R.string.viewCompleteShop) + " " + shoppingShareLink
            shareText += shareLink

            MethodsUtils.shareOffer(
                requireContext(),
                shareText
            )
        }
    }


    private fun shareOffers() {
        // A single selected offer shares its cached link directly. Throws if offerId or
        // sharedOfferLink is null.
        if (viewModel.state.value?.offerId!!.size == 1) {

            MethodsUtils.shareOffer(
                requireContext(),
                viewModel.state.value?.sharedOfferLink!![0]
            )

        } else {
            if (ValidityCheckUtil.isInternetAvailable(requireContext())) {
                // Online, a combined link is requested from the list's text form. For example,
                // "[12, null, 34]" becomes "12, 34".
                viewModel.onTriggerEvent(
                    ShoppingHomeEvents.OnSharedOfferLink(
                        viewModel.state.value?.offerId.toString().replace(
                            "[",
                            ""
                        ).replace(
                            "]",
                            ""
                        ).replace(", null", "")
                    )
                )
            } else {
                // Offline, the cached links are shared one per line. For example, "[a, b]" becomes
                // "a\n b".
                MethodsUtils.shareOffer(
                    requireContext(),
                    viewModel.state.value?.sharedOfferLink.toString().replace(
                        "[",
                        ""
                    ).replace(
                        "]",
                        ""
                    ).replace(",", "\n")
                )
            }
        }
        // This check is case-sensitive, unlike getActivityID. The bottom cart panel stays visible
        // for every filter except my offers.
        if (!sessionManager.state.value?.selectedFilterShopping!!.equals(
                resources.getString(
                    R.string.my_offers
                )
            )
        ) {
            binding.bottomCartDetailView.visibility = View.VISIBLE
        } else {
            binding.bottomCartDetailView.visibility = View.GONE
        }
    }


}
