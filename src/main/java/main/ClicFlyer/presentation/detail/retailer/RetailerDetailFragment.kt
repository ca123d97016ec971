/*
 * Shows one retailer's detail screen: a tab strip over a ViewPager2 of child pages (flyers, all
 * offers, coupons, stores), with toolbar controls for search, cart, filters, distance radius and a
 * store chooser. Arguments are read first, then listeners are wired, and after a short delay
 * init() builds the pages and selects the starting tab. The pages come from the retailer's tab
 * list, or from a fixed default set when that list is absent. An activity-scoped
 * RetailerDetailViewModel holds store lists, selected store ids, store count and coordinates, and
 * its state drives toasts, badges and the store dialog. Device location and EventBus string events
 * feed store fetches and title changes, and teardown resets the shared view model and the global
 * distance setting.
 */
package main.ClicFlyer.presentation.detail.retailer

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.PopupMenu
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.FavouriteData
import main.ClicFlyer.business.domain.models.RetailerTab
import main.ClicFlyer.business.domain.models.Store
import main.ClicFlyer.business.domain.util.Constants
import main.ClicFlyer.business.domain.util.StateMessageCallback
import main.ClicFlyer.databinding.FragmentRetailerDetailBinding
import main.ClicFlyer.di.networking.NetworkManager
import main.ClicFlyer.di.networking.sendDataToBetterStack
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.adapter.ChooseStoreAdapter
import main.ClicFlyer.presentation.adapter.FragmentViewPagerAdapter
import main.ClicFlyer.presentation.alloffer.AllOfferFragment
import main.ClicFlyer.presentation.flyer.FlyerFragment
import main.ClicFlyer.presentation.main.MainActivity
import main.ClicFlyer.presentation.main.fragments.BaseMainFragment
import main.ClicFlyer.presentation.nearBy.NearByFragment
import main.ClicFlyer.presentation.retailercoupons.RetailerCouponFragment
import main.ClicFlyer.presentation.session.SessionEvents
import main.ClicFlyer.presentation.util.CustomDialog
import main.ClicFlyer.presentation.util.DataStoreKeys
import main.ClicFlyer.presentation.util.DigitUtil
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.createAdditionalInfo
import main.ClicFlyer.presentation.util.disableForSeconds
import main.ClicFlyer.presentation.util.processQueue
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the row listener for the store chooser dialog (ChooseStoreInterFace) and as the click
 * listener for the three-dots popup menu, so both onItemClick/onFavClick and onMenuItemClick are
 * driven from outside this class.
 */
class RetailerDetailFragment : BaseMainFragment(), ChooseStoreAdapter.ChooseStoreInterFace, PopupMenu.OnMenuItemClickListener {

    internal var _binding: FragmentRetailerDetailBinding? = null
    /**
     * This is valid only between onCreateView and onDestroyView. Any access after _binding is nulled
     * throws.
     */
    internal val binding get() = _binding!!
    /**
     * Passed unchanged into every child fragment factory call below; no assignment to it appears
     * in this class.
     */
    private var notificationClick: Boolean = false
    /**
     * Built fresh by setDefaultTabsAndViewPagers or setTabAndPagerLayout each time init() runs;
     * its fragmentTitle list is what getTabPosition, the analytics helpers and the tab mediator
     * read to map a page index to a localized title.
     */
    internal var adapter: FragmentViewPagerAdapter? = null
    /**
     * Compared against "en" to choose between the English and local retailer name and between
     * saveState and messageLocal toasts; any other value selects the local texts.
     */
    private var language = "en"
    /**
     * Read from the navigation args; init() matches it against the tab ids 2 to 5 and falls back
     * to page 0 for any other value, including the default 0.
     */
    private var defaultTabId = 0
    private var displayIconSize = 0
    /**
     * Gates whether the store chooser may be shown and is forwarded to the flyer and all-offers
     * pages and to every store fetch.
     */
    private var isNearBy = false
    private var retailerNameEn = ""
    private var retailerNameLocal = ""
    /**
     * tabArray, idsTab and finalRetailerTabList are filled only by setTabAndPagerLayout, one entry
     * per retailer tab in list order.
     */
    private var tabArray: MutableList<String> = ArrayList()
    private var idsTab: MutableList<Int> = ArrayList()
    private var finalRetailerTabList: MutableList<RetailerTab> = ArrayList()
    /**
     * Main-dispatcher scope tied to this fragment: onDestroyView cancels its children so a
     * recreated view can still launch on it, and onDestroy cancels the scope itself.
     */
    private val retailerDetailScope = CoroutineScope(Dispatchers.Main)
    /**
     * Activity-scoped, so the same instance and its state outlive this fragment and are shared
     * with sibling screens; this is why onDestroy explicitly resets store ids, counts and filters.
     */
    internal val viewModel: RetailerDetailViewModel by activityViewModels()
    /**
     * Created lazily because it needs requireContext(); the first access must therefore happen
     * while the fragment is attached.
     */
    private val mAdapter: ChooseStoreAdapter by lazy { ChooseStoreAdapter(requireContext(), this) }
    /**
     * Holds the select-all button that the store dialog hands back through its second callback, so
     * onItemClick can repaint it after each row toggle.
     */
    private var selectAllTv: ImageButton? = null
    private var retailerLogo = ""
    private var callingScreen = ""
    var offerImageTypeId: Int = 1
    /**
     * True when opened with "viewflyerpages"; it hides the store chooser and distance control and
     * blocks retailer-name updates from EventBus.
     */
    internal var viewFlyer: Boolean = false
    /**
     * Ensures only the first setPager call is delayed; every later tab selection is applied at
     * once.
     */
    private var defaultFirstTimeTabDisplayed = false
    private var retailerId: String = ""
    private var screenName: String? = ""
    private var storeId: Int? = 0
    private var isFromPush = false
    private var isShowTabHeader = false
    /**
     * Null means the navigation args carried no tab list, in which case init() builds the four
     * default tabs instead of the retailer-specific ones.
     */
    private var retailerTabs: List<RetailerTab>? = null
    /**
     * Loaded asynchronously at the end of initView; until that read finishes it is null and
     * onFavClick treats the user as logged out.
     */
    private var userId: String? = null
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * Last device coordinates seen by locationCallback; onMenuItemClick falls back to them when
     * DataStoreKeys holds 0.0.
     */
    var lat = 0.0
    var long = 0.0
    private var favList: List<Store>? = null
    /**
     * Both are kept so changePagerOnTabSelection can detach the old mediator and unregister the
     * old page callback before attaching new ones, which stops duplicates from piling up when
     * init() runs again.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    /**
     * Set on the first permission request from this screen, which lets checkPermissionRequest tell
     * a first ask apart from a later one with no rationale.
     */
    private var isLocationPermissionRequested = false

    /**
     * Registered as a property initializer because the Activity Result API requires registration
     * before the fragment is started; the grant result is not read here, and onResume re-checks
     * permission and GPS state when the fragment comes back.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
        }

    /**
     * Each fix in a batch overwrites lat and long. When the view model already has non-zero
     * coordinates nothing else happens; otherwise the device position is used to fetch stores, and
     * updates are then removed.
     */
    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            for (location in locationResult.locations) {
                lat = location.latitude
                long = location.longitude
                // Only fall back to the device location while no coordinates are stored yet
                if (viewModel.latLang.value?.latitude != null && viewModel.latLang.value?.longitude != null && viewModel.latLang.value?.latitude != 0.0 && viewModel.latLang.value?.longitude != 0.0) {

                } else {
                    // For example, a fix at 24.7136, 46.6753 with an empty latLang sends
                    // GetRetailerStores with those two values as strings and an empty radius.
                    chooseStoreApi(lat.toString(), long.toString())
                    fusedLocationClient.removeLocationUpdates(this)
                }

            }
        }
    }

    /**
     * Inflates the binding before anything else touches binding, and registers the filter-result
     * listener before the view is returned.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentRetailerDetailBinding.inflate(layoutInflater)
        // The listener is bound to this fragment's lifecycle on the parent manager, so results
        // posted under this key by the filter screen are delivered once this fragment is started
        // again.
        parentFragmentManager.setFragmentResultListener(
            "FILTER_REQUEST_KEY",
            this
        ) { requestKey, bundle ->
            if (requestKey == "FILTER_REQUEST_KEY") {
                bundle.getString("FILTER_RESULT_KEY")
                // A filter result re-runs initView, which re-binds every click listener and
                // schedules init() again after 100 ms, so tabs, pager and selection are rebuilt
                // against the new filter.
                initView()
                retailerDetailScope.launch {
                    setRetailerName()
                }
            }
        }
        return binding.root
    }


    /**
     * The order matters: getDataFromBundle must fill retailerId, viewFlyer, isNearBy and the names
     * before initView and init() read them, and observers are attached last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as MainActivity).showHideToolbar(
            false,
            "",
            "RetailerDetailFragment"
        )
        // Uses the id of the first onboarding language when the session holds a non-empty language
        // list; otherwise, or when that id is null, the current locale from DefaultLocaleHelper.
        language = if (sessionManager.state.value != null && sessionManager.state.value?.onBoardingInfo?.languages != null && sessionManager.state.value?.onBoardingInfo?.languages?.isNotEmpty() == true) {
            sessionManager.state.value?.onBoardingInfo?.languages?.firstOrNull()?.id
                ?: DefaultLocaleHelper.getInstance(requireContext()).currentLocale
        } else {
            DefaultLocaleHelper.getInstance(requireContext()).currentLocale
        }
        // With no radius chosen yet, the distance label shows 5, matching the default used when
        // the distance dialog opens.
        if (DataStoreKeys.SELECTED_RADIUS.isEmpty()) {
            binding.kmCount?.text = "5"
        }
        getDataFromBundle()
        initView()
        subscribeObservers()

        // Reports the screen visit through the app's logging helper on every view creation.
        sendDataToBetterStack("screen_name -> Retailer Details screen")
    }

    /**
     * Observers use viewLifecycleOwner, so they are removed with the view and re-added on each
     * onCreateView/onViewCreated cycle.
     */
    private fun subscribeObservers() {
        viewModel.state.observe(viewLifecycleOwner) { state ->
            uiCommunicationListener.displayProgressBar(state.isLoading)
            // Hands queued state messages to RetailerDetailMessageCallback, which receives this
            // fragment and the current state.
            processQueue(
                context,
                state.queue,
                RetailerDetailMessageCallback(state, this)
            )
            // Re-applied on every emission so the title follows any name change made by
            // onMessageEvent or the language value.
            setRetailerName()
            // After a filter is applied, the pager jumps without animation to the position the
            // view model stored for the all-offers tab.
            if (state.isFilterClicked) {
                state.allOfferTabPosition?.let {
                    binding.tabLayout.getTabAt(it)?.select()
                    binding.pager.setCurrentItem(it, false)
                }
            }
            // This flag acts as a one-shot signal: it is cleared through the view model right
            // after handling so a later emission does not re-submit the same list.
            if (state.isRetailerStoreApiCalled) {

                // Only a non-null empty list hides the chooser; a null list falls into the else
                // branch and shows it when not in flyer-pages mode and opened as near-by.
                if (state.retailerStores.data?.isEmpty() == true) {
                    Log.e(TAG, "chooseStores 1")

                    binding.chooseStores?.visibility = View.GONE
                } else {
                    if (!viewFlyer && isNearBy) {
                        Log.e(TAG, "chooseStores 2")
                        binding.chooseStores?.visibility = View.VISIBLE
                        // The badge shows the count of selected stores and is hidden when that
                        // count is 0.
                        binding.countStore?.visibility = getStoreCountVisibility(viewModel.storeCount)
                        binding.countStore?.text = "${viewModel.storeCount}"
                    }
                }
                viewModel.updateRetailerStoreApiCalled(false)
                mAdapter.updateLanguage(state.languageId)
                state.retailerStores.data?.let {
                    mAdapter.submitList(it)
                }
            }
            val message = state.saveState
            // One-shot result of a favourite add/remove: a toast in the current language, the flag
            // cleared, and the row at state.position refreshed in the dialog adapter.
            if (state.isAddRemoveClicked) {
                if (language == "en")
                    Toast.makeText(requireContext(), state.saveState, Toast.LENGTH_SHORT).show()
                else Toast.makeText(requireContext(), state.messageLocal, Toast.LENGTH_SHORT).show()

                viewModel.updateIsAddRemoveClicked(false)
                mAdapter.updateFavSelection(state.position)
            }
            // Search results from the dialog's text field replace the adapter list once; the flag
            // is cleared first so the list is not submitted twice.
            if (state.isSearched) {
                viewModel.updateIsSearched(false)
                state.searchedList?.let {
                    mAdapter.submitList(it)
                }
            }
        }
        // Cart badge: hidden at 0, the plain number up to 99, and "99+" above that, e.g. 150 shows
        // 99+ and 7 shows 7.
        sessionManager.state.observe(viewLifecycleOwner) { state ->
            val count = state.cartItemCount
            if (DigitUtil.safeIntZero(count) == 0) {
                binding.shoppingCount.visibility = View.GONE
            } else {
                binding.shoppingCount.visibility = View.VISIBLE
            }
            if (DigitUtil.safeIntZero(count) > 99) {
                binding.shoppingCount.text = "99+"
            } else {
                binding.shoppingCount.text = count.toString()
            }
        }
        // A gesture reported by the view model replaces the distance label with "-"; a false value
        // leaves the label as it is.
        viewModel.isGesture.observe(viewLifecycleOwner) {
            if (it) {
                binding.kmCount?.setText("-")
            }
        }
    }

    /**
     * Picks the English name only when language is "en"; the label is optional in the layout, so a
     * missing view is skipped.
     */
    internal fun setRetailerName() {
        binding.title?.text = if (language == "en") {
            retailerNameEn
        } else {
            retailerNameLocal
        }
    }

    /**
     * Wires every toolbar listener, schedules init() and sets the initial chooser visibility; it
     * is called from onViewCreated and again from the filter-result listener.
     */
    private fun initView() {
        binding.back.setOnClickListener {
            // disableForSeconds blocks repeat taps for the given seconds, which keeps a double tap
            // from popping or navigating twice.
            it.disableForSeconds(3) {
                findNavController().popBackStack()
            }
        }
        binding.searchView.setOnClickListener {
            it.disableForSeconds(2) {
                firebaseTrackEvent.saveFirebaseEvent(retailerId, "SEARCH_ICON_CLICK", "")
                callCleverTapSearchIntent()
                val name = if (language == "en") {
                    retailerNameEn
                } else {
                    retailerNameLocal
                }
                val actionId = R.id.action_retailerDetailFragment_to_searchFragment
                // getAction returns null once the current destination is no longer this screen, so
                // a late tap does not call navigate with an action the graph cannot resolve.
                if (findNavController().currentDestination?.getAction(actionId) != null) {
                    findNavController().navigate(
                        actionId,
                        bundleOf("retailerId" to retailerId, "retailerName" to name, "screenName" to "fromRetailerDetail")
                    )
                }
            }
        }
        binding.cart.setOnClickListener {
            it.disableForSeconds(2) {
                openCartView(it)
            }
        }
        binding.cartRl.setOnClickListener {
            it.disableForSeconds(2) {
                openCartView(view)
            }
        }
        binding.clFilterIcon.setOnClickListener {
            it.disableForSeconds(2) {
                firebaseTrackEvent.saveFirebaseEvent(retailerId, "FILTER_ICON_CLICK", "")
                // offerImageTypeId is read from the raw arguments with 1 as the default when the
                // key is absent.
                val bundle = bundleOf(
                    "fromScreen" to "fromRetailerDetail",
                    "fromScreenFilter" to "CALLING_SCREEN_RETAILER_VIEW_ALL",
                    "retailerId" to retailerId,
                    "offerImageTypeId" to arguments?.getInt("offerImageTypeId", 1)
                )
                // Records this retailer as a filtered value for the
                // CALLING_SCREEN_RETAILER_VIEW_ALL screen in the session before navigating, so the
                // filter screen opens with that context.
                sessionManager.onTriggerEvent(
                    SessionEvents.AddRemoveRetailerFilteredValue(
                        retailerFilteredValue = retailerId.toString(),
                        addRemove = true,
                        fromScreen = "CALLING_SCREEN_RETAILER_VIEW_ALL"
                    )
                )
                val actionId = R.id.action_retailerDetailFragment_to_filterFragment
                if (findNavController().currentDestination?.getAction(actionId) != null) {
                    findNavController().navigate(actionId, bundle)
                }
            }
        }

        binding.menu?.setOnClickListener {
            it.disableForSeconds(2) {
                val additionalInfo = createAdditionalInfo(
                    "CURRENT_DISTANCE_RANGE" to DataStoreKeys.SELECTED_RADIUS,
                    "RETAILERID" to retailerId,
                    "retailerName" to retailerNameEn
                )

                firebaseTrackEvent.saveFirebaseEvent(
                    "0",
                    "NEARBY_LOCATION_THREEDOTS_CLICK",
                    "RETAILER_DETAIL_PAGE",
                    "NEARBY_HOME_SCREEN",
                    additionalInfo = additionalInfo,
                )
                // Anchored to the menu button with END gravity and the PopupMenu style; clicks are
                // routed to onMenuItemClick through this fragment.
                val popupMenu = PopupMenu(
                    requireContext(),
                    binding.menu, Gravity.END, 0, R.style.PopupMenu
                )
                popupMenu.menuInflater.inflate(R.menu.store_menu, popupMenu.menu)
                popupMenu.setOnMenuItemClickListener(this)
                popupMenu.show()
            }
        }

        // init() is deferred 100 ms on the main scope, so tab and pager construction happens after
        // the rest of initView has run.
        retailerDetailScope.launch {
            delay(100)
            withContext(Dispatchers.Main) {
                init()
            }
        }
        binding.chooseStores?.setOnClickListener {

            // Restores the full store list before the dialog opens, so results from an earlier
            // search do not remain in place.
            viewModel.state.value?.retailerStores?.data?.let { stores -> mAdapter.submitList(stores) }
            it.disableForSeconds(2) {
                firebaseTrackEvent.saveFirebaseEvent(
                    retailerId,
                    "RETAILER_STORE_FILTER_CLICK",
                    "RETAILER_DETAIL_PAGE",
                    "NEARBY_HOME_SCREEN",
                    additionalInfo = createAdditionalInfo(
                        "RETAILER_STORE_FILTER_COUNT" to viewModel.storeCount,
                        "RETAILERID" to retailerId,
                        "RETAILER_NAME" to retailerNameEn
                    )
                )

                // Callbacks in order: apply or cancel with the selected count and ids, the
                // select-all button, search text, clear-all; the current selection, the first
                // store's select-all flag and the stored ids string are passed in as the initial
                // dialog state.
                CustomDialog.displayChooseStoreDialog(
                    requireContext(), mAdapter, { count, ids, buttonText ->
                        if (buttonText == context?.resources?.getString(R.string.Apply)) {
                            if (ids.isNotEmpty()) {
                                // Apply with at least one store shows "view more" only while the
                                // flyers tab is current, since that is where the store filter
                                // affects listing.
                                val currentTab = binding.tabLayout.getTabAt(binding.pager.currentItem)
                                if (currentTab?.text == BaseApplication.app?.getLocalStringValue("flyers", requireContext())) {
                                    binding.viewMore?.visibility = View.VISIBLE
                                }

                                val data = createAdditionalInfo(
                                    "RETAILER_STORE_FILTER_COUNT" to count,
                                    "RETAILERID" to retailerId,
                                    "RETAILER_NAME" to retailerNameEn
                                )

                                firebaseTrackEvent.saveFirebaseEvent(
                                    retailerId,
                                    "RETAILER_STORE_FILTER_APPLY",
                                    "RETAILER_DETAIL_PAGE",
                                    "NEARBY_HOME_SCREEN", additionalInfo = data
                                )
                                cleverTapUtil.cleverTapNearBy(
                                    "RETAILER_STORE_FILTER_APPLY",
                                    "RETAILER_DETAIL_PAGE", data
                                )
                            }
                        } else {
                            val additionalInfo = createAdditionalInfo(
                                "RETAILERID" to retailerId,
                                "RETAILER_NAME" to retailerNameEn
                            )
                            firebaseTrackEvent.saveFirebaseEvent(
                                retailerId,
                                "RETAILER_STORE_FILTER_CANCEL",
                                "RETAILER_DETAIL_PAGE",
                                "NEARBY_HOME_SCREEN", additionalInfo = additionalInfo
                            )
                        }
                        // Both apply and cancel store the dialog's count and ids, so cancel also
                        // commits whatever selection the dialog reports.
                        binding?.countStore?.visibility = getStoreCountVisibility(count)
                        viewModel.storeCount = count

                        viewModel.removeProgressBar()
                        viewModel.setFavClicked(FavouriteData("", false, 0))
                        // ids are joined with the default separator, e.g. [12, 40] becomes "12,
                        // 40", and that string is what the view model stores as the store id
                        // filter.
                        viewModel.updateStoreId(ids.joinToString())

                        if (count != 0) {
                            if (adapter?.fragmentTitle?.equals(BaseApplication.app?.getLocalStringValue("flyers", requireContext())) == true) {
                                val additionalInfo = createAdditionalInfo(
                                    "RETAILERID" to retailerId,
                                    "RETAILER_NAME" to retailerNameEn
                                )
                                firebaseTrackEvent.saveFirebaseEvent(
                                    "0",
                                    "RETAILER_STORE_VIEW_ALLSTORES",
                                    "RETAILER_DETAIL_PAGE",
                                    "NEARBY_HOME_SCREEN",
                                    additionalInfo = additionalInfo
                                )
                            }

                        }
                        binding.countStore?.text = "$count"
                    },
                    {
                        // Keeps the dialog's select-all view so onItemClick can switch its icon
                        // between checked and unchecked.
                        selectAllTv = it
                    }, { inputText ->
                        viewModel.onStoreSearch(inputText.trim().toString())
                    }, mAdapter.getSelectedStores(),
                    viewModel.state.value?.retailerStores?.data?.getOrNull(0)?.isSelectAllClicked == true, {

                        // Clear-all drops the store filter entirely: count 0, empty id string,
                        // badge and "view more" hidden.
                        binding.countStore?.visibility = View.GONE
                        viewModel.storeCount = 0
                        viewModel.updateStoreId("")
                        viewModel.setFavClicked(FavouriteData("", false, 0))
                        binding.viewMore?.visibility = View.GONE


                        val additionalInfo = createAdditionalInfo(
                            "RETAILERID" to retailerId,
                            "RETAILER_NAME" to retailerNameEn
                        )
                        firebaseTrackEvent.saveFirebaseEvent(
                            retailerId,
                            "RETAILER_STORE_FILTER_CLEAR_ALL",
                            "RETAILER_DETAIL_PAGE",
                            "NEARBY_HOME_SCREEN", additionalInfo = additionalInfo
                        )

                    }, viewModel.storeId.value.toString()
                )
            }
        }

        // Checks run in order: no permission leads to a request or settings, GPS off leads to the
        // GPS settings dialog, and only when both pass does the distance dialog open.
        binding.kmLinear?.setOnClickListener {
            if (!MethodsUtils.isLocationPermissionGranted(requireContext())) {
                checkPermissionRequest()
            } else if (!MethodsUtils.isLocationEnabled(requireContext())) {
                CustomDialog.redirectToAppGPSSettings(requireContext())
            } else {
                it.disableForSeconds(2) {
                    // The dialog starts at the stored radius, or at 5 when none has been chosen.
                    val radius = if (DataStoreKeys.SELECTED_RADIUS.isEmpty()) {
                        "5"
                    } else {
                        DataStoreKeys.SELECTED_RADIUS
                    }
                    val additionalInfo = createAdditionalInfo(
                        "CURRENT_DISTANCE_RANGE" to DataStoreKeys.SELECTED_RADIUS,
                        "RETAILERID" to retailerId,
                        "retailerName" to retailerNameEn
                    )

                    firebaseTrackEvent.saveFirebaseEvent(
                        "0",
                        "NEARBY_DISTANCE_FILTER_CLICK",
                        "RETAILER_DETAIL_PAGE",
                        "NEARBY_HOME_SCREEN",
                        additionalInfo = additionalInfo,
                    )
                    CustomDialog.displayDistanceDialog(
                        requireContext(),
                        { kmCount ->
                            val additionalInfo = createAdditionalInfo(
                                "CURRENT_DISTANCE_RANGE" to kmCount.toIntOrNull(),
                                "RETAILERID" to retailerId,
                                "retailerName" to retailerNameEn
                            )
                            firebaseTrackEvent.saveFirebaseEvent(
                                "0",
                                "NEARBY_APPLY_DISTANCE_FILTER",
                                "RETAILER_DETAIL_PAGE",
                                "NEARBY_HOME_SCREEN",
                                additionalInfo = additionalInfo
                            )
                            cleverTapUtil.cleverTapNearBy(
                                "NEARBY_APPLY_DISTANCE_FILTER",
                                "RETAILER_DETAIL_PAGE", additionalInfo
                            )

                            // Applying a distance marks isUserChangedDistance, so the latLang
                            // observer in onResume sends SELECTED_RADIUS instead of "10000"; the
                            // view model also gets the new value and the filter-applied flag.
                            viewModel.setFavClicked(FavouriteData("", false, 0))
                            viewModel.setFilterApplied(true)
                            DataStoreKeys.isUserChangedDistance = true
                            DataStoreKeys.SELECTED_RADIUS = kmCount
                            binding.kmCount?.text = kmCount
                            viewModel.setKmCount(kmCount)
                        }, radius
                    )
                }
            }
        }
        // "View more" resets the store filter; the dialog adapter is always reset, but the view
        // model and badge are only cleared when at least one store was selected.
        binding.viewMore?.let { view ->
            view.setOnClickListener { view ->
                view.disableForSeconds(1) {
                    val additionalInfo = createAdditionalInfo(
                        "RETAILERID" to retailerId,
                        "RETAILER_NAME" to retailerNameEn
                    )
                    firebaseTrackEvent.saveFirebaseEvent(
                        activity = "RETAILER_STORE_VIEW_ALLSTORES",
                        screen = "RETAILER_DETAIL_PAGE",
                        fragmentName = "NEARBY_HOME_SCREEN",
                        additionalInfo = additionalInfo
                    )

                    mAdapter.onResetClicked()
                    if (viewModel.storeCount > 0) {
                        viewModel.onViewMoreReset(true)
                        viewModel.storeCount = 0

                        viewModel.updateStoreId("")

                        binding.countStore?.visibility = View.GONE
                        view.visibility = View.GONE
                    }
                }

            }
        }


        // The label comes from the app's localized strings under "view_all_store" and is looked up
        // on every initView call.
        binding.viewAllStores?.text = BaseApplication.app?.getLocalStringValue("view_all_store", requireContext())

        // Mirrors the observer's chooser logic for a view model that already holds stores, e.g.
        // when returning to the screen; here a null list also hides the chooser.
        if (viewModel.state.value?.retailerStores?.data.isNullOrEmpty()) {
            binding.chooseStores?.visibility = View.GONE
        } else {
            if (!viewFlyer && isNearBy) {
                binding.chooseStores?.visibility = View.VISIBLE
                binding.countStore?.visibility = getStoreCountVisibility(viewModel.storeCount)
                binding.countStore?.text = "${viewModel.storeCount}"
            }
        }

        // Flyer-pages mode always hides the chooser and the distance control, overriding the check
        // above.
        if (viewFlyer) {
            Log.e(TAG, "chooseStores 5")
            binding.chooseStores?.visibility = View.GONE
            binding.kmLinear?.visibility = View.GONE
        }

        // Reads the previously authenticated user id from the data store off the click path;
        // onFavClick depends on it.
        retailerDetailScope.launch {
            userId = appDataStoreManager.readValue("main.ClicFlyer.PREVIOUS_AUTH_USER_ID")
        }
    }

    /**
     * The red dot shows when either the sub-category or the sort filter for
     * CALLING_SCREEN_RETAILER_VIEW_ALL has a non-empty entry, and hides only when both are null or
     * empty.
     */
    private fun showHideRedDotOnFilter() {
        if (sessionManager.state.value?.subCategoriesFilteredValue?.get(
                "CALLING_SCREEN_RETAILER_VIEW_ALL"
            ).isNullOrEmpty() && sessionManager.state.value?.sortFilteredValue?.get(
                "CALLING_SCREEN_RETAILER_VIEW_ALL"
            ).isNullOrEmpty()
        ) {
            binding.ivRedDot.visibility = View.GONE
        } else {
            binding.ivRedDot.visibility = View.VISIBLE
        }
    }

    /**
     * Builds the pages, sets header visibility from the resulting tab count, picks the starting
     * tab, attaches the tab mediator and, without stored coordinates, fetches stores with 0.0
     * coordinates.
     */
    internal fun init() {
        if (retailerTabs == null) {
            setDefaultTabsAndViewPagers()
        } else {
            setTabAndPagerLayout()
        }
        // Must run after the tabs are added because it decides from tabCount.
        setTabLayoutVisibility()

        // Tab ids: 2 flyers, 3 all offers, 4 stores, 5 coupons
        when (defaultTabId) {
            2 -> {
                // The starting page is found by localized title; if that title is not among the
                // adapter's pages, indexOf yields -1 and that value is what reaches setPager.
                adapter?.let { getTabPosition(BaseApplication.app?.getLocalStringValue("flyers", requireContext())!!, it) }?.let { setPager(it) }
            }
            3 -> {
                adapter?.let { getTabPosition(BaseApplication.app?.getLocalStringValue("AllOffers", requireContext())!!, it) }?.let { setPager(it) }
            }
            4 -> {
                adapter?.let { getTabPosition(BaseApplication.app?.getLocalStringValue("Stores", requireContext())!!, it) }?.let { setPager(it) }
            }
            5 -> {
                adapter?.let { getTabPosition(BaseApplication.app?.getLocalStringValue("coupons", requireContext())!!, it) }?.let { setPager(it) }

            }
            else -> {
                setDefaultVisiblePage()
            }
        }

        // Called after the adapter is set so the mediator can read page titles for every position.
        changePagerOnTabSelection()

        if (viewModel.latLang.value?.latitude != null && viewModel.latLang.value?.longitude != null && viewModel.latLang.value?.latitude != 0.0 && viewModel.latLang.value?.longitude != 0.0) {
        } else {
            chooseStoreApi("0.0", "0.0")
        }
    }

    /**
     * The view argument is not read; the click only logs events and navigates when the current
     * destination has the shopping action.
     */
    private fun openCartView(view: View?) {
        firebaseTrackEvent.saveFirebaseEvent(retailerId, "MYOFFER_ICON_CLICK", "")
        callCleverTabShoppingListIconClick()
        val actionId = R.id.action_retailerDetails_to_shoppingHome
        if (findNavController().currentDestination?.getAction(actionId) != null) {
            findNavController().navigate(actionId)
        }
    }

    /**
     * Maps the current page's localized title to a page label for the search-intent event; a title
     * matching none of the four sends nothing, and a null adapter returns early.
     */
    private fun callCleverTapSearchIntent() {
        val position = binding.pager.currentItem
        val title = adapter?.fragmentTitle?.get(position) ?: return
        when (title) {
            BaseApplication.app?.getLocalStringValue("flyers", requireContext()) -> {
                cleverTapUtil.cleverTabSearchIntent("RETAILER FLYER LIST PAGE")
            }
            BaseApplication.app?.getLocalStringValue("AllOffers", requireContext()) -> {
                cleverTapUtil.cleverTabSearchIntent("RETAILER OFFER LIST PAGE")
            }
            BaseApplication.app?.getLocalStringValue("Stores", requireContext()) -> {
                cleverTapUtil.cleverTabSearchIntent("RETAILER STORE LIST PAGE")
            }
            BaseApplication.app?.getLocalStringValue("coupons", requireContext()) -> {
                cleverTapUtil.cleverTabSearchIntent("RETAILER COUPON LIST PAGE")
            }
        }
    }

    /**
     * Same title-to-label mapping as callCleverTapSearchIntent, used for the shopping-list icon
     * event.
     */
    private fun callCleverTabShoppingListIconClick() {
        val position = binding.pager.currentItem
        val title = adapter?.fragmentTitle?.get(position) ?: return
        when (title) {
            BaseApplication.app?.getLocalStringValue("flyers", requireContext()) -> {
                cleverTapUtil.cleverTabShoppingListIconClick("RETAILER FLYER LIST PAGE")
            }
            BaseApplication.app?.getLocalStringValue("AllOffers", requireContext()) -> {
                cleverTapUtil.cleverTabShoppingListIconClick("RETAILER OFFER LIST PAGE")
            }
            BaseApplication.app?.getLocalStringValue("Stores", requireContext()) -> {
                cleverTapUtil.cleverTabShoppingListIconClick("RETAILER STORE LIST PAGE")
            }
            BaseApplication.app?.getLocalStringValue("coupons", requireContext()) -> {
                cleverTapUtil.cleverTabShoppingListIconClick("RETAILER COUPON LIST PAGE")
            }
        }
    }

    private fun changePagerOnTabSelection() {
        // attach() repopulates the TabLayout from the pager adapter, so the tab texts shown are
        // adapter.fragmentTitle entries, replacing the tabs added earlier with addTab.
        tabLayoutMediator?.detach()
        tabLayoutMediator = TabLayoutMediator(binding.tabLayout, binding.pager) { tab, position ->
            tab.text = adapter!!.fragmentTitle[position]
            // The view model is told about each position as its tab is configured, so it sees
            // every index from 0 to the page count minus 1.
            viewModel.manageTabPosition(position)
        }.also { it.attach() }

        // The new callback is stored through also so the next call can unregister it first.
        pageChangeCallback?.let { binding.pager.unregisterOnPageChangeCallback(it) }
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Keeps the tab strip selected in step with swipes, logs the tab, then sets the
            // toolbar icons for that tab; later blocks override earlier ones, so the order of
            // these checks decides the final state.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                val tab: TabLayout.Tab? = binding.tabLayout.getTabAt(position)
                binding.tabLayout.selectTab(tab)

                if (tab != null) {
                    onSelectionEvent(tab.text.toString())
                    // All-offers and coupons show the filter icon with its red dot and keep cart
                    // and search; every other tab hides the filter.
                    if (tab.text == BaseApplication.app?.getLocalStringValue("AllOffers", requireContext()) || tab.text == BaseApplication.app?.getLocalStringValue(
                            "coupons",
                            requireContext()
                        )
                    ) {
                        showHideRedDotOnFilter()
                        binding.clFilterIcon.visibility = View.VISIBLE
                        binding.viewMore?.visibility = View.GONE
                        binding.menu?.visibility = View.GONE
                        binding.cartRl.visibility = View.VISIBLE
                        binding.searchView.visibility = View.VISIBLE
                    } else {
                        binding.viewMore?.visibility = View.GONE
                        binding.menu?.visibility = View.GONE
                        binding.clFilterIcon.visibility = View.GONE
                    }
                    // On the stores tab, cart and search are hidden and distance and menu are
                    // shown whichever branch runs below.
                    if (tab.text == BaseApplication.app?.getLocalStringValue("Stores", requireContext())) {

                        if (viewFlyer) {
                            Log.e(TAG, "chooseStores 6")
                            binding.chooseStores?.visibility = View.GONE
                            binding.cartRl.visibility = View.GONE
                            binding.searchView.visibility = View.GONE
                            binding.kmLinear?.visibility = View.VISIBLE
                            binding.menu?.visibility = View.VISIBLE
                        }

                        if (screenName == "viewflyerpages") {
                            binding.cartRl.visibility = View.GONE
                            binding.searchView.visibility = View.GONE
                            binding.kmLinear?.visibility = View.VISIBLE
                            binding.menu?.visibility = View.VISIBLE
                        } else {
                            binding.viewMore?.visibility = View.GONE
                            binding.cartRl.visibility = View.GONE
                            binding.searchView.visibility = View.GONE
                            binding.menu?.visibility = View.VISIBLE
                            binding.kmLinear?.visibility = View.VISIBLE
                        }

                        binding.viewMore?.visibility = View.GONE
                    } else {
                        binding.viewMore?.visibility = View.GONE
                        binding.cartRl.visibility = View.VISIBLE
                        binding.searchView.visibility = View.VISIBLE
                        binding.kmLinear?.visibility = View.GONE
                    }

                    // "View more" appears on the flyers tab only with a store filter active,
                    // outside flyer-pages mode and when opened as near-by.
                    if (tab.text == BaseApplication.app?.getLocalStringValue("flyers", requireContext()) && viewModel.storeCount != 0 && !viewFlyer && isNearBy) {
                        binding.viewMore?.visibility = View.VISIBLE
                    }
                }
            }
        }.also { pageChangeCallback = it })

    }

    /**
     * Matches the tab text case-insensitively against the four localized titles; an unmatched tab
     * logs an event with an empty name.
     */
    private fun onSelectionEvent(tabName: CharSequence) {
        val value = when {
            tabName.toString().equals(BaseApplication.app?.getLocalStringValue("flyers", requireContext()), true) -> "RETAILER_FLYER_TAB"
            tabName.toString().equals(BaseApplication.app?.getLocalStringValue("AllOffers", requireContext()), true) -> "RETAILER_OFFER_TAB"
            tabName.toString().equals(BaseApplication.app?.getLocalStringValue("Stores", requireContext()), true) -> "RETAILER_STORE_TAB"
            tabName.toString().equals(BaseApplication.app?.getLocalStringValue("coupons", requireContext()), true) -> "RETAILER_COUPON_TAB"
            else -> ""
        }
        firebaseTrackEvent.saveFirebaseEvent(retailerId, value, "")
    }

    private fun setDefaultVisiblePage() {
        binding.pager.currentItem = 0
    }

    /**
     * The header is shown only when isShowTabHeader is set and there are at least two tabs;
     * otherwise it is hidden and swiping is disabled, e.g. a single-tab retailer gets one fixed
     * page.
     */
    private fun setTabLayoutVisibility() {
        if (isShowTabHeader) {
            if (binding.tabLayout.tabCount > 1) {
                binding.cvTabLayout?.visibility = View.VISIBLE
                binding.tabLayout.visibility = View.VISIBLE
            } else {
                binding.cvTabLayout?.visibility = View.GONE
                binding.tabLayout.visibility = View.GONE
                binding.pager.isUserInputEnabled = false
            }
        } else {
            binding.cvTabLayout?.visibility = View.GONE
            binding.tabLayout.visibility = View.GONE
            binding.pager.isUserInputEnabled = false
        }
    }

    /**
     * Default order is flyers, all offers, coupons, stores, and tabs and adapter pages are added
     * in that same order so indexes line up.
     */
    private fun setDefaultTabsAndViewPagers() {
        adapter = FragmentViewPagerAdapter(childFragmentManager, lifecycle)
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(BaseApplication.app?.getLocalStringValue("flyers", requireContext())))
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(BaseApplication.app?.getLocalStringValue("AllOffers", requireContext())))
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(BaseApplication.app?.getLocalStringValue("coupons", requireContext())))
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(BaseApplication.app?.getLocalStringValue("Stores", requireContext())))
        binding.tabLayout.tabGravity = TabLayout.GRAVITY_FILL
        adapter?.let {
            it.add(
                FlyerFragment.newInstance(
                    retailerId, retailerNameEn, retailerNameLocal,
                    notificationClick, retailerLogo, isNearBy, storeId!!
                ), BaseApplication.app?.getLocalStringValue("flyers", requireContext())!!, "10"
            )
            // Each block below overwrites the same toolbar visibilities, so after all four run the
            // stores settings win; onPageSelected then adjusts them for the page actually shown.
            binding.clFilterIcon.visibility = View.GONE
            binding.kmLinear?.visibility = View.GONE
            binding.menu?.visibility = View.GONE
        }
        adapter?.let {
            it.add(
                AllOfferFragment.newInstance(
                    retailerId, retailerNameEn, retailerNameLocal,
                    offerImageTypeId,
                    callingScreen,
                    notificationClick,
                    storeId!!
                ), BaseApplication.app?.getLocalStringValue("AllOffers", requireContext())!!, "11"
            )
            showHideRedDotOnFilter()
            binding.clFilterIcon.visibility = View.VISIBLE
            binding.kmLinear?.visibility = View.GONE
            binding.menu?.visibility = View.GONE
        }
        adapter?.let {
            it.add(
                RetailerCouponFragment.newInstance(
                    retailerId,
                    retailerNameEn,
                    retailerNameLocal,
                    notificationClick
                ),
                BaseApplication.app?.getLocalStringValue("coupons", requireContext())!!,
                "12"
            )
            showHideRedDotOnFilter()
            binding.clFilterIcon.visibility = View.VISIBLE
            binding.kmLinear?.visibility = View.GONE
            binding.menu?.visibility = View.GONE
        }
        adapter?.let {
            it.add(
                NearByFragment.newInstance(
                    retailerId,
                    retailerNameEn,
                    retailerNameLocal,
                    notificationClick,
                    storeId!!
                ), resources.getString(R.string.Stores), "13"
            )
            binding.clFilterIcon.visibility = View.GONE
            binding.kmLinear?.visibility = View.VISIBLE
            binding.menu?.visibility = View.VISIBLE
        }
        // Setting the offscreen limit to the page count keeps every child page alive after its
        // first load instead of recreating it on swipe.
        binding.pager.offscreenPageLimit = adapter!!.fragmentSize
        binding.pager.adapter = adapter
    }

    /**
     * Pages follow the order of the retailer's tab list; ids other than 2, 3, 4 and 5 add no page
     * but are still recorded in idsTab.
     */
    private fun setTabAndPagerLayout() {
        adapter = FragmentViewPagerAdapter(childFragmentManager, lifecycle)
        finalRetailerTabList = ArrayList()
        for (retailerTab in retailerTabs!!) {
            when (retailerTab.retailerTabId) {
                2 -> {
                    finalRetailerTabList.add(retailerTab)
                    tabArray.add("Flyers")
                    adapter!!.add(
                        FlyerFragment.newInstance(
                            retailerId, retailerNameEn, retailerNameLocal,
                            notificationClick, retailerLogo,
                            isNearBy,
                            storeId!!
                        ), BaseApplication.app?.getLocalStringValue("flyers", requireContext())!!, "10"
                    )
                    binding.tabLayout.addTab(binding.tabLayout.newTab().setText(BaseApplication.app?.getLocalStringValue("flyers", requireContext())))
                    binding.clFilterIcon.visibility = View.GONE
                    binding.kmLinear?.visibility = View.GONE
                }
                3 -> {
                    finalRetailerTabList.add(retailerTab)
                    tabArray.add("All Offers")
                    adapter!!.add(
                        AllOfferFragment.newInstance(
                            retailerId, retailerNameEn, retailerNameLocal,
                            offerImageTypeId,
                            callingScreen,
                            notificationClick,
                            storeId!!
                        ), BaseApplication.app?.getLocalStringValue("AllOffers", requireContext())!!, "11"
                    )
                    binding.tabLayout.addTab(binding.tabLayout.newTab().setText(BaseApplication.app?.getLocalStringValue("AllOffers", requireContext())))
                    binding.kmLinear?.visibility = View.GONE
                }
                5 -> {
                    finalRetailerTabList.add(retailerTab)
                    tabArray.add("Coupons")
                    adapter!!.add(
                        RetailerCouponFragment.newInstance(
                            retailerId,
                            retailerNameEn,
                            retailerNameLocal,
                            notificationClick
                        ),
                        BaseApplication.app?.getLocalStringValue("coupons", requireContext())!!, "12"
                    )
                    showHideRedDotOnFilter()
                    binding.clFilterIcon.visibility = View.VISIBLE
                    binding.kmLinear?.visibility = View.GONE
                    binding.tabLayout.addTab(binding.tabLayout.newTab().setText(BaseApplication.app?.getLocalStringValue("coupons", requireContext())))
                }
                4 -> {
                    finalRetailerTabList.add(retailerTab)
                    tabArray.add("Stores")
                    adapter!!.add(
                        NearByFragment.newInstance(
                            retailerId,
                            retailerNameEn,
                            retailerNameLocal,
                            notificationClick,
                            storeId!!
                        ), resources.getString(R.string.Stores), "13"
                    )
                    binding.tabLayout.addTab(binding.tabLayout.newTab().setText(BaseApplication.app?.getLocalStringValue("Stores", requireContext())))
                    binding.clFilterIcon.visibility = View.GONE
                    binding.kmLinear?.visibility = View.VISIBLE
                }
            }
            // The id is force-unwrapped, so a tab with a null retailerTabId throws here.
            idsTab.add(retailerTab.retailerTabId!!)
        }
        binding.tabLayout.tabGravity = TabLayout.GRAVITY_FILL
        binding.pager.offscreenPageLimit = adapter!!.fragmentSize
        binding.pager.adapter = adapter
    }

    /**
     * The safe-args object is force-unwrapped, so opening this screen without arguments throws;
     * getBoolean returns false and getInt returns 0 for missing keys.
     */
    private fun getDataFromBundle() {
        val safeArg = arguments?.let { RetailerDetailFragmentArgs.fromBundle(it) }

        callingScreen = safeArg!!.callingScreen
        retailerId = safeArg.retailerId.toString()
        defaultTabId = safeArg.defaultTabId
        storeId = arguments?.getInt("storeid")
        isFromPush = arguments?.getBoolean("isFromPush", false) ?: false
        viewModel.setFromPush(isFromPush)
        isShowTabHeader = safeArg.isShowTabHeader
        isNearBy = arguments?.getBoolean("isNearBy")!!
        viewModel.setNearBy(isNearBy)
        screenName = arguments?.getString("screenName")
        viewFlyer = arguments?.getBoolean("viewflyerpages")!!
        offerImageTypeId = safeArg.offerImageTypeId
        // Names are only replaced when the argument is non-empty, keeping the empty initial values
        // otherwise.
        if (safeArg.retailerNameEn.isNotEmpty()) {
            retailerNameEn = safeArg.retailerNameEn
        }
        if (safeArg.retailerNameLocal.isNotEmpty()) {
            retailerNameLocal = safeArg.retailerNameLocal
        }
        retailerTabs = safeArg.tabList?.toMutableList()
        retailerLogo = arguments?.getString("retailer_logo").toString()
        displayIconSize = safeArg.displayIconSize
    }

    /**
     * && binds tighter than ||, so the overlay is removed when the never-asked preference is
     * empty, or when permission is granted and GPS is on; otherwise the radius resets to 5, stores
     * are fetched without location, and the control is dimmed.
     */
    override fun onResume() {
        super.onResume()
        if (MethodsUtils.getSharedPreferenceData(requireContext(), "clicflyerpref", "LOCATION_PERMISSION_NEVER_BEEN_ASKED").isNullOrEmpty() || MethodsUtils.isLocationPermissionGranted(
                requireContext()
            ) && MethodsUtils.isLocationEnabled(
                requireContext()
            )
        ) {

            binding.kmLinear?.foreground = null
        } else {
            binding.kmCount?.text = "5"
            chooseStoreApi("0.0", "0.0")
            binding.kmLinear?.foreground = ColorDrawable(ContextCompat.getColor(requireContext(), R.color.white_overlay))
        }

        // Location updates start on every resume and stop in onPause.
        getLocation()
        viewModel.latLang.observe(viewLifecycleOwner, {
            // Non-zero coordinates trigger a store fetch: the user's radius after a distance
            // change, else "10000", e.g. 24.71, 46.67 with no change sends radius "10000".
            if (it.latitude != 0.0 && it.longitude != 0.0) {
                val km =
                    if (DataStoreKeys.isUserChangedDistance) DataStoreKeys.SELECTED_RADIUS else "10000"

                viewModel.onTriggerEvent(
                    RetailerDetailEvents.GetRetailerStores(
                        retailerId, Constants.PAGE_SIZE, "1", isNearBy,
                        km, it.latitude.toString(), it.longitude.toString(), 0
                    )
                )
            }
        })

        // The title is re-applied 150 ms after resume on the main scope.
        retailerDetailScope.launch {
            delay(150)
            withContext(Dispatchers.Main) {
                setRetailerName()
            }

        }
    }

    /**
     * Stores the current page index in the view model and stops location updates while the screen
     * is not in front.
     */
    override fun onPause() {
        super.onPause()
        viewModel.removeProgressBar()
        viewModel.updateSelectedTabPosition(binding.pager.currentItem)
        // The check is needed because fusedLocationClient is lateinit and is only set once
        // getLocation has run.
        if (::fusedLocationClient.isInitialized) {
            fusedLocationClient.removeLocationUpdates(locationCallback)
        }
    }

    /**
     * Only child jobs are cancelled here, so the scope stays usable if the view is created again;
     * binding is nulled after super so no later access uses a detached view.
     */
    override fun onDestroyView() {
        retailerDetailScope.coroutineContext.cancelChildren()
        super.onDestroyView()
        tabLayoutMediator = null
        _binding = null
    }

    /**
     * Because the view model is activity-scoped, its state, store ids, count and filters are reset
     * here; the global distance flag is cleared, network calls are cancelled and a 0.0 latLang
     * result is posted under "changeLocationFragment".
     */
    override fun onDestroy() {
        viewModel.clearState()

        super.onDestroy()
        DataStoreKeys.isUserChangedDistance = false
        NetworkManager.getInstance(requireContext()).cancelAllCalls()
        setFragmentResult("changeLocationFragment", bundleOf("latLang" to 0.0))
        viewModel.removeProgressBar()
        viewModel.updateStoreId("")
        viewModel.resetData()
        viewModel.storeCount = 0
        _binding = null
        retailerDetailScope.cancel()
        viewModel.clearFilteredId()
    }

    /**
     * Returns -1 when no page has this exact title.
     */
    internal fun getTabPosition(title: String, adapter: FragmentViewPagerAdapter): Int {
        return adapter.fragmentTitle.indexOf(title)
    }

    /**
     * The first selection is deferred 300 ms on the main scope; every later call selects the tab
     * and page immediately, without animation.
     */
    private fun setPager(position: Int) {

        if (!defaultFirstTimeTabDisplayed) {
            defaultFirstTimeTabDisplayed = true
            retailerDetailScope.launch {
                delay(300)
                binding.tabLayout.getTabAt(position)?.select()
                binding.pager.setCurrentItem(position, false)
            }

        } else {
            binding.tabLayout.getTabAt(position)?.select()
            binding.pager.setCurrentItem(position, false)
        }

    }

    /**
     * Events are plain strings, e.g. "Flyer Retailer Name Foo" sets the title and both names to
     * "Foo", and "Send HeaderText 3" sets the distance label to "3"; exact matches toggle swiping.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String) {
        if (event.contains("Flyer Retailer Name")) {
            val data = event.replace("Flyer Retailer Name ", "")
            if (!viewFlyer) {
                binding.title!!.text = data
                retailerNameEn = data
                retailerNameLocal = data
            }
        } else if (event.contains("Send HeaderText")) {
            val value = event.replace("Send HeaderText ", "")
            binding.kmCount?.setText(value)
        }

        if (event == "isUserInputEnabled") {
            binding.pager.isUserInputEnabled = true
        } else if (event == "isUserInputDisabled") {
            binding.pager.isUserInputEnabled = false
        }

    }

    override fun onStart() {
        super.onStart()
        // Registration is tied to start and stop, so string events are only received while the
        // fragment is visible.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Toggles the row's checked flag (a null flag stays null), refreshes that row, updates the
     * selection count, then switches the select-all icon according to whether every row is now
     * checked.
     */
    override fun onItemClick(item: Store, position: Int) {
        item.isChecked = item.isChecked?.not()
        mAdapter.notifyItemChanged(position)
        mAdapter.updateSelectAllValue(selectAllTv)
        mAdapter.updateCount(item.isChecked, item.id)
        selectAllTv?.setBackgroundResource(if (mAdapter.allItemsChecked()) R.drawable.cb_check_square else R.drawable.select_choose_store)
    }

    /**
     * A null, empty or non-positive user id opens the login dialog; otherwise the store's current
     * favourite flag picks remove or add, and the result returns through isAddRemoveClicked in the
     * state observer.
     */
    override fun onFavClick(item: Store, position: Int) {
        if (userId.isNullOrEmpty() || userId!!.toInt() <= 0) {
            showLoginDialog()
        } else {
            if (item.isFavouriteStore == true) {
                val additionalInfo = createAdditionalInfo(
                    "STOREID" to item.id,
                    "STORENAME" to item.nameEn,
                    "STOREADDRESS" to item.addressEn,
                    "CLICK_OPTION" to "RETAILER_STORE_FILTER_POPUP"
                )
                firebaseTrackEvent.saveFirebaseEvent(
                    item.id.toString(),
                    "REMOVE_FAVOURITE_STORE",
                    "RETAILER_DETAIL_PAGE",
                    "NEARBY_HOME_SCREEN", additionalInfo = additionalInfo
                )
                cleverTapUtil.cleverTapNearBy(
                    "REMOVE_FAVOURITE_STORE",
                    "RETAILER_DETAIL_PAGE", additionalInfo
                )
                viewModel.onTriggerEvent(
                    RetailerDetailEvents.OnAddOrRemoveStore(item.id.toString(), "Remove Store", position)
                )
            } else {
                val additionalInfo = createAdditionalInfo(
                    "STOREID" to item.id,
                    "STORENAME" to item.nameEn,
                    "STOREADDRESS" to item.addressEn,
                    "CLICK_OPTION" to "RETAILER_STORE_FILTER_POPUP"
                )
                cleverTapUtil.cleverTapNearBy(
                    "ADD_FAVOURITE_STORE",
                    "RETAILER_DETAIL_PAGE", additionalInfo
                )
                firebaseTrackEvent.saveFirebaseEvent(
                    item.id.toString(),
                    "ADD_FAVOURITE_STORE",
                    "RETAILER_DETAIL_PAGE",
                    "NEARBY_HOME_SCREEN", additionalInfo = additionalInfo
                )
                viewModel.onTriggerEvent(
                    RetailerDetailEvents.OnAddOrRemoveStore(item.id.toString(), "Add Store", position)
                )
            }
        }
    }

    /**
     * Confirming the dialog opens the auth activity and records in the view model that login was
     * started from here.
     */
    private fun showLoginDialog() {
        val openLogin = {
            (requireActivity() as MainActivity).navAuthActivity("Retailer Detail - showLoginDialog")
            viewModel.onTriggerEvent(RetailerDetailEvents.SetIsLoginClick(true))
        }
        CustomDialog.autoLoginDialog(openLogin, requireContext(), getString(R.string.app_name), getString(R.string.addtofavorite), firebaseTrackEvent)
    }

    /**
     * Asks for high-accuracy updates at a 1000 ms interval on the main looper; with neither fine
     * nor coarse permission it returns without requesting anything.
     */
    private fun getLocation() {
        val locationRequest: LocationRequest =
            LocationRequest.Builder(1000).setPriority(Priority.PRIORITY_HIGH_ACCURACY).build()

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        fusedLocationClient.requestLocationUpdates(
            locationRequest,
            locationCallback, Looper.getMainLooper()
        )
    }

    /**
     * Fetches the first page of stores with an empty radius string, so the radius chosen in the
     * distance dialog is not part of this request.
     */
    private fun chooseStoreApi(lat: String, long: String) {
        viewModel.onTriggerEvent(
            RetailerDetailEvents.GetRetailerStores(
                retailerId, Constants.PAGE_SIZE, "1",
                isNearBy, "", lat, long, 0
            )
        )
    }

    /**
     * Does nothing when fine location is already granted; the settings dialog is only reached
     * after an earlier request on this screen has been answered without rationale.
     */
    private fun checkPermissionRequest() {
        if (ContextCompat.checkSelfPermission(
                requireContext(), Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // The first request on this screen is always made. After that, a false rationale means
            // the permission was denied permanently, and the user is sent to the app settings.
            if (!isLocationPermissionRequested || shouldShowRequestPermissionRationale(
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            ) {
                isLocationPermissionRequested = true
                requestPermissionLauncher.launch(
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            } else {
                CustomDialog.redirectToAppSettings(requireContext())
            }
        }
    }

    /**
     * Only the change-location item is handled and consumed; any other item returns false so the
     * menu treats it as unhandled.
     */
    override fun onMenuItemClick(it: MenuItem?): Boolean {
        when (it?.itemId) {
            R.id.changeLocation -> {
                val additionalInfo = createAdditionalInfo(
                    "CURRENT_DISTANCE_RANGE" to DataStoreKeys.SELECTED_RADIUS,
                    "RETAILERID" to retailerId,
                    "retailerName" to retailerNameEn
                )

                firebaseTrackEvent.saveFirebaseEvent(
                    "0",
                    "NEARBY_CHANGE_LOCATION",
                    "RETAILER_DETAIL_PAGE", additionalInfo = additionalInfo
                )

                if (!MethodsUtils.isLocationPermissionGranted(requireContext())) {
                    checkPermissionRequest()
                } else if (!MethodsUtils.isLocationEnabled(requireContext())) {
                    CustomDialog.redirectToAppGPSSettings(requireContext())
                } else {
                    // Stored coordinates win over the device fix, e.g. DataStoreKeys.lat 0.0 with
                    // a device lat of 24.7 sends 24.7.
                    val latitude = if (DataStoreKeys.lat == 0.0) {
                        lat
                    } else DataStoreKeys.lat
                    val longitude = if (DataStoreKeys.long == 0.0) {
                        this.long
                    } else DataStoreKeys.long
                    findNavController().navigate(
                        R.id.action_nearByFragment_to_changeLocationFragment,
                        bundleOf("Latitude" to latitude, "Longitude" to longitude))
                }
                return true
            }
            else -> {
                return false
            }
        }
    }

    /**
     * Maps a store count to badge visibility: 0 hides it, any other value, including negatives,
     * shows it.
     */
    private fun getStoreCountVisibility(storeCount: Int): Int {
        return if (storeCount == 0) View.GONE else View.VISIBLE
    }
}
