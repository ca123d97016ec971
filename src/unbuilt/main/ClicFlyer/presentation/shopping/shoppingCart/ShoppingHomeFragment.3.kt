package main.ClicFlyer.presentation.shopping.shoppingCart

import android.Manifest
import android.app.AlarmManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.shopping.CartModel
import main.ClicFlyer.business.domain.models.shopping.GridList
import main.ClicFlyer.business.domain.models.shopping.Header
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.main.MainActivity
import main.ClicFlyer.presentation.main.fragments.BaseMainFragment
import main.ClicFlyer.presentation.shopping.adapter.GridAdapter
import main.ClicFlyer.presentation.shopping.adapter.ShopCartAdapter
import main.ClicFlyer.presentation.util.CustomDialog
import main.ClicFlyer.presentation.util.ValidityCheckUtil
import main.ClicFlyer.presentation.util.disableForSeconds

/**
 * This fragment handles the screen's toolbar and bottom-bar clicks and receives callbacks from
 * both the section adapter and the grid adapter.
 */
class ShoppingHomeFragment : BaseMainFragment(), ShopCartAdapter.ShoppingCartInterface, GridAdapter.GridCartInterface {
    private lateinit var mShopCartAdapter: ShopCartAdapter
    private var deleteCategoryRetailerClicked = false
    private var shareCategoryRetailerClicked = false
    private lateinit var userId: String
    private var isEditableHeader = false
    private var savedOfferIsEditable = false
    private var globalExpansionState: Int = 0
    var listType = ""
    /**
     * This holds a one-shot hint for the next share or delete tap made with nothing selected.
     */
    private var shareToastMessage: String = ""
    /**
     * This must be assigned before any share handler runs, since they read it without a check.
     */
    lateinit var itemList: List<CartModel>
    /**
     * This starts true, meaning sections are expanded and the button offers collapse.
     */
    private var isGlobalExpand: Boolean = true


    /**
     * This wires every click handler on the screen, covering navigation, view filters, share and
     * delete modes, reminders and expand or collapse.
     */
    private fun onClickListener() {
        binding.imgBackShop.setOnClickListener {
            // The back button is disabled for 3 seconds so a double tap cannot pop twice.
            disableForSeconds(it, 3) {
                findNavController().popBackStack()
            }
        }

        binding.btnSrchOffer.setOnClickListener {
            if (ValidityCheckUtil.isInternetAvailable(requireContext()))
            {
                /*Clever Tab Intents*/
                cleverTapUtil.cleverTabShoppingListSearchIntent("SHOPPING LIST PAGE")
                // The || short-circuits, so toInt() runs only on a non-empty id. An empty or
                // non-positive id counts as a guest and is logged with "0"; a signed-in user is
                // logged with "1".
                if (userId.isEmpty() || userId.toInt() <= 0) {
                    firebaseTrackEvent.saveFirebaseEvent(
                        "0",
                        "SHOPPINGLIST_SEARCH_CLICK",
                        "SHOPPING LIST PAGE"
                    )
                } else {
                    firebaseTrackEvent.saveFirebaseEvent(
                        "1",
                        "SHOPPINGLIST_SEARCH_CLICK",
                        "SHOPPING LIST PAGE"
                    )
                }
                val NavigateSearch =
                    R.id.action_shoppingHomeFragment_to_searchFragment
                // Navigate only while the current destination still defines this action. A second
                // tap after navigation has already left this screen then does nothing, instead of
                // throwing IllegalArgumentException.
                if (findNavController().currentDestination?.getAction(NavigateSearch) != null) {
                    findNavController().navigate(NavigateSearch)
                }
            }
            else{
                (uiCommunicationListener).showToast(BaseApplication.app?.getLocalStringValue("internetCheck",requireContext()).toString(),1)
            }
        }

        binding.filterLay.setOnClickListener {
            /*Clever Tab Intents*/
            cleverTapUtil.cleverTabShoppingListIntents("CHANGE VIEW", "SHOPPING LIST PAGE")
            // getLocationOnScreen fills [x, y]. Together with the view height, this lets the
            // dialog anchor just below filterLay.
            val location = IntArray(2)
            binding.filterLay.getLocationOnScreen(location)

            CustomDialog.displayFilterDialog(
                requireActivity() as Context,
                location,
                binding.filterLay.height,
                sessionManager.state.value?.selectedFilterShopping!!,
                { offerColor ->
                    refreshView()
                    // Choosing any view closes the delete and share bars. Only the offers view
                    // also hides the bottom cart summary.
                    binding.layoutDelSection.visibility = View.GONE
                    binding.layoutShareBottom.visibility = View.GONE
                    binding.bottomCartDetailView.visibility = View.GONE
                    setCheckmarkFilters(offerColor)
                    setFilterSelection(resources.getString(R.string.my_offers))
                    // The second argument tags the view: 4 offers, 3 items, 2 categories, 1
                    // retailers.
                    firebaseTrackEvent.saveFirebaseEvent("4", "SHOPPINGLIST_VIEWBY", "SHOPPING LIST PAGE")
                    cleverTapUtil.cleverTabShoppingListSortBy("OFFERS", "SHOPPING LIST PAGE")
                },
                { itemsColor ->
                    refreshView()
                    binding.layoutDelSection.visibility = View.GONE
                    binding.layoutShareBottom.visibility = View.GONE
                    binding.bottomCartDetailView.visibility = View.VISIBLE
                    setCheckmarkFilters(itemsColor)
                    setFilterSelection(resources.getString(R.string.items))
                    firebaseTrackEvent.saveFirebaseEvent("3", "SHOPPINGLIST_VIEWBY", "SHOPPING LIST PAGE")
                    cleverTapUtil.cleverTabShoppingListSortBy("ITEMS", "SHOPPING LIST PAGE")
                },
                { categoriesColor ->
                    refreshView()
                    binding.layoutDelSection.visibility = View.GONE
                    binding.layoutShareBottom.visibility = View.GONE
                    binding.bottomCartDetailView.visibility = View.VISIBLE
                    setCheckmarkFilters(categoriesColor)
                    setFilterSelection(resources.getString(R.string.categories))
                    firebaseTrackEvent.saveFirebaseEvent("2", "SHOPPINGLIST_VIEWBY", "SHOPPING LIST PAGE")
                    cleverTapUtil.cleverTabShoppingListSortBy("CATEGORY", "SHOPPING LIST PAGE")
                },
                { retailersColor ->
                    refreshView()
                    binding.layoutDelSection.visibility = View.GONE
                    binding.layoutShareBottom.visibility = View.GONE
                    binding.bottomCartDetailView.visibility = View.VISIBLE
                    setCheckmarkFilters(retailersColor)
                    setFilterSelection(resources.getString(R.string.retailor))
                    firebaseTrackEvent.saveFirebaseEvent("1", "SHOPPINGLIST_VIEWBY", "SHOPPING LIST PAGE")
                    cleverTapUtil.cleverTabShoppingListSortBy("RETAILER", "SHOPPING LIST PAGE")
                },)
        }

        binding.menu.setOnClickListener {
            // The menu, alarm and share icons ignore taps while the share or delete bar is
            // visible.
            if (binding.layoutShareBottom.visibility != View.VISIBLE && binding.layoutDelSection.visibility != View.VISIBLE) {
                // The selection is cleared before the menu opens, so a new delete mode starts with
                // nothing picked.
                viewModel.state.value?.offerId?.clear()
                deleteCategoryRetailerClicked = false
                showMenuOptions()
            }
        }

        binding.delBtnSection.setOnClickListener {
            // An empty selection shows a hint toast instead of the confirmation dialog.
            if (viewModel.state.value?.offerId?.size == 0) {
                uiCommunicationListener.showToast(
                    if (shareToastMessage.isNotEmpty()) {
                        // apply hands back the message set when the share mode opened and then
                        // clears the field, so it is shown once. Later empty taps fall back to the
                        // text chosen from the filter label below.
                        shareToastMessage.apply {
                            shareToastMessage = ""
                        }
                    } else {
                        // The hint follows the filter label currently shown on screen.
                        when (binding.tvFilterLay.text) {
                            resources.getString(R.string.categories) -> {
                                BaseApplication.app?.getLocalStringValue(
                                    "emptyCategoriesSelection",
                                    requireContext()
                                )
                                    .toString()
                            }
                            resources.getString(R.string.retailor) -> {
                                BaseApplication.app?.getLocalStringValue(
                                    "emptyRetailerSelection",
                                    requireContext()
                                )
                                    .toString()
                            }
                            resources.getString(R.string.my_offers) -> {
                                BaseApplication.app?.getLocalStringValue(
                                    "emptyOfferSelection",
                                    requireContext()
                                )
                                    .toString()
                            }
                            else -> {
                                BaseApplication.app?.getLocalStringValue(
                                    "selectoneitem",
                                    requireContext()
                                )
                                    .toString()
                            }
                        }
                    }, 0
                )
            } else if (viewModel.state.value?.shareDeleteSelection == resources.getString(R.string.categories)) {
                CustomDialog.deleteOfferPopUp(
                    requireContext(),
                    BaseApplication.app?.getLocalStringValue(
                        "deleteCategoriesSelection",
                        requireContext()
                    ).toString()
                ) {
                    // Category ids go in the first argument and retailer ids in the second.
                    // joinToString uses ", ", so a selection of [3, 7] is sent as "3, 7".
                    viewModel.onTriggerEvent(
                        ShoppingHomeEvents.DeleteSectionWise(
                            viewModel.state.value?.offerId?.joinToString()!!,
                            ""
                        )
                    )
                }
            } else if (viewModel.state.value?.shareDeleteSelection == resources.getString(R.string.retailor)) {
                CustomDialog.deleteOfferPopUp(
                    requireContext(),
                    BaseApplication.app?.getLocalStringValue(
                        "deleteRetailerSelection",
                        requireContext()
                    ).toString()
                ) {
                    // Retailer ids go in the second argument and the first is left empty,
                    // mirroring the categories branch.
                    viewModel.onTriggerEvent(
                        ShoppingHomeEvents.DeleteSectionWise(
                            "",
                            viewModel.state.value?.offerId?.joinToString()!!
                        )
                    )
                }
            } else if (viewModel.state.value?.shareDeleteSelection == resources.getString(R.string.del_Offers)) {
                CustomDialog.deleteOfferPopUp(
                    requireContext(),
                    BaseApplication.app?.getLocalStringValue("deleteSelectedOffers", requireContext()).toString()
                ) {
                    viewModel.onTriggerEvent(
                        ShoppingHomeEvents.OnDeleteOffers(
                            viewModel.state.value?.offerId?.joinToString()!!
                        )
                    )
                }
            }
        }

        binding.cancelBtnSection.setOnClickListener {
            deleteCategoryRetailerClicked = false
            binding.layoutDelSection.visibility = View.GONE
            // The bottom cart summary returns for every view except My Offers, matching the filter
            // dialog callbacks.
            if (sessionManager.state.value?.selectedFilterShopping != resources.getString(R.string.my_offers)) {
                binding.bottomCartDetailView.visibility = View.VISIBLE
            } else {
                binding.bottomCartDetailView.visibility = View.GONE
            }
            refreshView()
        }

        binding.cancelBtnShare.setOnClickListener {
            binding.layoutShareBottom.visibility = View.GONE
            if (sessionManager.state.value?.selectedFilterShopping != resources.getString(R.string.my_offers)) {
                binding.bottomCartDetailView.visibility = View.VISIBLE
            } else {
                binding.bottomCartDetailView.visibility = View.GONE
            }
            refreshView()
        }


        binding.shareSelBtn.setOnClickListener {
            if (viewModel.state.value?.offerId?.size == 0) {
                uiCommunicationListener.showToast(
                    if (shareToastMessage.isNotEmpty()) {
                        shareToastMessage.apply {
                            shareToastMessage = ""
                        }
                    } else {
                        when (binding.tvFilterLay.text) {
                            resources.getString(R.string.categories) -> {
                                BaseApplication.app?.getLocalStringValue(
                                    "emptyCategoriesSelection",
                                    requireContext()
                                )
                                    .toString()
                            }
                            resources.getString(R.string.retailor) -> {
                                BaseApplication.app?.getLocalStringValue(
                                    "emptyRetailerSelection",
                                    requireContext()
                                )
                                    .toString()
                            }
                            resources.getString(R.string.my_offers) -> {
                                BaseApplication.app?.getLocalStringValue(
                                    "emptyOfferSelection",
                                    requireContext()
                                )
                                    .toString()
                            }
                            else -> {
                                BaseApplication.app?.getLocalStringValue(
                                    "selectoneitem",
                                    requireContext()
                                )
                                    .toString()
                            }
                        }
                    }, 0
                )

            } else if (viewModel.state.value?.shareDeleteSelection == resources.getString(R.string.categories) ||
                viewModel.state.value?.shareDeleteSelection == resources.getString(R.string.retailor)
            ) {
                // Categories and retailers share one section-share path; offers use their own.
                shareSections()
            } else if (viewModel.state.value?.shareDeleteSelection == resources.getString(R.string.ShareOffers)) {
                shareOffers()
            }
        }

        binding.shareShop.setOnClickListener {
            // A tap before the adapter exists is ignored, since every branch below touches
            // mShopCartAdapter and itemList.
            if (::mShopCartAdapter.isInitialized) {
                // The share icon is disabled for 2 seconds so the sheet cannot open twice from
                // quick taps.
                disableForSeconds(it, 2) {
                    if (binding.layoutShareBottom.visibility != View.VISIBLE && binding.layoutDelSection.visibility != View.VISIBLE) {
                        // With a loaded list and a view other than My Offers, the share sheet
                        // opens. Otherwise the screen goes straight into offer selection mode.
                        if (viewModel.state.value?.shoppingList != null && !sessionManager.state.value?.selectedFilterShopping.equals(
                                resources.getString(R.string.my_offers)
                            )
                        ) {
                            if (binding.layoutShareBottom.visibility != View.VISIBLE && binding.layoutDelSection.visibility != View.VISIBLE) {
                                firebaseTrackEvent.saveFirebaseEvent(
                                    activityID!!,
                                    "SHOPPINGLIST_SHARE_ICON_CLICK",
                                    "SHOPPING LIST PAGE"
                                )
                                /*Clever Tab Intents*/
                                cleverTapUtil.cleverTabShoppingListIntents(
                                    "SHARE",
                                    "SHOPPING LIST PAGE"
                                )
                                CustomDialog.showShareSheet(
                                    requireActivity() as Context,
                                    sessionManager.state.value?.selectedFilterShopping!!,
                                    {
                                        firebaseTrackEvent.saveFirebaseEvent(
                                            activityID!!,
                                            "SHOPPINGLIST_SHARE_CLOSE",
                                            "SHOPPING LIST PAGE"
                                        )
                                    },
                                    {
                                        cleverTapUtil.cleverTabShoppingListShare("SHOPPING CART")
                                        firebaseTrackEvent.saveFirebaseEvent(
                                            activityID!!,
                                            "SHOPPINGLIST_SHARE_ALL",
                                            "SHOPPING LIST PAGE"
                                        )
                                        // Share all clears the selection text and every editable
                                        // flag on headers and offers. This way no checkboxes
                                        // remain when the whole cart is shared.
                                        viewModel.onTriggerEvent(ShoppingHomeEvents.SetSelectionText(""))
                                        isEditableHeader = false
                                        savedOfferIsEditable = false
                                        itemList.filterIsInstance<Header>()
                                            .forEach {
                                                (it.editableHeader) = false
                                            }
                                        itemList.filterIsInstance<GridList>()
                                            .flatMap { it.items }
                                            .forEach {
                                                (it.savedOffer.editable) = false
                                            }
                                        // The flags were changed in place on the existing items,
                                        // so the whole list is redrawn.
                                        mShopCartAdapter.notifyDataSetChanged()
                                        shareShoppingCart()
                                    },
                                    {
                                        // Any filter label other than Categories is treated as
                                        // retailers.
                                        if (binding.tvFilterLay.text == resources.getString(R.string.categories)) {
                                            // Preloaded so that the first share tap with nothing
                                            // selected shows the section-specific message.
                                            shareToastMessage = BaseApplication.app?.getLocalStringValue("emptyCategoriesSelection", requireContext()).toString()
                                            cleverTapUtil.cleverTabShoppingListShare("CATEGORY")
                                            viewModel.onTriggerEvent(ShoppingHomeEvents.SetSelectionText(resources.getString(R.string.categories)))
                                        } else {
                                            shareToastMessage = BaseApplication.app?.getLocalStringValue("emptyRetailerSelection", requireContext()).toString()
                                            cleverTapUtil.cleverTabShoppingListShare("RETAILER")
                                            viewModel.onTriggerEvent(ShoppingHomeEvents.SetSelectionText(resources.getString(R.string.retailor)))
                                        }
                                        shareCategoryRetailerClicked = true
                                        binding.bottomCartDetailView.visibility = View.GONE
                                        binding.layoutShareBottom.visibility = View.VISIBLE
                                        // In section mode only headers become selectable; offer
                                        // mode below makes only saved offers selectable.
                                        isEditableHeader = true
                                        itemList.filterIsInstance<Header>().forEach {
                                            (it.editableHeader) = true
                                        }
                                        mShopCartAdapter.notifyDataSetChanged()
                                    },
                                    {
                                        shareToastMessage = BaseApplication.app?.getLocalStringValue("emptyOfferSelection", requireContext()).toString()
                                        cleverTapUtil.cleverTabShoppingListShare("OFFERS")
                                        firebaseTrackEvent.saveFirebaseEvent(
                                            activityID!!,
                                            "SHOPPINGLIST_SHARE_OFFERS",
                                            "SHOPPING LIST PAGE"
                                        )
                                        viewModel.onTriggerEvent(
                                            ShoppingHomeEvents.SetSelectionText(
                                                resources.getString(R.string.ShareOffers)
                                            )
                                        )
                                        binding.bottomCartDetailView.visibility = View.GONE
                                        binding.layoutShareBottom.visibility = View.VISIBLE
                                        savedOfferIsEditable = true
                                        // Offers are nested inside GridList rows, so they are
                                        // flattened before each one is marked editable.
                                        itemList.filterIsInstance<GridList>()
                                            .flatMap { it.items }
                                            .forEach {
                                                (it.savedOffer.editable) = true
                                            }
                                        mShopCartAdapter.notifyDataSetChanged()
                                    })
                            }
                        } else {
                            viewModel.onTriggerEvent(
                                ShoppingHomeEvents.SetSelectionText(
                                    resources.getString(R.string.ShareOffers)
                                )
                            )
                            binding.layoutShareBottom.visibility = View.VISIBLE
                            binding.bottomCartDetailView.visibility = View.GONE
                            savedOfferIsEditable = true
                            itemList.filterIsInstance<GridList>()
                                .flatMap { it.items }
                                .forEach {
                                    (it.savedOffer.editable) = true
                                }
                            mShopCartAdapter.notifyDataSetChanged()
                        }
                    }
                }
            }
        }

        binding.viewDetailsTvShop.setOnClickListener {
            CustomDialog.showDisclaimerDialog(requireContext())
        }

        binding.addItemsBtn.setOnClickListener {
            /*Clever Tab Intents*/
            cleverTapUtil.cleverTabShoppingListSearchIntent("SHOPPING LIST PAGE")
            if (userId.isEmpty() || userId.toInt() <= 0) {
                firebaseTrackEvent.saveFirebaseEvent(
                        "0",
                        "SHOPPINGLIST_SEARCH_CLICK",
                        "SHOPPING LIST PAGE"
                )
                CustomDialog.autoLoginDialog(
                        {
                            // The login callback can run after this fragment has left its
                            // activity. requireActivity() would throw then, so it is skipped.
                            if(isAdded && activity != null) {
                                viewModel.onTriggerEvent(
                                    ShoppingHomeEvents.SetIsDrawerLoginClick(
                                        true
                                    )
                                )
                                (requireActivity() as MainActivity).navAuthActivity("cart - login -")
                            }
                        },
                        requireContext(),
                getString(R.string.app_name),BaseApplication.app?.getLocalStringValue("loginAlertShooping",requireContext()).toString(),firebaseTrackEvent
        )
            } else {
                firebaseTrackEvent.saveFirebaseEvent(
                        "1",
                        "SHOPPINGLIST_SEARCH_CLICK",
                        "SHOPPING LIST PAGE"
                )
                val NavigateSearch =
                        R.id.action_shoppingHomeFragment_to_searchFragment
                if (findNavController().currentDestination?.getAction(NavigateSearch) != null) {
                    findNavController().navigate(NavigateSearch)
                }
            }
        }

        binding.alarm.setOnClickListener {
            if (binding.layoutShareBottom.visibility != View.VISIBLE && binding.layoutDelSection.visibility != View.VISIBLE) {
                cleverTapUtil.cleverTabShoppingListIntents("REMINDER", "SHOPPING LIST PAGE")
                firebaseTrackEvent.saveFirebaseEvent(
                    activityID!!,
                    "SHOPPINGLIST_REMINDER_ICON_CLICK",
                    "SHOPPING LIST PAGE"
                )
                // On API 33 and up, the reminder dialog opens only if exact alarms may be
                // scheduled; otherwise the permission is requested. On API 31–32 it opens only
                // when SCHEDULE_EXACT_ALARM is granted. Below API 31 a tap does nothing beyond the
                // analytics calls.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // as? yields null when there is no context. The == true test then treats that
                    // as not permitted and goes to the permission request.
                    val alarmManager = context?.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
                    if (alarmManager?.canScheduleExactAlarms() == true) {
                        showTimerAlert()
                    } else {
                        requestScheduleExactAlarmPermission()
                    }
                }
               else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.SCHEDULE_EXACT_ALARM) == PackageManager.PERMISSION_GRANTED) {
                        showTimerAlert()
                    }
                }
            }
        }

        binding.collapseBtn.setOnClickListener {
            // Expand and collapse apply only when listType is not "My Offers".
            if(listType != "My Offers"){
                firebaseTrackEvent.saveFirebaseEvent(
                    "0",
                    "SHOPPINGLIST_EXPAND_COLLAPSE",
                    "SHOPPING LIST PAGE"
                )
                // The event label is taken from isGlobalExpand before it is flipped below.
                cleverTapUtil.cleverTabShoppingListIntents(
                    if (isGlobalExpand) "EXPAND ALL" else "COLLAPSE ALL",
                    "SHOPPING LIST PAGE"
                )
                // Both fields are updated before setData runs last, so the rebuilt list sees the
                // new expansion state.
                globalExpansionState = 1
                isGlobalExpand = !isGlobalExpand
                val updatedDrawable = ContextCompat.getDrawable(
                    requireContext(),
                    if (isGlobalExpand) R.drawable.ic_arrow_down else R.drawable.ic_arrow_up
                )
                binding.collapseBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, updatedDrawable, null)
                binding.collapseBtn.text = if (isGlobalExpand) BaseApplication.app?.getLocalStringValue("collapseTxt", requireContext()) else BaseApplication.app?.getLocalStringValue("expandTxt", requireContext())
                setData(sessionManager.state.value?.selectedFilterShopping!!)
            }
        }

    }

}
