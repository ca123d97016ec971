/*
 * Shows the user's shopping list in one of four views (my offers, items, categories or retailers)
 * and lets the user select, share or delete sections and offers, change offer quantities and set a
 * reminder alarm. After a short delay onViewCreated builds the views, and setDefaultViewType then
 * asks the view model for the list. The observer in subscribeObservers takes the result and calls
 * setData, which rebuilds the flat itemList of Header, Subheader and GridList rows. showOrHideCart
 * then hands the visible subset to a new ShopCartAdapter. Adapter callbacks either flip flags on
 * those shared row objects and redraw, or send events to the view model, whose one-shot state
 * flags the observer resets and acts on. The current selection for sharing and deleting lives in
 * the view model's offerId list, and coroutines run on shoppingScope, whose children are cancelled
 * in onDestroyView.
 */
package main.ClicFlyer.presentation.shopping.shoppingCart

import android.app.AlarmManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.shopping.CartModel
import main.ClicFlyer.business.domain.models.shopping.CategoryShopping
import main.ClicFlyer.business.domain.models.shopping.RetailerShopping
import main.ClicFlyer.business.domain.models.shopping.ShoppingList
import main.ClicFlyer.business.domain.models.shopping.ShoppingListItem
import main.ClicFlyer.business.domain.models.shopping.ShoppingView
import main.ClicFlyer.databinding.FragmentShoppingHomeBinding
import main.ClicFlyer.presentation.main.MainActivity
import main.ClicFlyer.presentation.main.fragments.BaseMainFragment
import main.ClicFlyer.presentation.shopping.adapter.GridAdapter
import main.ClicFlyer.presentation.shopping.adapter.ShopCartAdapter
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper
import android.graphics.Paint
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.session.SessionEvents
import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import main.ClicFlyer.business.domain.models.shopping.GridList
import main.ClicFlyer.business.domain.models.shopping.Header
import main.ClicFlyer.presentation.util.CustomDialog
import main.ClicFlyer.presentation.util.ValidityCheckUtil
import main.ClicFlyer.presentation.util.disableForSeconds
import main.ClicFlyer.business.domain.models.shopping.Subheader
import main.ClicFlyer.presentation.util.TimeUtil
import kotlinx.coroutines.isActive
import kotlinx.coroutines.cancelChildren
import main.ClicFlyer.business.domain.models.shopping.GridItem
import main.ClicFlyer.presentation.util.DigitUtil
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import android.graphics.drawable.Drawable
import android.widget.Toast
import main.ClicFlyer.business.domain.models.shopping.getMyOfferHeader
import main.ClicFlyer.business.domain.util.StateMessageCallback
import main.ClicFlyer.presentation.util.processQueue
import java.util.TreeMap
import main.ClicFlyer.business.domain.models.shopping.SavedOffer
import main.ClicFlyer.business.domain.models.shopping.getCategoryHeader
import main.ClicFlyer.business.domain.models.shopping.getRetailerHeader
import main.ClicFlyer.business.domain.models.shopping.getShopItem
import android.text.TextUtils
import main.ClicFlyer.business.domain.models.shopping.getItemSubHeader
import main.ClicFlyer.business.domain.models.shopping.getUnListedSubHeader
import android.widget.TextView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import main.ClicFlyer.presentation.util.MethodsUtils.setLocalizedText
import android.view.View.VISIBLE
import androidx.core.os.bundleOf
import main.ClicFlyer.business.domain.models.OfferDetailsTag
import main.ClicFlyer.business.domain.models.Trending
import main.ClicFlyer.presentation.util.CheckDeepLinkingUrl
import android.app.PendingIntent
import android.content.Intent
import android.provider.Settings
import main.ClicFlyer.di.networking.NetworkManager
import main.ClicFlyer.presentation.shopping.alarmreceiver.AlarmReceiver

/**
 * Implements both adapter callback interfaces, so row clicks from the list adapter and from its
 * offer grids come straight back to this fragment as calls on the same itemList rows it built.
 */
class ShoppingHomeFragment : BaseMainFragment(),
    ShopCartAdapter.ShoppingCartInterface,
    GridAdapter.GridCartInterface {

    /**
     * The patterns run from three fraction digits down to none, and convertDateTimeStringToLong
     * tries them in this order, keeping the first one that yields a date. They parse in the
     * default locale and time zone.
     */
    private val dateFormats: List<SimpleDateFormat> = listOf(
        "yyyy-MM-dd'T'HH:mm:ss.SSS",
        "yyyy-MM-dd'T'HH:mm:ss.SS",
        "yyyy-MM-dd'T'HH:mm:ss.S",
        "yyyy-MM-dd'T'HH:mm:ss"
    ).map { SimpleDateFormat(it, Locale.getDefault()) }

    /**
     * deleteAlarm sends this fixed timestamp as the reminder value when the alarm is removed, both
     * online through OnUpdateReminder and offline through setOfflineReminder with action 2.
     */
    private val DELETE_ALARM_TIMESTAMP = "1970-01-01T00:00:00.000"

    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView, because
     * _binding is only non-null between those two calls.
     */
    internal val binding get() = _binding!!

    internal var _binding: FragmentShoppingHomeBinding? = null
    /**
     * The scope runs on the main thread and is not tied to the view lifecycle. onDestroyView
     * cancels its children but not its own job, so the scope stays active and later launches still
     * start.
     */
    internal val shoppingScope = CoroutineScope(Dispatchers.Main)
    internal val viewModel: ShoppingHomeViewModel by viewModels()

    /**
     * Assigned in onViewCreated. startAlarm uses it below API 33, and deleteAlarm uses it on every
     * API level to cancel the pending broadcast.
     */
    lateinit var alarmManager: AlarmManager

    /**
     * A new adapter is created on every showOrHideCart call that has rows. It stays uninitialised
     * while the list is empty, which is why several callers check isInitialized before notifying
     * it.
     */
    private lateinit var mShopCartAdapter: ShopCartAdapter
    var shoppingMultiViewList: ArrayList<ShoppingView> = ArrayList()
    /**
     * Taken from each list response and appended as the view-complete link at the end of every
     * shared text.
     */
    private var shoppingShareLink = ""
    /**
     * Copied onto every shown Header by getExpandCollapseList, so section selection mode survives
     * a rebuild of the adapter.
     */
    private var isEditableHeader: Boolean = false
    /**
     * Scratch buffer reused for each section during a build: it is cleared, filled by
     * processItemsAndOffers or by the retailer loop, and then read by processGridItems and the
     * header builders.
     */
    private var shoppingListItem: MutableList<ShoppingListItem> = mutableListOf()
    /**
     * Collects items that end up without a section while a view is built. clearDataStructures
     * empties it, processUnlistedItems turns it into an unlisted section, and the share texts list
     * its names.
     */
    private var shoppingUnlistedItem: MutableList<ShoppingListItem> = mutableListOf()

    /**
     * Public holders for retailer and category lists. The builders below read retailers and
     * categories from shoppingBean instead.
     */
    var retailerList: List<RetailerShopping>? = null
    var categoryList: List<CategoryShopping>? = null
    /**
     * Set just before an offer quantity request. When the next list response arrives, the observer
     * only re-sums the existing rows instead of rebuilding them with setData, then clears the
     * flag.
     */
    private var isOnlyOfferModified: Boolean = false
    /**
     * Set when a check or uncheck request is sent. While it is true, onCheckUncheckClick ignores
     * further taps, and the next list response re-sums the rows instead of rebuilding them.
     */
    private var isOnlySubHeaderModified: Boolean = false
    /**
     * Offer counterpart of isEditableHeader. getExpandCollapseList writes it onto every shown
     * offer so offer selection mode survives a rebuild.
     */
    private var savedOfferIsEditable: Boolean = false
    /**
     * Flat, ordered row model: each Header is followed by its Subheaders, and each Subheader by
     * its GridList. The adapter receives these same objects, so flag changes made here appear
     * after a notify.
     */
    internal var itemList: MutableList<CartModel> = mutableListOf()

    /**
     * True while section delete mode is open. Header taps then do not expand or collapse, and
     * hideEmptyCart keeps the bottom summary hidden.
     */
    private var deleteCategoryRetailerClicked: Boolean = false
    /**
     * Share counterpart of deleteCategoryRetailerClicked, with the same effect on header taps and
     * on the bottom summary.
     */
    private var shareCategoryRetailerClicked: Boolean = false
    /**
     * Set to 1 by the expand/collapse-all button so the next build applies isGlobalExpand to every
     * row. showOrHideCart sets it back to 0 after each build, so later rebuilds keep each row's
     * own state.
     */
    private var globalExpansionState: Int = 0
    private var localAlarmCalendar: Calendar? = null
    /**
     * Message prepared for the empty-selection toast. The delete and share buttons show it once
     * and clear it, and fall back to a view-based message when it is empty.
     */
    private var shareToastMessage: String = ""
    /**
     * Compared with "en" and "ar" to choose English or local titles and links throughout the
     * fragment.
     */
    private var selectedLanguage: String = ""
    /**
     * Summary string from the view model for the header built most recently.
     */
    private var offerCounts: String = ""
    /**
     * Holds (row index in itemList, 1 for checked or 0 for unchecked) for a pending check request.
     * (-1, -1) means nothing is pending.
     */
    private var subHeaderSelectionPair: Pair<Int, Int> = Pair(-1, -1)

    /**
     * Scroll anchor saved by saveLastVisibleItem: the adapter position and top offset of the last
     * attached row.
     */
    private var lastVisibleItemPosition: Int = 0
    private var lastVisibleItemOffset: Int = 0
    /**
     * A non-zero value makes showOrHideCart restore the saved scroll position. A check tap on row
     * 0 stores 0, so no restore happens in that case.
     */
    private var lastKnownPosition: Int = 0
    /**
     * One of "My Offers", "Items", "categories" or "retailers", set by setData. The row builders
     * and the adapter use it to decide whether subheaders exist and how grids are grouped.
     */
    private var listType: String = ""
    /**
     * Last list received from the view model. Every view builder and setOfflineReminder read from
     * it or write to it.
     */
    private var shoppingBean: ShoppingList? = null
    /**
     * Expired offer ids kept from deleteExpiredOffers until updateListOnExpiredDelete uses and
     * clears them.
     */
    private var selectedIds: MutableList<String> = mutableListOf()

    /**
     * Written by processUnlistedItems, which stores the unlisted items under the localised
     * unlisted title.
     */
    private val groupListDetail =
        LinkedHashMap<String, List<ShoppingListItem>>()
    /**
     * Stays empty until the stored id is read. Callers check isEmpty before calling toInt(), so
     * any non-empty value must be numeric or those checks throw.
     */
    private var userId = ""
    /**
     * True means sections are expanded. The expand/collapse-all button flips it, and builds pass
     * it into every header and subheader.
     */
    private var isGlobalExpand = true

    private lateinit var linearLayoutManager: LinearLayoutManager

    /**
     * Inflates through the fragment's own layoutInflater without attaching to the container, and
     * keeps the binding until onDestroyView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View? {
        _binding = FragmentShoppingHomeBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Runs on every resume. It finds the first and last back stack entries whose destination label
     * is ShoppingHomeFragment, so that extra copies of this screen stacked on top of each other
     * can be popped.
     */
    private fun removeFragmentToMaintainSingleCartFragment() {
        // Returns without doing anything when the host is not MainActivity.
        val mainActivity = requireActivity() as? MainActivity ?: return
        val navController = mainActivity.findNavController(R.id.main_fragments_container)
        navController.currentDestination?.label
        var lastIndex = -1
        var isFirstFound = false
        var firstIndex = -1
        // One pass over the stack records the index of the first and the last matching entry. With
        // a single copy both indexes are equal and nothing is popped.
        navController.currentBackStack.value.forEachIndexed { index, entry ->
            if (entry.destination.label != null && entry.destination.label == "ShoppingHomeFragment") {
                if (!isFirstFound) {
                    firstIndex = index
                    isFirstFound = true
                }
                lastIndex = index
            }
        }
        // Pops the back stack entries from the first ShoppingHomeFragment entry up to the last one
        if (lastIndex - firstIndex > 0) {
            for (index in firstIndex until lastIndex) {
                // The back stack is read again on every pass because each pop shrinks it, so the
                // indexes computed before the loop can run past its end.
                val backStack = navController.currentBackStack.value
                if (index < backStack.size) {
                    val destination = backStack[index].destination
                    // Entries labelled ShoppingHomeFragment are popped back to without removing
                    // them, while any other destination is popped inclusively.
                    navController.popBackStack(destination.id, destination.label != "ShoppingHomeFragment")
                } else {
                    // Once the index is past the shrunken stack, only the top entry is considered,
                    // and it is popped only when it is not this screen.
                    val lastDestination = backStack[backStack.size - 1].destination
                    if (lastDestination.label != "ShoppingHomeFragment") {
                        navController.popBackStack(lastDestination.id, true)
                    }
                }
            }
            for (entry in navController.currentBackStack.value) {
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Uses the id of the first onboarding language when the session lists any. Otherwise, or
        // when that id is null, it uses the locale helper's current locale.
        selectedLanguage = if ((sessionManager.state.value?.onBoardingInfo?.languages?.size ?: 0) > 0) {
            sessionManager.state.value?.onBoardingInfo?.languages?.firstOrNull()?.id
                ?: DefaultLocaleHelper.getInstance(requireContext()).getCurrentLocale()
        } else {
            DefaultLocaleHelper.getInstance(requireContext()).getCurrentLocale()
        }

        shoppingScope.launch {
            // The stored previous authenticated user id decides whether the list is requested at
            // all. With no stored value, userId stays empty and the empty cart is shown.
            val previousUserId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID")
            if (previousUserId != null) {
                userId = previousUserId
            }
            // initViews needs a live view; initViewsIfAdded skips it once the fragment is
            // detached during this wait.
            delay(300)
            withContext(Dispatchers.Main) {
                initViewsIfAdded()

            }
        }

        // Observers are attached right away, while the views are built at least 300 ms later in
        // the coroutine above, so a state emission can arrive before initViews has run.
        alarmManager = requireActivity().getSystemService(Context.ALARM_SERVICE) as AlarmManager
        subscribeObservers()
    }

    /**
     * Must run after userId is read, because setDefaultViewType checks it before requesting the
     * list.
     */
    internal fun initViews() {
        setDefaultViewType()

        // This manager is kept in a field because saveLastVisibleItem and the scroll restore in
        // showOrHideCart both need it. Both fail if they run before this line.
        linearLayoutManager = LinearLayoutManager(requireContext())
        binding.rvShopping.apply {
            isFocusable = false
            setHasFixedSize(true)
            layoutManager = linearLayoutManager
            isNestedScrollingEnabled = false
        }
        onClickListener()

        MethodsUtils.setLocalizedText(binding.tvHeader, "ShoppingList")
        MethodsUtils.setLocalizedText(binding.sortByTv, "viewBy")
        MethodsUtils.setLocalizedText(binding.collapseBtn, "collapseTxt")
        MethodsUtils.setLocalizedText(binding.selectAllTv, "SelectAll")
        MethodsUtils.setLocalizedText(binding.cancelAllTv, "Cancel")
        MethodsUtils.setLocalizedText(binding.tabTv, "tapText")
        MethodsUtils.setLocalizedText(binding.delBtnSection, "delete_shop")
        MethodsUtils.setLocalizedText(binding.shareSelBtn, "share_selected")
        MethodsUtils.setLocalizedText(binding.cancelBtnSection, "Cancel")
        MethodsUtils.setLocalizedText(binding.tvEmpcrt, "empty_msg")
        MethodsUtils.setLocalizedText(binding.tvBrief, "empty_brief")
        MethodsUtils.setLocalizedText(binding.addItemsBtn, "search_offer")
        MethodsUtils.setLocalizedText(binding.estimatedTV, "estimated")
        MethodsUtils.setLocalizedText(binding.viewDetailsTvShop, "ViewDetils")
    }


    // Shows the saved filter when it matches the onboarding language, otherwise falls back to "my offers",
    // then loads the shopping list for a signed-in user.
    fun setDefaultViewType() {
        val sessionState = sessionManager.state.value
        binding.viewDetailsTvShop.paintFlags = binding.viewDetailsTvShop.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        val selectedViewShop = sessionState?.selectedFilterShopping
        // No saved view, or a blank one, resets the session filter to the my offers string and
        // shows the localised saved offers label.
        if (sessionState == null || selectedViewShop == null || selectedViewShop == "") {
            val view = resources.getString(R.string.my_offers)
            sessionManager.onTriggerEvent(
                SessionEvents.setSelectedViewByFilterShopping(
                    view
                )
            )
            binding.tvFilterLay.text = BaseApplication.app?.getLocalStringValue(
                "SavedOffers", requireContext()).toString()
        } else {
            // The language id here comes from the first onboarding language. It falls back to
            // selectedLanguage only when that list is empty.
            val languageOBID: String = if (sessionState.onBoardingInfo.languages.isNotEmpty()) {
                sessionState.onBoardingInfo.languages[0]!!.id
            } else {
                selectedLanguage
            }
            // A saved filter is kept only when its text is in the script of the current language.
            // For example, a saved filter in Arabic script while the language is "en" is replaced
            // by my offers, and any language other than "en" or "ar" always resets it.
            when (languageOBID) {
                "en" -> {
                    if (MethodsUtils.isEnglish(selectedViewShop)) {
                        binding.tvFilterLay.text = sessionState.selectedFilterShopping
                    } else {
                        val view = resources.getString(R.string.my_offers)
                        sessionManager.onTriggerEvent(
                            SessionEvents.setSelectedViewByFilterShopping(
                                view
                            )
                        )
                        binding.tvFilterLay.text = BaseApplication.app?.getLocalStringValue(
                            "SavedOffers", requireContext()).toString()
                    }
                }
                "ar" -> {
                    if (MethodsUtils.isArabic(selectedViewShop)) {
                        binding.tvFilterLay.text = sessionState.selectedFilterShopping
                    } else {
                        val view = resources.getString(R.string.my_offers)
                        sessionManager.onTriggerEvent(
                            SessionEvents.setSelectedViewByFilterShopping(
                                view
                            )
                        )
                        binding.tvFilterLay.text = BaseApplication.app?.getLocalStringValue(
                            "SavedOffers", requireContext()).toString()
                    }
                }
                else -> {
                    val view = resources.getString(R.string.my_offers)
                    sessionManager.onTriggerEvent(
                        SessionEvents.setSelectedViewByFilterShopping(
                            view
                        )
                    )
                    binding.tvFilterLay.text = BaseApplication.app?.getLocalStringValue(
                        "SavedOffers", requireContext()).toString()
                }
            }
        }
        // Signed-out users, with an empty or non-positive id, get the empty cart and no request is
        // made.
        if (userId.isEmpty() || userId.toInt() <= 0) {
            showEmptyCart()
        } else {
            binding.empLayout.visibility = View.GONE
            binding.mainLayout.visibility = View.VISIBLE
            val shoppingState = viewModel.state.value
            // Requests the list only when state exists and the view model has not already flagged
            // the call, and waits 300 ms before sending the event.
            if (shoppingState != null && !shoppingState.isShoppingApiCalled) shoppingScope.launch {
                delay(300L)
                viewModel.onTriggerEvent(ShoppingHomeEvents.onShoppingList)
            }
        }
    }

    private fun onClickListener() {
        binding.imgBackShop.setOnClickListener {
            // Disables the button for three seconds after a tap so that a double tap cannot pop
            // two screens.
            it.disableForSeconds(3) {
                findNavController().popBackStack()
            }
        }

        binding.btnSrchOffer.setOnClickListener {
            // Search opens only while online. Offline, a localised toast is shown instead.
            if (ValidityCheckUtil.isInternetAvailable(requireContext()))
            {
                /*Clever Tab Intents*/
                cleverTapUtil.cleverTabShoppingListSearchIntent("SHOPPING LIST PAGE")
                // The first analytics argument is "0" for a signed-out user and "1" for a
                // signed-in user.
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
                // Navigates only when the current destination owns this action. If another screen
                // is already on top, nothing happens instead of navigate throwing.
                if (findNavController().currentDestination?.getAction(NavigateSearch) != null) {
                    findNavController().navigate(NavigateSearch)
                }
            }
            else{
                (uiCommunicationListener).showToast(BaseApplication.app?.getLocalStringValue("internetCheck",requireContext()).toString(),1)
            }
        }

        // Opens the view-by dialog at the filter's on-screen position. Its four callbacks, in
        // order, pick my offers, items, categories and retailers.
        binding.filterLay.setOnClickListener {
            /*Clever Tab Intents*/
            cleverTapUtil.cleverTabShoppingListIntents("CHANGE VIEW", "SHOPPING LIST PAGE")
            val location = IntArray(2)
            binding.filterLay.getLocationOnScreen(location)

            CustomDialog.displayFilterDialog(
                requireActivity(),
                location,
                binding.filterLay.height,
                sessionManager.state.value?.selectedFilterShopping!!,
                { offerColor ->
                    refreshView()
                    binding.layoutDelSection.visibility = View.GONE
                    binding.layoutShareBottom.visibility = View.GONE
                    binding.bottomCartDetailView.visibility = View.GONE
                    setCheckmarkFilters(offerColor)
                    setFilterSelection(resources.getString(R.string.my_offers))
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

        // The menu opens only when neither the share bar nor the delete bar is showing, and it
        // starts from an empty selection.
        binding.menu.setOnClickListener {
            if (binding.layoutShareBottom.visibility != View.VISIBLE && binding.layoutDelSection.visibility != View.VISIBLE) {
                viewModel.state.value?.offerId?.clear()
                deleteCategoryRetailerClicked = false
                showMenuOptions()
            }
        }

        binding.delBtnSection.setOnClickListener {
            // With nothing selected, a toast is shown. It uses the prepared shareToastMessage
            // once, otherwise a message matching the current view label.
            if (viewModel.state.value?.offerId?.size == 0) {
                uiCommunicationListener.showToast(
                    if (shareToastMessage.isNotEmpty()) {
                        // apply returns the old string, so the toast shows the prepared message
                        // while the field is cleared for the next time.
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
            } else if (viewModel.state.value?.shareDeleteSelection == resources.getString(R.string.categories)) {
                // For a category selection, the ids go in the first argument. joinToString joins
                // them with ", ", so a selection of "3" and "7" becomes "3, 7".
                CustomDialog.deleteOfferPopUp(
                    requireContext(),
                    BaseApplication.app?.getLocalStringValue(
                        "deleteCategoriesSelection",
                        requireContext()
                    ).toString()
                ) {
                    viewModel.onTriggerEvent(
                        ShoppingHomeEvents.DeleteSectionWise(
                            viewModel.state.value?.offerId?.joinToString()!!,
                            ""
                        )
                    )
                }
            } else if (viewModel.state.value?.shareDeleteSelection == resources.getString(R.string.retailor)) {
                // For a retailer selection, the same joined ids go in the second argument and the
                // first is left empty.
                CustomDialog.deleteOfferPopUp(
                    requireContext(),
                    BaseApplication.app?.getLocalStringValue(
                        "deleteRetailerSelection",
                        requireContext()
                    ).toString()
                ) {
                    viewModel.onTriggerEvent(
                        ShoppingHomeEvents.DeleteSectionWise(
                            "",
                            viewModel.state.value?.offerId?.joinToString()!!
                        )
                    )
                }
            } else if (viewModel.state.value?.shareDeleteSelection == resources.getString(R.string.del_Offers)) {
                // For an offer selection, the joined offer ids go to the offer delete event.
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

        // Leaves delete mode and brings the bottom summary back unless the view is my offers.
        binding.cancelBtnSection.setOnClickListener {
            deleteCategoryRetailerClicked = false
            binding.layoutDelSection.visibility = View.GONE
            if (sessionManager.state.value?.selectedFilterShopping != resources.getString(R.string.my_offers)) {
                binding.bottomCartDetailView.visibility = View.VISIBLE
            } else {
                binding.bottomCartDetailView.visibility = View.GONE
            }
            refreshView()
        }

        // Leaves share mode in the same way as the delete bar's cancel button.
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
            // The empty-selection handling matches the delete button. A non-empty selection is
            // shared as section text for categories or retailers, or as offer links.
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
                shareSections()
            } else if (viewModel.state.value?.shareDeleteSelection == resources.getString(R.string.ShareOffers)) {
                shareOffers()
            }
        }

        binding.shareShop.setOnClickListener {
            // Does nothing until a list has been built, and the button is then disabled for two
            // seconds after each tap.
            if (::mShopCartAdapter.isInitialized) {
                it.disableForSeconds(2) {
                    if (binding.layoutShareBottom.visibility != View.VISIBLE && binding.layoutDelSection.visibility != View.VISIBLE) {
                        // A loaded list outside my offers opens the share sheet. My offers, or a
                        // missing list, goes straight to offer selection in the else branch below.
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
                                // The sheet's callbacks, in order, handle close, share the whole
                                // cart, pick sections to share, and pick offers to share.
                                CustomDialog.showShareSheet(
                                    requireActivity(),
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
                                        // Sharing the whole cart first clears any section or offer
                                        // edit flags on the rows, so the redrawn list leaves
                                        // selection mode.
                                        viewModel.onTriggerEvent(ShoppingHomeEvents.SetSelectionText(""))
                                        isEditableHeader = false
                                        savedOfferIsEditable = false
                                        itemList.filterIsInstance<Header>()
                                            .forEach {
                                                (it.isEditableHeader) = false
                                            }
                                        itemList.filterIsInstance<GridList>()
                                            .flatMap { it.items }
                                            .forEach {
                                                (it.savedOffer.isEditable) = false
                                            }
                                        mShopCartAdapter.notifyDataSetChanged()
                                        shareShoppingCart()
                                    },
                                    {
                                        // The section picker follows the current view label.
                                        // Anything other than categories is treated as retailers.
                                        if (binding.tvFilterLay.text == resources.getString(R.string.categories)) {
                                            shareToastMessage = BaseApplication.app?.getLocalStringValue("emptyCategoriesSelection", requireContext()).toString()
                                            cleverTapUtil.cleverTabShoppingListShare("CATEGORY")
                                            viewModel.onTriggerEvent(ShoppingHomeEvents.SetSelectionText(resources.getString(R.string.categories)))
                                        } else {
                                            shareToastMessage = BaseApplication.app?.getLocalStringValue("emptyRetailerSelection", requireContext()).toString()
                                            cleverTapUtil.cleverTabShoppingListShare("RETAILER")
                                            viewModel.onTriggerEvent(ShoppingHomeEvents.SetSelectionText(resources.getString(R.string.retailor)))
                                        }
                                        // Entering section share mode also blocks header expand
                                        // and collapse, and swaps the bottom summary for the share
                                        // bar.
                                        shareCategoryRetailerClicked = true
                                        binding.bottomCartDetailView.visibility = View.GONE
                                        binding.layoutShareBottom.visibility = View.VISIBLE
                                        isEditableHeader = true
                                        itemList.filterIsInstance<Header>().forEach {
                                            (it.isEditableHeader) = true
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
                                        itemList.filterIsInstance<GridList>()
                                            .flatMap { it.items }
                                            .forEach {
                                                (it.savedOffer.isEditable) = true
                                            }
                                        mShopCartAdapter.notifyDataSetChanged()
                                    })
                            }
                        } else {
                            // Goes straight into offer selection for sharing: every offer row
                            // becomes selectable and the share bar replaces the bottom summary.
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
                                    (it.savedOffer.isEditable) = true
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
            // A signed-out user gets a login prompt instead of the search screen.
            if (userId.isEmpty() || userId.toInt() <= 0) {
                firebaseTrackEvent.saveFirebaseEvent(
                        "0",
                        "SHOPPINGLIST_SEARCH_CLICK",
                        "SHOPPING LIST PAGE"
                )
                CustomDialog.autoLoginDialog(
                        {
                            // The prompt's callback can run after the fragment is gone, so it
                            // checks that it is still added before touching the view model or the
                            // activity.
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
                // when SCHEDULE_EXACT_ALARM is granted, otherwise the permission is requested.
                // Below API 31 the dialog opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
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
                    } else {
                        requestScheduleExactAlarmPermission()
                    }
                } else {
                    showTimerAlert()
                }
            }
        }

        binding.collapseBtn.setOnClickListener {
            // Ignored in my offers, where setData also disables and greys the button.
            if(listType != "My Offers"){
                firebaseTrackEvent.saveFirebaseEvent(
                    "0",
                    "SHOPPINGLIST_EXPAND_COLLAPSE",
                    "SHOPPING LIST PAGE"
                )
                cleverTapUtil.cleverTabShoppingListIntents(
                    if (isGlobalExpand) "COLLAPSE ALL" else "EXPAND ALL",
                    "SHOPPING LIST PAGE"
                )
                // Setting the state to 1 makes the rebuild below push the new isGlobalExpand value
                // onto every header and subheader, instead of keeping each row's own state.
                globalExpansionState = 1
                isGlobalExpand = !isGlobalExpand
                val updatedDrawable = ContextCompat.getDrawable(
                    requireContext(),
                    if (isGlobalExpand) R.drawable.ic_arrow_down else R.drawable.ic_arrow_up
                )
                binding.collapseBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, updatedDrawable, null)
                binding.collapseBtn.text = if (isGlobalExpand) BaseApplication.app?.getLocalStringValue("collapseTxt", requireContext()) else BaseApplication.app?.getLocalStringValue("expandTxt", requireContext())
                // setData calls setGlobalExpand, which sets the button's icon and text again from
                // isGlobalExpand after the lines above.
                setData(sessionManager.state.value?.selectedFilterShopping!!)
            }
        }

    }

    /**
     * With an alarm already on, the dialog offers to stop it or to pick a new time. Otherwise the
     * date picker opens directly.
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

    /**
     * Analytics id for the current view, compared to the resource strings ignoring case: "1" for
     * retailers, "2" for categories, and "3" for anything else. It throws if the session has no
     * filter.
     */
    private val activityID: String get() {
        return if (sessionManager.state.value?.selectedFilterShopping!!.equals(resources.getString(R.string.retailor), true)) {
            "1"

        } else if (sessionManager.state.value?.selectedFilterShopping!!.equals(resources.getString(R.string.categories), true)) {
            "2"

        } else {
            "3"
        }
    }

    /**
     * Leaves every selection mode: it clears the scroll-restore marker and resets the selection
     * state in the view model, then clears the edit and check flags on every header and offer row.
     */
    fun refreshView() {

        lastKnownPosition = 0
        viewModel.onTriggerEvent(ShoppingHomeEvents.SetUpdateStateWithEmpty)
        isEditableHeader = false
        savedOfferIsEditable = false

        deleteCategoryRetailerClicked = false
        shareCategoryRetailerClicked = false


        itemList.filterIsInstance(GridList::class.java).flatMap { it.items }.also {
            it.forEach { item ->
                item.savedOffer.isEditable = false
                item.savedOffer.checkVisibility = false
            }
        }
        itemList.filterIsInstance(Header::class.java).forEach {
            it.isEditableHeader = false
            it.checkVisibilityHeader = false
        }




        // The flags were changed on the same model objects the adapter holds, so every row must be
        // redrawn. An empty view (no rows built yet) has no adapter.
        if (::mShopCartAdapter.isInitialized) mShopCartAdapter.notifyDataSetChanged()

    }

    /**
     * Builds and shares a plain-text summary of the selected headers. It reads the selection ids
     * from the view model and the rows from itemList.
     */
    private fun shareSections(
    ) {
        if (itemList?.size!! > 0) {

            val headerList = itemList.filterIsInstance(Header::class.java)
            val subHeaders = itemList.filterIsInstance(Subheader::class.java)
            val headerListTmp: MutableList<Header> = arrayListOf()
            // Each selected id is matched to header ids through toInt(). An id with no matching
            // header is skipped, and a non-numeric id throws.
            for (item in viewModel.state.value?.offerId!!) {
                for (itemHeader in headerList) {
                    if (item?.toInt() == itemHeader.id!!) {
                        headerListTmp.add(itemHeader)
                    }
                }
            }
            // The text starts with the localised list title, the current date and a dashed rule,
            // and each section is appended below it.
            var finalText: String =
                StringBuilder().append(BaseApplication.app?.getLocalStringValue("your_shop_list", requireContext()))
                    .append(TimeUtil.getCurrentDate())
                    .append("\t\t\n---------------------------------------------------------------\n")
                    .toString()
            var totalCartSize = 0


            if (headerListTmp.isNotEmpty()) {
                for (item in headerListTmp) {

                    if (selectedLanguage == "en") {
                        // Each section line reads "title : count and total" from getSumOffers,
                        // using the English title only when the language is "en".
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


                    // In the categories view, a subheader belongs to the header with the same
                    // categoryId, and only subheaders that have offers are listed and counted.
                    if (binding.tvFilterLay.text == resources.getString(R.string.categories)) {
                        for (subHeader in subHeaders) {
                            if (subHeader.categoryId!! == item.id!!) {
                                if (subHeader.savedOffersList.isNotEmpty()) {
                                    if (selectedLanguage == "en") {
                                        finalText += "-" + subHeader.titleEn + "\n"
                                    } else {
                                        finalText += "-" + subHeader.titleLocal + "\n"
                                    }


                                    totalCartSize += (subHeader.savedOffersList.size)
                                }
                            }
                        }
                    } else if (binding.tvFilterLay.text == resources.getString(R.string.retailor)) {


                        // In retailer mode, a subheader is matched through each offer's retailerId
                        // rather than through categoryId. It is listed and counted once, at its
                        // first matching offer.
                        for (subHeader in subHeaders) {
                            if (subHeader.savedOffersList.isNotEmpty()) {
                                for (items in subHeader.savedOffersList) {
                                    if (items.retailerId != null && items.retailerId == item.id) {

                                        if (selectedLanguage == "en") {
                                            finalText += "-" + subHeader.titleEn + "\n"
                                        } else {
                                            finalText += "-" + subHeader.titleLocal + "\n"
                                        }

                                        totalCartSize += (subHeader.savedOffersList?.size!!)
                                        break
                                    }
                                }
                            }
                        }
                    }
                    // The unlisted section also lists the name of each unlisted item after its
                    // rule.
                    finalText += "---------------------------------------------------------------\n"
                    if (selectedLanguage == "en") {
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
            // Plural only above one, so a total of 0 or 1 uses the singular word.
            if (totalCartSize > 1) {
                TotalString = resources.getString(R.string.offers)
            } else {
                TotalString = resources.getString(R.string.offer)
            }
            val total: String = resources.getString(R.string.totalTxt)
            val priceTxt = binding.priceBottomTv.text
            var shareText = finalText + "---------------------------------------------------------------\n"
            // The total line reuses the price already shown in the bottom view rather than
            // recomputing it. With three offers it reads "<total>: 3 <offers>|<price text>".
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

    /**
     * One selected offer shares its stored link directly. Several selected offers either request a
     * combined link while online or share the stored links one per line while offline.
     */
    private fun shareOffers() {
        if (viewModel.state.value?.offerId!!.size == 1) {

            MethodsUtils.shareOffer(
                requireContext(),
                viewModel.state.value?.sharedOfferLink!![0]
            )

        } else {
            if (ValidityCheckUtil.isInternetAvailable(requireContext())) {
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
        // After sharing, the bottom summary is shown again for every view except my offers.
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

    /**
     * Shares the whole list as text built from the Header and Subheader rows currently in
     * itemList, so collapsed rows count, but rows of other views do not.
     */
    private fun shareShoppingCart() {
        if (itemList.size > 0) {
            var shoppingListTotalOffer = StringBuilder()
            val unListedItems = resources.getString(R.string.unlisted)
            var shoppingItemHeader: List<Header> = ArrayList()
            var shoppingItemSubHeader: List<Subheader> = ArrayList()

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
            var itemOffersCount = 0
            // Views with headers (categories and retailers) are written section by section, as in
            // shareSections, but over every header instead of the selected ones.
            if (shoppingItemHeader.isNotEmpty()) {
                for (item in shoppingItemHeader) {

                    shoppingListTotalOffer.append(if (selectedLanguage.equals("en")) {
                        item.titleEn + " : " + getSumOffers(item.id, shoppingItemSubHeader) + "\n"
                    } else {
                        item.titleLocal + " : " + getSumOffers(item.id, shoppingItemSubHeader) + "\n"
                    })
                    if (binding.tvFilterLay.text == resources.getString(R.string.categories)) {
                        for (subHeader in shoppingItemSubHeader) {
                            if (subHeader.categoryId == item.id && subHeader.savedOffersList.isNotEmpty()) {
                                shoppingListTotalOffer.append(if (selectedLanguage.equals("en")) {
                                    "-" + subHeader.titleEn + "\n"
                                } else {
                                    "-" + subHeader.titleLocal + "\n"
                                })
                                itemOffersCount += subHeader.savedOffersList.size
                            }
                        }
                    } else if (binding.tvFilterLay.text == resources.getString(R.string.retailor)) {
                        for (subHeader in shoppingItemSubHeader) {
                            if (subHeader.savedOffersList.isNotEmpty()) {
                                for (offer in subHeader.savedOffersList) {
                                    // In retailer mode, subheaders are linked to a header through
                                    // their offers' retailerId, not through categoryId. Each is
                                    // listed and counted once, at its first matching offer.
                                    if (offer.retailerId != null && offer.retailerId == item.id) {
                                        shoppingListTotalOffer.append(if (selectedLanguage.equals("en")) {
                                            "-" + subHeader.titleEn + "\n"
                                        } else {
                                            "-" + subHeader.titleLocal + "\n"
                                        })
                                        itemOffersCount += subHeader.savedOffersList.size
                                        break
                                    }
                                }
                            }
                        }
                    }

                    // Replacing the builder with a copy plus the rule has the same effect as
                    // appending the rule.
                    shoppingListTotalOffer = StringBuilder(
                        shoppingListTotalOffer.toString() + "---------------------------------------------------------------\n")
                    if (selectedLanguage.equals("en")) {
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
                // The items view builds no Header rows, so this branch writes two groups:
                // subheaders with offers and subheaders without. Any other view with no headers
                // adds nothing here.
                if (binding.tvFilterLay.text == resources.getString(R.string.items)) {
                    val offerShoppingItemSubHeader: MutableList<Subheader> = ArrayList()
                    for (item in shoppingItemSubHeader) {
                        if (item.savedOffersList.isNotEmpty()) {
                            offerShoppingItemSubHeader.add(item)
                        }
                    }
                    val noOfferShoppingItemSubHeader: MutableList<Subheader> = ArrayList()
                    for (item in shoppingItemSubHeader) {
                        if (item.savedOffersList.isEmpty()) {
                            noOfferShoppingItemSubHeader.add(item)
                        }
                    }
                    var firstItemName = true
                    // Only the first subheader of each group gets a title line, carrying the whole
                    // group's total. For Milk with 2 offers and Bread with 1, the line is "Milk :
                    // 3 <offers> | <total>", followed by "-Milk" and "-Bread".
                    for (item in offerShoppingItemSubHeader) {
                        if (firstItemName) {
                            shoppingListTotalOffer.append(if (selectedLanguage.equals("en")) {
                                item.titleEn + " : " + getSumItemsOffers(
                                    offerShoppingItemSubHeader) + "\n"
                            } else {
                                item.titleLocal + " : " + getSumItemsOffers(
                                    offerShoppingItemSubHeader) + "\n"
                            })
                            firstItemName = false
                        }
                    }
                    // The count is restarted and then summed over the offers group only, so items
                    // without offers never add to the total.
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
                    for (item in noOfferShoppingItemSubHeader) {
                        if (firstItemName) {
                            shoppingListTotalOffer.append(if (selectedLanguage.equals("en")) {
                                item.titleEn + " : " + getSumItemsOffers(
                                    noOfferShoppingItemSubHeader) + "\n"
                            } else {
                                item.titleLocal + " : " + getSumItemsOffers(
                                    noOfferShoppingItemSubHeader) + "\n"
                            })
                            firstItemName = false
                        }
                    }
                    for (item in noOfferShoppingItemSubHeader) {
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
            // Unlike shareSections, this check uses the singular word for both 0 and 1.
            val shoppingListTotalOfferCount: String = if (itemOffersCount <= 1) {
                resources.getString(R.string.offer)
            } else {
                resources.getString(R.string.offers)
            }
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
     * Totals offer count and price for a group of subheaders. A quantity of 0 counts as 1, and the
     * currency is taken from the last offer seen. A null price, quantity or currency throws.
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
                promoPrice += offer.promoPrice!! * offerQty!!
                currency = offer.currency!!
            }
        }
        val str = if (itemOffersCount == 1) {
            BaseApplication.app?.getLocalStringValue("offer", requireContext()).toString()
        } else {
            BaseApplication.app?.getLocalStringValue("offers", requireContext()).toString()
        }
        // With a zero total the price part is left out. For offers priced 10.0 with quantity 0 and
        // 5.5 with quantity 2, the result is "2 <offers> | <currency> 21.0", formatted by
        // DigitUtil.
        return if (promoPrice == 0.0) {
            "$itemOffersCount $str"
        } else {
            "$itemOffersCount $str | $currency ${DigitUtil.formatTheDouble(promoPrice)}"
        }
    }

    /**
     * Totals one header's offers. The view label decides the matching: categoryId in the
     * categories view, or each offer's retailerId in the retailers view. Any other label yields a
     * count of 0.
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
                        // Each offer whose retailerId matches is counted once and adds its own
                        // price.
                        if (offer.retailerId != null && offer.retailerId!! == headerId) {
                            // In the retailers view, offers are counted one by one. A subheader
                            // with three offers, two of them from this retailer, adds 2 and the
                            // prices of those two offers only.
                            itemOffersCount += 1
                            val offerQty =
                                if (offer.offerQty == 0) 1 else offer.offerQty
                            totalPromoPrice += offer.promoPrice!! * offerQty!!
                            currency = offer.currency!!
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
        // The comparison is case-sensitive, so only the exact my offers string opens the my-offers
        // menu.
        if (sessionManager.state.value?.selectedFilterShopping!!.equals(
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

        // The callbacks, in order, select offers to delete, delete all saved offers after a
        // confirmation, delete expired offers, and log the close.
        CustomDialog.showMyOffersMenuPopUp(
            requireContext(),
            sessionManager.state.value?.selectedFilterShopping!!,
            {
                cleverTapUtil.cleverTabShoppingListMoreOptionIntent("Delete Offers")
                viewModel.onTriggerEvent(
                    ShoppingHomeEvents.SetSelectionText(resources.getString(R.string.del_Offers)))
                // Once shoppingScope has been cancelled, showMyOffersLayoutVisible is skipped, but the
                // items below are still made editable.
                if (shoppingScope.isActive) {
                    shoppingScope.launch {
                        showMyOffersLayoutVisible()

                    }
                }
                // Makes every offer row selectable, then redraws if an adapter exists.
                savedOfferIsEditable = true
                val gridList = itemList.filterIsInstance<GridList>()
                val gridItemList: MutableList<GridItem> = ArrayList()
                for (item in gridList) {
                    gridItemList.addAll(item.items)
                }
                for (item in gridItemList) {
                    item.savedOffer.isEditable = true
                }
                if (::mShopCartAdapter.isInitialized) {
                    mShopCartAdapter.notifyDataSetChanged()
                }
            },
            {
                cleverTapUtil.cleverTabShoppingListMoreOptionIntent("Delete all my offer")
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

    /**
     * Collects ids of offers whose daysLeft is below zero: -1 counts as expired and 0 does not. A
     * null daysLeft throws.
     */
    private fun deleteExpiredOffers() {
        val expiredOfferList = mutableListOf<String>()
        val ourGridList = itemList.filterIsInstance<GridList>()
        for (gridList in ourGridList) {
            for (data in gridList.items) {
                if (data.savedOffer.daysLeft!! < 0) {
                    expiredOfferList.add(data.savedOffer.offerId.toString())
                }
            }
        }
        // The collected ids are kept in selectedIds to trim the local list. The delete event
        // carries no ids.
        if (expiredOfferList.isNotEmpty()) {
            selectedIds.addAll(expiredOfferList)
            viewModel.onTriggerEvent(ShoppingHomeEvents.DeleteAllExpiredOffers)
        } else {
            uiCommunicationListener.showToast(
                BaseApplication.app?.getLocalStringValue("NoOfferExpired", requireContext()).toString(), 0)
        }
    }

    private fun showOtherMenuPopUp() {
        // The callbacks, in order: delete expired offers, uncheck all checked items, check all
        // unchecked items, delete checked items, select offers to delete, and select sections to
        // delete.
        CustomDialog.showOtherMenuPopUp(requireContext(),
            sessionManager.state.value?.selectedFilterShopping!!,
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
                    // Check-all skips blank rows: only unchecked subheaders with an English title
                    // or free text are sent.
                    if (item.checked == 0 && (item.titleEn.isNotEmpty() || item.freeText.isNotEmpty())) {
                        shoppingIds.add(item.shoppingListId.toString())
                    }
                }
                if (shoppingIds.isNotEmpty()) {
                    checkUncheck(
                        shoppingIds.toString().replace("[", "").replace("]", "")
                            .replace(", null", ""), true, CHECKED, "multi")
                }
            }, {
                val shoppingIds = mutableListOf<String>()
                firebaseTrackEvent.saveFirebaseEvent("4", "SHOPPINGLIST_MOREOPTIONS", "SHOPPING LIST PAGE")
                cleverTapUtil.cleverTabShoppingListMoreOptionIntent("DELETE_CHECK_ITEMS")
                // The stored id list is emptied before the checked ids are collected, so ids from
                // an earlier delete never carry over.
                viewModel.setShoppingListIds(mutableListOf())
                val subheader = itemList.filterIsInstance<Subheader>()
                for (item in subheader) {
                    if (item.checked == 1) {
                        shoppingIds.add(item.shoppingListId.toString())
                    }
                }
                viewModel.setShoppingListIds(shoppingIds)
                // The decision reads the ids back from view model state. With none checked, a
                // kindly-select toast is shown instead of a request.
                if (viewModel.state.value?.shoppingId!!.isNotEmpty()) {
                    // Three checked items with ids 4, 8 and 15 are sent as "4, 8, 15".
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
                // Offer delete mode shows the delete bar on top of the bottom summary and makes
                // every offer row selectable.
                binding.bottomCartDetailView.visibility = View.VISIBLE
                binding.layoutDelSection.visibility = View.VISIBLE
                savedOfferIsEditable = true
                val ourGridList = itemList.filterIsInstance<GridList>()
                val itemsList = ourGridList.flatMap {
                    it.items
                }
                itemsList.forEach { gridItem ->
                    gridItem.savedOffer.isEditable = true
                }
                if (::mShopCartAdapter.isInitialized) {
                    mShopCartAdapter.notifyDataSetChanged()
                }
            }, {
                // Section delete mode blocks header expand and collapse. onDeleteSectionFromDialog
                // trims the list to rows that can be deleted before the delete bar appears.
                deleteCategoryRetailerClicked = true
                firebaseTrackEvent.saveFirebaseEvent("5", "SHOPPINGLIST_MOREOPTIONS", "SHOPPING LIST PAGE")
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
                binding.bottomCartDetailView.visibility = View.GONE
                binding.layoutDelSection.visibility = View.VISIBLE
            }
        )
    }

    private fun removeItems(shoppingId: String) {
        viewModel.onTriggerEvent(ShoppingHomeEvents.OnRemoveItems(shoppingId))
    }

    /**
     * Sends the id string and the target state as one event, so a comma-separated batch is checked
     * or unchecked in a single request.
     */
    private fun checkUncheck(shoppingId: String, checked: Boolean, stringVal: String, option: String) {
        viewModel.onTriggerEvent(ShoppingHomeEvents.OnItemCheckUnCheck(shoppingId, checked))
    }

    /**
     * Stores the chosen view in the session, shows it as the label and rebuilds the rows for it.
     * Later code compares the label text, so all three must stay in step.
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

    /**
     * Refreshes the alarm icon, hides the activity toolbar, leaves any share or delete mode left
     * open before the user navigated away, and trims duplicate copies of this screen from the back
     * stack.
     */
    override fun onResume() {
        checkAlarm()
        super.onResume()
        (requireActivity() as MainActivity).showHideToolbar(false, "")
        if (binding.layoutDelSection.visibility == View.VISIBLE || binding.layoutShareBottom.visibility == View.VISIBLE) {
            binding.layoutShareBottom.visibility = View.GONE
            binding.layoutDelSection.visibility = View.GONE
            refreshView()
        }
        removeFragmentToMaintainSingleCartFragment()
    }

    companion object {
        const val UNCHECKED = "unchecked"
        const val CHECKED = "checked"
    }

    fun subscribeObservers() {
        // Each emission is handled from top to bottom. Every one-shot flag is reset through its
        // setter before or while acting on it, so an emission repeated after a configuration
        // change does not repeat the action.
        viewModel.state.observe(
            viewLifecycleOwner
        ) {

            uiCommunicationListener.displayProgressBar(it.isLoading)
            // State messages in the queue are processed with a callback bound to this state and
            // fragment.
            processQueue(context, it.queue, ShoppingHomeStateMessageCallback(it, this@ShoppingHomeFragment))

            it.shoppingList?.let { shoppingList ->
                if (it.isShoppingApiCalled) {
                    // The call flag is cleared first, so later emissions carrying the same list do
                    // not rebuild it again.
                    viewModel.setShoppingApiCalledValue(false)
                    shoppingBean = shoppingList
                    shoppingShareLink = shoppingList.shoppingListShareLink!!
                    if (shoppingList.shoppingListItems != null && shoppingList.shoppingListItems!!.isNotEmpty()) {
                        // An itemId of -1 on the first item marks an empty-list placeholder and
                        // shows the empty cart. A null id is treated as real data.
                        if (shoppingList.shoppingListItems!![0].itemId == null || shoppingList.shoppingListItems!![0].itemId != -1) {
                            when {
                                // After a quantity or check change, only the totals are
                                // recalculated from the existing rows, which keeps the scroll
                                // position and expand state.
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
                    viewModel.setShoppingApiCalledValue(false)
                    showEmptyCart()
                }
            }


            if (it.isDeleteSectionWiseApiCalled) {
                viewModel.setDeleteSectionWiseApiCalledValue(false)
                // Online, the list is refreshed through resetViewTypeAfterDelay. Offline, the
                // selected sections are removed locally and the badge count is recomputed.
                if (ValidityCheckUtil.isInternetAvailable(requireContext())) {
                    shoppingScope.launch {
                        resetViewTypeAfterDelay()
                    }
                } else {
                    updateOldOffers()
                    deleteSection()
                }
            }

            if (it.isRemoveItemApiCalled) {
                viewModel.setRemoveItemApiCalledValue(false)
                // Reloads the list and posts the offers-changed result to the parent.
                setDefaultViewType()
                updateOldOffers()
            }

            if (it.isOfferDeleted.isNotEmpty()) {
                updateOldOffers()

                // Expired-offer deletes prune the local offers. A selected-offers delete closes
                // the delete bar and refreshes the view.
                if (it.isExpiredOfferDeleted) {
                    updateListOnExpiredDelete()
                } else {
                    if (it.isDeleteSelectedOffersApiCalled) {
                        viewModel.setDeleteSelectedOffersApiCalledValue(false)
                        setDefaultViewType()
                        binding.layoutDelSection.visibility = View.GONE
                        deleteCategoryRetailerClicked = false
                        shoppingScope.launch {
                            resetViewTypeAfterDelay()
                        }
                    }
                }
            }


            if (it.isSectionDeleted.isNotEmpty()) {
                updateOldOffers()
                deleteSection()
            }

            if (it.sharedOfferMessage == "success") {
                MethodsUtils.shareOffer(requireContext(), it.sharedOfferData)
            }


            // Online, the badge count is not recomputed from local rows. Offline, it is recounted
            // from itemList, before the list is reloaded.
            if (it.isAddRemoveClicked) {
                if (ValidityCheckUtil.isInternetAvailable(requireContext())) {
                    updateOldOffers(false)
                } else {
                    updateOldOffers()
                }
                viewModel.setAddRemoveClickedValue(false)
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
                    resetViewTypeAfterDelay()
                }
            }

            if (it.isUpdateCartQtyApiCalled) {
                viewModel.setUpdateCartQtyApiCalledValue(false)
                shoppingScope.launch {
                    refreshCartSummaryAfterDelay()
                }
            }


            if (it.isDeleteAllSavedOffersApiCalled) {
                updateOldOffers()
                viewModel.setDeleteAllSavedOffersApiCalledValue(false)
                shoppingScope.launch {
                    onDeleteAllSavedOffers(it)
                }
            }
            if (it.isCheckUncheckApiCalled) {
                // Apply the pending subheader check state to the local list
                if (isOnlySubHeaderModified && subHeaderSelectionPair != Pair(-1, -1)) {
                    if (itemList.isNotEmpty() && subHeaderSelectionPair.first >= 0 && subHeaderSelectionPair.first < itemList.size) {
                        if (itemList[subHeaderSelectionPair.first] is Subheader) {
                            val existingSubheader =
                                itemList[subHeaderSelectionPair.first] as Subheader
                            existingSubheader.checked = subHeaderSelectionPair.second
                            subHeaderSelectionPair = Pair(-1, -1)
                        }

                    }
                }

                viewModel.setCheckUnCheckApiCalledValue(false)

                shoppingScope.launch {
                    resetViewTypeAfterDelay()
                }
            }


            if (it.isDeleteAllExpiredOffersApiCalled) {
                updateOldOffers()
                viewModel.setDeleteAllExpiredOffersApiCalledValue(false)

                // A null or non-zero code shows the server's message. A code of 0 sets the cart
                // count to 0 and reloads the list.
                if (it.deleteAllSavedOffersCode == null || it.deleteAllSavedOffersCode != 0) {
                    showDeletedOfferMessage(state = it)
                } else {
                    sessionManager.onTriggerEvent(SessionEvents.SetCartItemCount(it.deleteAllSavedOffersCode!!))
                    setDefaultViewType()
                }
            }

        }
    }

    /**
     * Arabic shows the local message and every other language shows the English one. Both messages
     * must be non-null.
     */
    internal fun showDeletedOfferMessage(state: ShoppingHomeState){
        if(selectedLanguage == "ar"){
            uiCommunicationListener.showToast(state.deleteAllSavedOffersMessageLocal!!,Toast.LENGTH_LONG)
        }else{
            uiCommunicationListener.showToast(state.deleteAllSavedOffersMessage!!,Toast.LENGTH_LONG)
        }
    }

    /**
     * Marks each offer whose id is in selectedIds with action 2, then drops those offers from the
     * items in shoppingListItem, and finally clears the id set and the expired flag.
     */
    private fun updateListOnExpiredDelete() {

        for (shoppingList in shoppingListItem) {
            for (offer in shoppingList.savedOffersList!!) {
                if (selectedIds.contains(offer.offerId.toString())) {
                    offer.action = 2
                }
            }
            val nonExpiredOffers = shoppingList.savedOffersList!!.filter { it.action != 2 }
            shoppingList.savedOffersList = nonExpiredOffers.toMutableList()
        }

        selectedIds.clear()
        viewModel.setExpiredApiCalled(false)
    }

    /**
     * Resets the collapse button to the enabled colour first, so only the fallback my-offers
     * branch leaves it greyed and disabled.
     */
    private fun setData(viewSelected: String) {
       setGlobalExpand()
        binding.collapseBtn.setTextColor(requireContext().getColor(R.color.color_111111))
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
        binding.collapseBtn.text = if (isGlobalExpand) BaseApplication.app?.getLocalStringValue("collapseTxt", requireContext()) else BaseApplication.app?.getLocalStringValue("expandTxt", requireContext())
        binding.collapseBtn.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            drawable,
            null
        )
    }

    /**
     * Groups items that have offers by category. Each category is ordered by its newest item, and
     * each item by its newest offer, all newest first. The result is one header plus one merged
     * offer grid per category.
     */
    private fun setMyOfferListing() {

        clearDataStructures()

        val categoryContainer = sortedMapOf<String, Pair<CategoryShopping, List<ShoppingListItem>>>()
        shoppingBean?.let {
            if (!it.categoryList.isNullOrEmpty()) {
                it.categoryList?.forEach { category ->
                    var item: List<ShoppingListItem> = getFilteredShoppingListItems(category)?.filter {shoppingListItem ->
                        shoppingListItem.savedOffersList!!.isNotEmpty()
                    }!!


                    item.forEach { shoppingItem ->

                        shoppingItem.modifiedHighlightTime = shoppingItem.modifiedOn

                        if (shoppingItem.savedOffersList!!.isNotEmpty()){
                            val sortedOffers = shoppingItem.savedOffersList?.sortedByDescending { offer -> offer.modifiedOn }?.toMutableList()
                            shoppingItem.modifiedOn = sortedOffers!![0].modifiedOn
                        }

                    }

                    item = item.sortedByDescending { shoppingItem -> shoppingItem.modifiedOn }.toMutableList()

                    category.modifiedTime = calculateTimeModifiedDiff(category.modifiedOn!!)

                    if (item.isNotEmpty()){
                        // Categories are keyed by their newest time string, so two categories with
                        // exactly the same newest time keep only the one processed last.
                        categoryContainer[item[0].modifiedOn!!] = category to item
                    }
                }
            }
        }

        // Sorting is by string, which matches time order only while every time string has the same
        // layout.
        val sortedCategoryContainer = categoryContainer.toList().sortedByDescending { it.first }

        sortedCategoryContainer.forEach { categoryPair ->
            val (category, items) = categoryPair.second

            shoppingListItem.clear()
            processItemsAndOffers(items, category);

            if (shoppingListItem.isNotEmpty()){
                // The header is built from the items that processItemsAndOffers accepted into
                // shoppingListItem, and is skipped when none were accepted.
                itemList.add(category.getMyOfferHeader(shoppingListItem))
                processGridItems()
            }

        }

        showOrHideCart()
    }

    private fun setCategoryListing() {
        clearDataStructures()
        // The TreeMap keeps categories sorted newest time first. As in setMyOfferListing, a
        // repeated time key overwrites the earlier category.
        val sortedCategory = TreeMap<String, Pair<CategoryShopping, List<ShoppingListItem>>>(
            compareByDescending<String> { it })
        val emptyCategoryList = mutableListOf<Pair<CategoryShopping, List<ShoppingListItem>>>()

        shoppingBean?.categoryList?.let { categoryList ->
            if (categoryList.isEmpty()) return@let
            for (category in categoryList) {
                // listWithoutSavedOffersItems holds the items that do have offers, and
                // listWithSavedOffersItems holds those with none.
                val listWithoutSavedOffersItems =
                    getFilteredShoppingListItems(category)?.filter { it.savedOffersList!!.isNotEmpty() }

                val listWithSavedOffersItems =
                    getFilteredShoppingListItems(category)?.filter { it.savedOffersList!!.isEmpty() }

                listWithoutSavedOffersItems!!.forEach {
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
            viewModel.state.value?.offerId?.forEach {
                // The header shows as selected when its category id is in the current selection. A
                // non-numeric selection id throws here.
                if (it.toInt() == sortedItem.value.first.categoryId)
                    status = true
            }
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
        // Items with no offers pass through processItemsAndOffers only to be routed into
        // shoppingUnlistedItem, which processUnlistedItems then shows as the unlisted section.
        emptyCategoryList.forEach { emptyCategoryItem ->
            shoppingListItem.clear()
            processItemsAndOffers(emptyCategoryItem.second.toMutableList(), emptyCategoryItem.first)
        }
        processUnlistedItems()
        showOrHideCart()
    }

    /**
     * Builds one section per retailer from copies of each list item that keep only that retailer's
     * offers. Items without offers become the unlisted section.
     */
    private fun setRetailerListing() {
        clearDataStructures()
        val sortedRetailer = TreeMap<String, Pair<RetailerShopping, List<ShoppingListItem>>>(
            compareByDescending<String> { it })
        // This local list shadows the itemList field and collects items without offers. Rows for
        // the adapter are added through this.itemList.
        val itemList = mutableListOf<ShoppingListItem>()

        shoppingBean?.retailerList?.let { retailerList ->

            for (retailer in retailerList) {
                var cartItemList: MutableList<ShoppingListItem> = mutableListOf()
                val newItems = shoppingBean?.shoppingListItems

                newItems!!.forEach { cartItem ->
                    val shoppingItems = mutableListOf<SavedOffer>()
                    cartItem.savedOffersList!!.forEach { offer ->
                        if (offer.retailerId!! == retailer.retailerId!!) {
                            shoppingItems.add(offer)
                        }
                    }
                    // getShopItem pairs each item with the offers of this retailer only, so one
                    // item can appear under several retailers.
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

                // Items without offers are added once per retailer, so this list holds duplicates
                // that the id filter below removes.
                val emptyOffers = shoppingBean?.shoppingListItems!!.filter {
                    it.savedOffersList.isNullOrEmpty()
                }
                if (emptyOffers.isNotEmpty())
                    itemList.addAll(emptyOffers)

                val sortedList: MutableList<ShoppingListItem> =
                    cartItemList.sortedByDescending { it.modifiedOn }.toMutableList()

                if (sortedList.isNotEmpty()) {
                    retailer.modifiedOn = sortedList[0].modifiedOn
                    val sortedListTime = retailer.modifiedOn!!
                    sortedRetailer[sortedListTime] = Pair(retailer, sortedList)
                }
            }
        }

        // With no retailers at all, items without offers are still collected so they appear as
        // unlisted.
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
        // filter keeps an item only when add returns true, that is, the first time its itemId is
        // seen.
        val filteredList = itemList.filter {
            uniqueIds.add(it.itemId)
        }
        filteredList.sortedByDescending {
            it.modifiedOn
        }.forEach {
            if (!shoppingUnlistedItem.contains(it))
                shoppingUnlistedItem.add(it)
        }

        sortedRetailer.forEach { sortedItem ->
            shoppingListItem.clear()
            val diff = calculateTimeModifiedDiff(sortedItem.value.first.modifiedOn!!)
            sortedItem.value.first.modifiedTime = diff

            sortedItem.value.second.forEach { cartItem ->
                processOffersAndTime(cartItem)
                // Only items with at least one offer not marked action 2 are shown in a retailer
                // section.
                if (cartItem.savedOffersList?.filter { it.action != 2 }
                        ?.isNotEmpty() == true) {
                    shoppingListItem.add(cartItem)
                }
            }
            var status = false
            viewModel.state.value?.offerId?.forEach {
                // The header shows as selected when its retailer id is in the current selection.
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

    /**
     * Same grouping as the categories view, but processGridItems gets "Items", so no Header rows
     * are added. Items without offers become unlisted rows, which also get no header in this view.
     */
    private fun setItemListing() {
        clearDataStructures()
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
            shoppingListItem.clear()
            processItemsAndOffers(shoppingListItems, category)
            if (shoppingListItem.size > 0) {
                processGridItems("Items")
            }
        }

        categoryMapWithoutSavedOffers.forEach { (category, shoppingListItems) ->
            shoppingListItem.clear()
            processItemsAndOffers(shoppingListItems.toMutableList(), category)
        }
        processUnlistedItems()
        showOrHideCart()
    }

    /**
     * Returns the epoch milliseconds from the first format that parses the string, or 0 when none
     * does. Both a parse error and a null result move on to the next format.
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

    /**
     * Adds the unlisted section: a header with id 0 (left out in the items view), then each item
     * as a subheader followed by a grid of its offers when it has any.
     */
    private fun processUnlistedItems() {
        if (shoppingUnlistedItem.isNotEmpty()) {
            val title = (BaseApplication.app?.getLocalStringValue("unlisted", requireContext())).toString()
            // The header is expanded unless an expand/collapse-all rebuild is in progress, in
            // which case it follows isGlobalExpand.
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
     * Outside my offers, each item becomes a subheader followed by a grid of its offers, newest
     * first. In my offers there are no subheaders, and all offers of the section are merged into
     * one grid, newest first.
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

    /**
     * Stores each offer's computed time value and gives the item the smallest value among its
     * offers. With no offers, the item keeps the value computed for the fixed baseline timestamp.
     * A null offer modifiedOn throws.
     */
    private fun processOffersAndTime(shoppingBean: ShoppingListItem) {
        var minimumTime: Long = calculateTimeModifiedDiff("0001-01-01T00:00:00")
        shoppingBean.savedOffersList!!.forEach {
            val modifiedTime = calculateTimeModifiedDiff(it.modifiedOn!!)
            it.modifiedTime = modifiedTime
            if (modifiedTime < minimumTime) minimumTime = modifiedTime
        }
        shoppingBean.savedOffersList?.sortedBy { it.modifiedTime }
        shoppingBean.modifiedTime = minimumTime
    }

    /**
     * Takes only items of this category that have an English name or free text. Those with offers,
     * a category id other than 0 and an action other than 2 join the section, and the rest go to
     * the unlisted list.
     */
    private fun processItemsAndOffers(items: List<ShoppingListItem>, category: CategoryShopping) {
        for (subHeaderItem in items) {
            processOffersAndTime(subHeaderItem)
            if (subHeaderItem.categoryId == category.categoryId && isValidItem(subHeaderItem)) {
                if ((subHeaderItem.categoryId == null || subHeaderItem.categoryId != 0) && subHeaderItem.savedOffersList!!.isNotEmpty() && subHeaderItem.action != 2) {
                    shoppingListItem.add(subHeaderItem)
                } else {
                    shoppingUnlistedItem.add(subHeaderItem)
                }
            }
        }
    }

    /**
     * Returns null when there is no list or no items, which the callers' !! turn into an
     * exception.
     */
    private fun getFilteredShoppingListItems(category: CategoryShopping): List<ShoppingListItem>? {
        return shoppingBean?.shoppingListItems?.filter { it.categoryId == category.categoryId}?.toMutableList()
    }

    private fun calculateTimeModifiedDiff(time: String): Long {
        // Below API 26 every value is 0, so all time sorting and minimum tracking on those devices
        // sees equal values.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            TimeUtil.calculateTimeModifiedDiff(time)
        } else {
            0
        }
    }

    /**
     * shoppingListItem is not cleared here, because each section clears it before it is filled.
     */
    private fun clearDataStructures() {
        itemList.clear()
        shoppingMultiViewList.clear()
        shoppingUnlistedItem.clear()
    }

    /**
     * Rebuilds the adapter over the currently visible rows, resets the expand/collapse-all state,
     * restores the scroll position after a check tap, and recalculates the totals.
     */
    private fun showOrHideCart() {
        if (itemList.isEmpty()) showEmptyCart()
        else {
            hideEmptyCart()
            globalExpansionState = 0
            mShopCartAdapter = ShopCartAdapter(getExpandCollapseList(), selectedLanguage, requireContext(), this, this, listType)
            binding.rvShopping.adapter = mShopCartAdapter
            if (lastKnownPosition != 0) linearLayoutManager.scrollToPositionWithOffset(lastVisibleItemPosition, lastVisibleItemOffset)
            sumUpCart(itemList)
        }
    }

    /**
     * Walks itemList in order and keeps only the rows that should be visible. The expand state of
     * the last header and subheader seen decides the rows that follow them.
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
                    // A Subheader is kept when its header's expandable is true. Its own expandable
                    // value then decides the rows that follow it.
                    if (isHeaderExpandable) list.add(it)
                    isSubHeaderExpandable = !it.expandable
                }

                is GridList -> if (isHeaderExpandable && isSubHeaderExpandable) list.add(it)
                else -> {}
            }
        }

        // The mode flags are applied again to the visible rows so a rebuild does not drop an
        // active selection mode.
        list.filterIsInstance<Header>().forEach { it.isEditableHeader=isEditableHeader }

        list.filterIsInstance<GridList>().flatMap { it.items }.forEach { it.savedOffer.isEditable=savedOfferIsEditable }
        return list
    }

    /**
     * A row counts as valid when it has an English name or free text. Items with neither are left
     * out of both sections and unlisted rows.
     */
    private fun isValidItem(item: ShoppingListItem): Boolean {
        return !TextUtils.isEmpty(item.itemNameEn) || !TextUtils.isEmpty(item.freeText)
    }

    override fun onHeaderExpandCollapseClick(position: Int, headerList: Header) {
        // Header taps are ignored while section share or delete mode is open. In my offers only
        // the analytics event is sent.
        if (deleteCategoryRetailerClicked || shareCategoryRetailerClicked) return
        if (!headerList.expandable) firebaseTrackEvent.saveFirebaseEvent("1", "SHOPPINGLIST_SECTION_EXPAND_COLLAPSE", "SHOPPING LIST PAGE")
        else firebaseTrackEvent.saveFirebaseEvent("0", "SHOPPINGLIST_SECTION_EXPAND_COLLAPSE", "SHOPPING LIST PAGE")

        if (listType != "My Offers") {
            itemList.forEach { items ->
                when (items) {
                    is Header -> {
                        if (items.id == headerList.id) {
                            // Every header with the same id is toggled, and then the adapter is
                            // rebuilt so the header's rows appear or disappear.
                            items.expandable = !headerList.expandable
                            val eventAction = if (!items.expandable) "SECTION_COLLAPSE" else "SECTION_EXPAND"
                            cleverTapUtil.cleverTabShoppingListIntents(eventAction, "SHOPPING LIST PAGE")
                        }
                    }
                    else -> {}
                }

            }
            showOrHideCart()
        }
    }

    override fun onHeaderShareClick(position: Int, headerList: Header, cartList: MutableList<CartModel>) {
        firebaseTrackEvent.saveFirebaseEvent(
            activityID,
            "SHOPPINGLIST_SHARE_SECTION",
            "SHOPPING LIST PAGE"
        )
        cleverTapUtil.cleverTabShoppingListIntents("SHARE_SECTION",
            "SHOPPING LIST PAGE"
        )
        val shopName = if (selectedLanguage == "ar") headerList.titleLocal else headerList.titleEn
        // An empty offer count is shown as the literal "0 Offers".
        val shopOffertToal =
            if (headerList.offerCount!!.isEmpty()) "0 Offers" else headerList.offerCount

        var url: String = "${BaseApplication.app?.getLocalStringValue("your_shop_list", requireContext())}${TimeUtil.getCurrentDate()}\t\t\n\n" +
                "---------------------------------------------------------------\n" +
                "$shopName : $shopOffertToal\n"
        // Each entry of the header's savedOffers is listed by its item name, localised for Arabic.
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

        // Works only in section selection mode. It toggles the header id in the view model's
        // selection and sets the check mark on every header with that id.
        if (headerList.isEditableHeader == true) {
            if (viewModel.state.value?.offerId?.contains(headerList.id.toString()) == true) {
                itemList.filterIsInstance<Header>().map {
                    if (it.id == headerList.id) {
                        it.checkVisibilityHeader = false
                    }
                }
                viewModel.state.value?.offerId?.remove(headerList.id.toString())
            } else {
                itemList.filterIsInstance<Header>().map {
                    if (it.id == headerList.id) {
                        it.checkVisibilityHeader = true
                    }
                }
                viewModel.state.value?.offerId?.add(headerList.id.toString())
            }
        }
    }

    /**
     * Requires at least one attached row, otherwise the cast of a null child throws.
     */
    private fun saveLastVisibleItem() {
        val lastVisibleItem =
            linearLayoutManager.getChildAt(linearLayoutManager.childCount - 1) as View
        lastVisibleItemPosition = linearLayoutManager.getPosition(lastVisibleItem)
        lastVisibleItemOffset = lastVisibleItem.top
    }

    override fun onCheckUncheckClick(
        position: Int,
        cartList: List<CartModel>,
        isChecked: Boolean
    ) {
        // Only one check request can be pending. Taps are ignored until the observer clears
        // isOnlySubHeaderModified.
        if (!isOnlySubHeaderModified) {
            lastKnownPosition = position

            isOnlySubHeaderModified = true

            // The row index and target state are stored so the observer can apply them locally
            // when the request completes.
            subHeaderSelectionPair = if (isChecked) Pair(position, 1) else Pair(position, 0)

            saveLastVisibleItem()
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

            viewModel.onTriggerEvent(
                ShoppingHomeEvents.OnItemCheckUnCheck(
                    subHeaderData.shoppingListId.toString(),
                    isChecked
                )
            )
        }

    }

    // Finds the item whose first saved offer has the given offer id
    private fun getItemName(offerId: Int?): String {
        // Returns "NA" when there is no list or no item matches.
        return shoppingBean?.shoppingListItems?.firstOrNull { item ->
            (item.savedOffersList ?: arrayListOf()).firstOrNull()?.let { savedOffer ->
                savedOffer.offerId == offerId
            } == true
        }?.itemNameEn ?: "NA"
    }

    private fun getCategoryName(categoryId: Int): String {
        // Returns "0" when the category is not found.
        return shoppingBean?.categoryList?.find { it.categoryId == categoryId }?.categoryNameEn
            ?: "0"
    }

    override fun onAddOfferClick(position: Int, cartList: MutableList<CartModel>) {
        if (ValidityCheckUtil.isInternetAvailable(requireContext())) {
            // In the retailers view the user is asked whether to look for offers from this
            // retailer only. Other views go straight to all available offers.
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
        // Walks up from the tapped subheader to the nearest Header. If none is found, it uses row
        // 0.
        for (i in position downTo 0) {
            val itemModel = cartList[i]
            if (itemModel is Header) {
                headerPos = i
                break
            }
        }
        val title: TextView = view.findViewById(R.id.head_one)
        val headerTitle =
            if (selectedLanguage == "en") (cartList[headerPos] as Header).titleEn else (cartList[headerPos] as Header).titleLocal
        val subHeaderTitle =
            if (selectedLanguage == "en") (cartList[position] as Subheader).titleEn else (cartList[position] as Subheader).titleLocal
        title.text = String.format(
            BaseApplication.app?.getLocalStringValue(
                "add_offer_placeholder", requireContext()
            ).toString(), subHeaderTitle, headerTitle
        )
        val ctaOne: TextView = view.findViewById(R.id.cta_one)
        var isEnable = false
        when (cartList[headerPos]) {
            is Header -> {
                // The choice dialog is shown only for a real retailer section. Under the unlisted
                // header it goes straight to all available offers.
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
            // The header id is passed as the retailer id, which in the retailers view is the
            // retailer's own id.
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

        if (isEnable) {
            alertDialog.show()
        } else {
            openOfferOnAddClick(cartList, position, "")
        }
    }

    /**
     * Upon clicking on Add Offer for an item, the routing will get done to available offer screen.
     * @param cartList List of items within the cart
     * @param position Position of the item clicked for adding the offer
     * @param retailerId retailerId of the retailer if offer needs to be added for particular retailer
     */
    private fun openOfferOnAddClick(cartList: List<CartModel>, position: Int, retailerId: String?) {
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

    override fun onCommentUpdateClick(position: Int, cartList: MutableList<CartModel>) {
        val cartModel = cartList[position].let {
            (it as Subheader)
        }
        firebaseTrackEvent.apply {
            saveFirebaseEvent(
                cartModel.shoppingListId.toString(),
                "SHOPPINGLIST_ITEM_ADD_COMMENT", "SHOPPING LIST PAGE"
            )
        }
        // The comment text typed in the dialog is sent with the row's shopping list id.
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
        // The id is stored before the dialog opens. The confirm action reads it back from state
        // and sends it joined as a string.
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
        // Compares the label with the literals "retailers" and "categories" ignoring case, unlike
        // activityID, which compares with resource strings.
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
        // Every subheader sharing the tapped item's itemId is toggled, and analytics reports the
        // new state.
        itemList.forEach {
            if(it is Subheader){
               if(it.itemId == (cartList[position] as Subheader).itemId) {
                   it.expandable = !(cartList[position] as Subheader).expandable
                   cleverTabShoppingListItemIntents(it)
                }
            }
        }
        showOrHideCart()
    }

    override fun onOfferClick(position: Int, cartList: List<GridItem>) {
        // Taps are ignored while a share or delete bar is open, in offer edit mode, or offline.
        if (binding.layoutShareBottom.visibility != VISIBLE
            && binding.layoutDelSection.visibility != VISIBLE) {
            if (ValidityCheckUtil.isInternetAvailable(requireContext())) {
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
                    // A coupon type of "2" opens coupon details, and anything else opens the offer
                    // detail pager. Navigation happens only when the current destination owns the
                    // action.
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

                    findNavController().currentDestination?.getAction(couponOrOffer)
                        ?.let { findNavController().navigate(couponOrOffer, bundle) }
                }
            } else {
                uiCommunicationListener.showToast(BaseApplication.app?.getLocalStringValue("internetCheck", requireContext()).toString(), 1)
            }
        }
    }

    override fun onCountDeleteClick(position: Int, cartList: List<GridItem>) {
        // A quantity of 0 is treated as 1. A null quantity fails the != 0 check and then throws on
        // !!.
        val quantity = cartList[position].savedOffer.offerQty
            .let {
                if (it != 0) {
                    cartList[position].savedOffer.offerQty!!
                } else {
                    1
                }
            }
        // At quantity 1, decreasing asks to remove the offer. Above 1, the new quantity is sent: 3
        // becomes "2".
        if (quantity == 0 || quantity == 1){
            cartList[position].savedOffer.run {
                cleverTapUtil.cleverTabShoppingListOfferIntents(
                    quantity, offerId, nameEn,
                    getItemName(offerId), promoPrice, regularPrice,
                    (promoPrice!! * quantity), (regularPrice!! * quantity),
                    getSortByOptionForCleverTap(),"SHOPPING LIST PAGE"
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
            // Marks the coming list response as an offer-only change so the rows are re-summed
            // instead of rebuilt.
            isOnlyOfferModified = true
            viewModel.onTriggerEvent(
                ShoppingHomeEvents.OnUpdateCartOfferQty(cartList[position].savedOffer.offerId.toString(),
                    (quantity - 1).toString()))
        }
    }

    override fun onCountAddClick(position: Int, cartList: List<GridItem>) {
        isOnlyOfferModified = true
        // Since 0 means 1, adding to 0 gives 2. Otherwise the quantity goes up by one: 3 becomes
        // 4.
        val quantity = cartList[position].savedOffer.offerQty
            .let {
                if (it != 0) {
                    cartList[position].savedOffer.offerQty!! + 1
                } else {
                    2
                }
            }
        cartList[position].savedOffer.run {
            cleverTapUtil.cleverTabShoppingListOfferIntents(
                quantity, offerId, nameEn,
                getItemName(offerId), promoPrice, regularPrice,
                (promoPrice!! * quantity), (regularPrice!! * quantity),
                getSortByOptionForCleverTap(),"SHOPPING LIST PAGE"
            )
        }
        viewModel.onTriggerEvent(
            ShoppingHomeEvents.OnUpdateCartOfferQty(cartList[position].savedOffer.offerId.toString(),
            (quantity).toString()))

    }

//region onBuyNowClick(position:Int, cartList: List<GridItem>)
    override fun onBuyNowClick(position: Int, cartList: List<GridItem>) {
        // An image type of 2 is reported as a coupon click with an empty type. Anything else is
        // reported as buy now.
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
        // Offers whose English app value equals the redeem string open coupon details. Others open
        // the localised buy-now link, but only when it is not empty.
        if (cartList[position].savedOffer.appValueEn == resources.getString(R.string.redeem)) {
            val bundle: Bundle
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
                if (cartList[position].savedOffer.buyNowUrlLocal!!.isNotEmpty())
                    CheckDeepLinkingUrl.checkDeepLinkingUrl(
                        cartList[position].savedOffer.buyNowUrlLocal!!,
                        requireActivity(),
                        false,
                        firebaseTrackEvent,
                        appDataStoreManager,
                    )
            } else {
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
            // The remove request is sent only for offers with a non-zero cart id.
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

        // The target URL for analytics uses the first onboarding language, which must exist.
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
        // A "tag" opens global search with the localised search text. A "link" opens the nearby
        // screen for this offer. Any other type is only logged.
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
            if (findNavController().currentDestination?.getAction(R.id.action_shoppingHomeFragment_to_globalSearchFragment) != null)
                findNavController().navigate(
                    R.id.action_shoppingHomeFragment_to_globalSearchFragment, bundle
                )
        } else if (tagItem.tagType == "link") {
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
        // Works only in offer edit mode. It adds or removes the offer id and its share URL
        // together, so shareOffers can rely on both lists lining up.
        if (cartList[position].savedOffer.isEditable == true) {
            if (viewModel.state.value?.offerId?.contains(cartList[position].savedOffer.offerId.toString()) == true) {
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
            mShopCartAdapter.notifyDataSetChanged()
        }
//endregion
    }

    //region This method is responsible for summing up cart of shopping fragment.
    internal fun sumUpCart(shopingItems: List<CartModel>) {
        // Summing runs off the main thread, in sumUpCartCoroutine.
        shoppingScope.launch {
            sumUpCartCoroutine(shopingItems)

        }
    }

//endregion

//region showEmptyCart()
    private fun showEmptyCart() {
        // The empty layout also hides the alarm, share and menu buttons, so no action can run
        // against an empty list.
        binding.apply {
            // show empty layout
            empLayout.visibility = View.VISIBLE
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

            // The bottom summary is set 200 ms later, and only outside my offers when no section
            // share or delete mode is open.
            shoppingScope.launch {
                delay(200)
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
        // Keeps only rows that can be deleted: the unlisted header (id 0) and subheaders with no
        // offers are dropped. It then turns on header selection.
        val offerIdsList = viewModel.state.value?.offerId
        val filteredList = itemList.filter { model ->
            !(model is Header && model.id == 0 || model is Subheader && model.savedOffersList.size == 0)
        }
        var headers = filteredList.filterIsInstance<Header>()
        isEditableHeader = true
        for (header in headers) {
            header.isEditableHeader = true
        }
        itemList.clear()
        itemList.addAll(filteredList)
        if (::mShopCartAdapter.isInitialized) {
            mShopCartAdapter.notifyDataSetChanged()
        }
    }

//endregion

        private fun deleteSection() {
            // Runs after a section delete succeeds, and uses the selection still held in view
            // model state.
            val selectedSubCategoryList = viewModel.state.value?.offerId
            val tempItemList = mutableListOf<CartModel>()
            var deleteOffer = false
            // Drops each selected header together with the subheaders and grids that follow it
            itemList.forEach { item ->
                if (item is Header && selectedSubCategoryList?.contains(item.id.toString()) == true)
                    // Example: with [H1, S, G, H2, S, G] and "1" selected, H1 and its rows are
                    // skipped until H2 ends the run, leaving [H2, S, G].
                    deleteOffer = true
                else if (deleteOffer) {
                    if (item !is Subheader && item !is GridList)
                        deleteOffer = false
                }
                if (!deleteOffer)
                    tempItemList.add(item)
            }
            itemList.clear()
            itemList.addAll(tempItemList)
            mShopCartAdapter.notifyDataSetChanged()

            // The matching items are also removed from the view model's list so a later rebuild
            // does not bring them back. Categories match on categoryId. Retailers remove every
            // item holding an offer from a selected retailer.
            if (viewModel.state.value?.shareDeleteSelection == resources.getString(R.string.categories)) {
                if (viewModel.state.value?.shoppingList != null) {
                    (viewModel.state.value?.shoppingList!!.shoppingListItems as MutableList<ShoppingListItem>).removeAll {
                        (selectedSubCategoryList ?: listOf()).contains(
                            it.categoryId.toString()
                        )
                    }
                }
            } else {
                if (viewModel.state.value?.shoppingList != null) {
                    (viewModel.state.value?.shoppingList?.shoppingListItems as MutableList<ShoppingListItem>).removeAll {
                        (it.savedOffersList?.any { item ->
                            (selectedSubCategoryList ?: listOf()).contains(item.retailerId.toString())
                        }) == true
                    }
                }
            }

            // Closes delete mode, re-sums the remaining rows and leaves selection mode.
            deleteCategoryRetailerClicked = false
            binding.layoutDelSection.visibility = View.GONE
            sumUpCart(itemList)
            binding.bottomCartDetailView.visibility = View.VISIBLE
            refreshView()
        }

    override fun onDestroyView() {
        // Children are cancelled before the binding is cleared, so pending delayed launches do not
        // touch a null binding.
        shoppingScope.coroutineContext.cancelChildren()
        super.onDestroyView()
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels every pending network call through the app's NetworkManager when the fragment is
        // destroyed.
        NetworkManager.getInstance(requireContext()).cancelAllCalls()
        viewModel.removeProgressBar()

    }

    private fun showDatePicker() {

        var dateTime = Calendar.getInstance()
        // When an alarm is on, the picker starts at its stored "year/month/day/hour/minute" value.
        // The month is 1-based there and Calendar's is 0-based, so a stored 3 becomes Calendar
        // month 2.
        if (sessionManager.state.value?.isAlarmOn == true && !TextUtils.isEmpty(sessionManager.state.value?.alarmTimeStamp)) {
            val timeStamp = sessionManager.state.value?.alarmTimeStamp!!.split("/").map {
                it.toInt()
            }
            val year = timeStamp[0]
            val month = timeStamp[1]
            val dayOfMonth = timeStamp[2]
            val hour = timeStamp[3]
            val minute = timeStamp[4]
            dateTime = Calendar.getInstance().apply {
                set(year, (month - 1), dayOfMonth, hour, minute)
            }
        }

        // On confirmation, the local alarm is started with the local time, while the UTC time is
        // stored and sent to the server, or saved offline with action 1.
        CustomDialog.alarmDatePickerDialog(
            requireContext(),
            dateTime,
            selectedLanguage,
            sessionManager
        ) { selectedTime, calendar ->
            CustomDialog.confirmAlarm(
                selectedTime,
                calendar, requireContext()
            ) { date, dateUtc, dateNow ->

                startAlarm(date)
                viewModel.onTriggerEvent(ShoppingHomeEvents.OnAlarmTime(dateUtc))

                if (ValidityCheckUtil.isInternetAvailable(requireContext())) {
                    viewModel.onTriggerEvent(ShoppingHomeEvents.OnUpdateReminder(dateUtc))
                } else {
                    setOfflineReminder(dateUtc, 1)
                }
            }
        }
    }

    private fun startAlarm(c: Calendar) {


        val intent = Intent(requireContext(), AlarmReceiver::class.java)

        // Request code 0 and the same receiver intent give the same PendingIntent that deleteAlarm
        // builds, so its cancel matches this alarm. FLAG_IMMUTABLE is required for PendingIntents
        // from API 31.
        val pendingIntent = PendingIntent.getBroadcast(
            requireContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or
                    PendingIntent.FLAG_IMMUTABLE
        )

        // The icon turns green before scheduling, even on API 31–32 when the permission check
        // below leaves the alarm unscheduled.
        binding.alarm.setImageResource(R.drawable.toolbar_alarm_green)
        // This copy is used only for the analytics value. It keeps the current seconds and
        // milliseconds, because only year through minute are copied.
        val alarmTimeStamp = Calendar.getInstance()
        alarmTimeStamp.set(Calendar.YEAR, c[Calendar.YEAR])
        alarmTimeStamp.set(Calendar.MONTH, c[Calendar.MONTH])
        alarmTimeStamp.set(Calendar.DAY_OF_MONTH, c[Calendar.DAY_OF_MONTH])
        alarmTimeStamp.set(Calendar.HOUR_OF_DAY, c[Calendar.HOUR_OF_DAY])
        alarmTimeStamp.set(Calendar.MINUTE, c[Calendar.MINUTE])

        cleverTapUtil.cleverTabShoppingListReminder("\$D_${alarmTimeStamp.timeInMillis}")

        viewModel.onTriggerEvent(ShoppingHomeEvents.OnAlarmEnable(true))

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val alarmManager = context?.getSystemService(Context.ALARM_SERVICE) as? AlarmManager

            // Check if we can schedule exact alarms
            if (alarmManager?.canScheduleExactAlarms() == true) {

                alarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    c.timeInMillis,
                    pendingIntent
                )
            } else {
                // Exact alarms are not allowed, ask the user to allow them

                requestScheduleExactAlarmPermission()
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.SCHEDULE_EXACT_ALARM
                ) == PackageManager.PERMISSION_GRANTED
            ) {


                alarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    c.timeInMillis,
                    pendingIntent
                )
            }

        } else {
            alarmManager.setExact(
                AlarmManager.RTC_WAKEUP,
                c.timeInMillis,
                pendingIntent
            )
        }

    }

    /**
     * Opens the system screen where exact alarms can be allowed. The result is not awaited, so the
     * user has to tap the alarm button again afterwards.
     */
    private fun requestScheduleExactAlarmPermission() {
        val intent = Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM)
        startActivity(intent)
    }

    /**
     * Cancels the same PendingIntent that startAlarm registered, resets the icon and stored alarm
     * values, and sends the delete timestamp online or saves it offline.
     */
    private fun deleteAlarm() {
        val intent = Intent(context, AlarmReceiver::class.java)
        val pendingIntent = PendingIntent.getBroadcast(
            requireContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or
                    PendingIntent.FLAG_IMMUTABLE
        )
        alarmManager.cancel(pendingIntent)

        binding.alarm.setImageResource(R.drawable.toolbar_alarm)
        viewModel.onTriggerEvent(ShoppingHomeEvents.OnAlarmEnable(false))
        viewModel.onTriggerEvent(ShoppingHomeEvents.OnAlarmTimeStamp(""))
        viewModel.onTriggerEvent(ShoppingHomeEvents.OnAlarmTime(""))

        Toast.makeText(
            requireContext(),
            BaseApplication.app?.getLocalStringValue("alarm_deletd", requireContext()),
            Toast.LENGTH_SHORT
        ).show()

        if (ValidityCheckUtil.isInternetAvailable(requireContext())) {
            viewModel.onTriggerEvent(ShoppingHomeEvents.OnUpdateReminder(DELETE_ALARM_TIMESTAMP))
        } else {
            setOfflineReminder(DELETE_ALARM_TIMESTAMP, 2)
        }

    }

    private fun checkAlarm() {
        if (sessionManager.state.value?.isAlarmOn == true)
            binding.alarm.setImageResource(R.drawable.toolbar_alarm_green)
        else
            binding.alarm.setImageResource(R.drawable.toolbar_alarm)
    }

    /**
     * Action 1 records a set reminder and action 2 a deleted one. The change is written onto
     * shoppingBean, marked as updated and handed to the view model. The bean fields and the
     * offline update are skipped when there is no list.
     */
    private fun setOfflineReminder(dateStamp: String, action: Int) {
        shoppingBean?.reminder = dateStamp
        shoppingBean?.action = action
        shoppingBean?.isUpdated = 1
        shoppingBean?.modifiedOn = dateStamp

        viewModel.onTriggerEvent(ShoppingHomeEvents.OnAlarmEnable(action != 2))
        binding.alarm.setImageResource(if (action != 2) R.drawable.toolbar_alarm_green else R.drawable.toolbar_alarm)

        shoppingBean?.let {
            viewModel.onTriggerEvent(ShoppingHomeEvents.UpdateOfflineShoppingList(it))
        }

    }

    /***
     * Reports to CleverTap that a list item is being expanded or collapsed.
     * */
    private fun cleverTabShoppingListItemIntents(item: Subheader) {
        // Called after the toggle, so a row that is now expandable is reported as ITEM_COLLAPSE.
        var eventType = "ITEM_EXPAND"
        if (item.expandable)
            eventType = "ITEM_COLLAPSE"

        cleverTapUtil.cleverTabShoppingListItemIntents(
            eventType,
            item.titleEn, listType,
            item.categoryId, getCategoryName(item.categoryId), item.itemId,
            "SHOPPING LIST PAGE"
        )
    }

    private fun getSortByOptionForCleverTap(): String {
        // My offers and any other label give an empty string.
        return when (binding.tvFilterLay.text) {
            resources.getString(R.string.retailor) -> "RETAILER"
            resources.getString(R.string.categories) -> "CATEGORY"
            resources.getString(R.string.items) -> "ITEMS"

            else -> ""
        }
    }

    override fun restoreListPosition() {
    }

    private fun updateOldOffers(updateTotalCount: Boolean = true) {
        // Posts an offers-changed result under CART_REQUEST_KEY to the parent FragmentManager so a
        // listener there can refresh, and by default also resets the cart badge from the local
        // rows.
        val bundle = Bundle()
        bundle.putString("CART_RESULT_KEY", "OFFER_DELETED_CART")
        parentFragmentManager.setFragmentResult("CART_REQUEST_KEY", bundle)

        if (updateTotalCount)
            sessionManager.onTriggerEvent(
                SessionEvents.SetCartItemCount(
                    getTotalOfferCountOffline()
                )
            )
    }

    /**
     * Counts only offers in the GridList rows of the current view. For two grids with 3 and 2
     * offers, one of them marked action 2, the count is 4.
     */
    private fun getTotalOfferCountOffline(): Int {
        var totalOffersCount = 0

        itemList.forEach {
            if (it is GridList) {
                it.items.forEach {
                    // action 2 marks an offer deleted while offline
                    if (it.savedOffer.action != 2)
                        totalOffersCount++
                }
            }
        }

        return totalOffersCount
    }
}
