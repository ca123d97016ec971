package main.ClicFlyer.presentation.stores

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.View.GONE
import android.view.View.LAYOUT_DIRECTION_RTL
import android.view.View.VISIBLE
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.HomeBanner
import main.ClicFlyer.business.domain.models.Store
import main.ClicFlyer.business.domain.models.defaultStore
import main.ClicFlyer.business.domain.util.StateMessageCallback
import main.ClicFlyer.databinding.FragmentStoresBinding
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.adapter.HomeBannerAdapter
import main.ClicFlyer.presentation.adapter.StoreAdapter
import main.ClicFlyer.presentation.main.fragments.BaseMainFragment
import main.ClicFlyer.presentation.util.AppUtil
import main.ClicFlyer.presentation.util.CheckDeepLinkingUrl
import main.ClicFlyer.presentation.util.DigitUtil
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.disableForSeconds
import main.ClicFlyer.presentation.util.processQueue
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper
import org.greenrobot.eventbus.EventBus

/**
 * Lists one retailer's stores, first unsorted and then once sorted by distance from the first
 * usable location fix. It also shows that retailer's banners in an auto-scrolling carousel and a
 * location-permission strip.
 */
class StoresFragment : BaseMainFragment(), StoreAdapter.StoreInterFace {
    private var _binding: FragmentStoresBinding? = null
    private val binding get() = _binding!!
    private var retailerId: String? = null
    private var retailerNameEn: String? = null
    private var retailerNameLocal: String? = null

    val viewModel: StoresViewModel by viewModels()

    private val mAdapter: StoreAdapter by lazy {
        StoreAdapter(requireContext(), this)
    }

    private var fusedLocationClient: FusedLocationProviderClient? = null
    private var locationRequest: LocationRequest? = null
    private var callingScreen: String? = ""
    private var isStoreListApiCalledWithOutCoords: Boolean = false
    private var isStoreListApiCalledWithCoords: Boolean = false
    private var selectedLanguage = ""
    private lateinit var requestPermissionLauncher: ActivityResultLauncher<String>
    private lateinit var appSettingsLauncher: ActivityResultLauncher<Intent>
    private val coroutineIOScope: CoroutineScope = CoroutineScope(
        Dispatchers.IO
    )
    private var storeScope = CoroutineScope(
        Dispatchers.Main
    )
    private var bannerScrollJob: Job? = null
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            updateDotsIndicator(position)
        }
    }

    private lateinit var dots: Array<ImageView?>
    private var homeBanner = mutableListOf<HomeBanner>()
    private var bannerSize = 0
    private var isBannerDisplayed = false
    private var offerId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // "0" is used when a key is absent. getDataFromBundle may later overwrite these
            // values.
            retailerId = it.getString(RETAILER_ID, "0")
            retailerNameEn = it.getString(RETAILER_NAME_EN, "0")
            retailerNameLocal = it.getString(RETAILER_NAME_LOCAL, "0")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentStoresBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments must be read first, because the list request, the banner request and
        // initView's caller check all use retailerId, offerId and callingScreen.
        getDataFromBundle()
        getStoreListWitOutCoords()
        initView()
        subscribeObservers()
    }

    /**
     * this function is used to get All the data from the navigation arguments
     */
    private fun getDataFromBundle() {
        arguments?.let {
            val args = StoresFragmentArgs.fromBundle(it)

            // Navigation arguments overwrite the "0" defaults set in onCreate.
            retailerId = args.retailerId
            retailerNameEn = args.retailerNameEn
            retailerNameLocal = args.retailerNameLocal
            callingScreen = args.callingScreen
            // Only these two callers show the toolbar and pass an offer id. For every other
            // caller, offerId stays "" in the store and banner requests.
            if (callingScreen == "CALLING_SCREEN_TRENDING_DETAIL" || callingScreen == "CALLING_SCREEN_SELECTED_TAG") {
                offerId = args.offerId
                binding.toolbar.visibility = VISIBLE
            } else {
                binding.toolbar.visibility = GONE
            }
        }
    }

    /**
     * this function used to initialize connect UI components. It sets listener, callbacks, adapters and layout managers.
     */
    private fun initView() {

        // Settings screens usually return RESULT_CANCELED, so both codes re-check permission and
        // refresh the strip after the user comes back.
        appSettingsLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK || result.resultCode == Activity.RESULT_CANCELED) {
                    requestLocationPermission(false)
                }
            }

        // After any answer to the system prompt, LOCATION_PERMISSION_NEVER_BEEN_ASKED is written
        // as "false". A non-empty value therefore means the prompt has been shown at least once.
        // The strip uses this with the rationale check to choose between "continue" and "go to
        // settings".
        requestPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { result ->
                MethodsUtils.createPutSharedPreferenceData(
                    requireContext(), "clicflyerpref",
                    "LOCATION_PERMISSION_NEVER_BEEN_ASKED", "false"
                )
                setUpPermissionStripUI()
                if (result) {
                    firebaseTrackEvent.saveFirebaseEvent(
                        "0",
                        "LOCATIONPERMISSION_ALLOW_CLICK",
                        ""
                    )
                    if (MethodsUtils.isLocationEnabled(requireContext())) {
                        getLocation()
                    }
                } else {
                    //Permission Denied
                    firebaseTrackEvent.saveFirebaseEvent(
                        "0",
                        "LOCATIONPERMISSION_DENY_CLICK",
                        ""
                    )
                }
            }
        // For these callers the permission flow starts as soon as the view is created. It also
        // runs from setMenuVisibility.
        if (callingScreen == "CALLING_SCREEN_TRENDING_DETAIL" || callingScreen == "CALLING_SCREEN_SELECTED_TAG") {
            if (MethodsUtils.getSharedPreferenceData(
                    requireContext(),
                    "clicflyerpref",
                    "DO_NOT_SHOW_LOC_CUSTOM_POPUP"
                )
                    .isNullOrEmpty()
            ) {
                showCustomLocationPermission()
            } else {
                requestLocationPermission(false)
            }
        }
        handleBannerApi()

        with(binding) {
            storesGrid.isFocusable = false
            storesGrid.setHasFixedSize(true)
            storesGrid.layoutManager = LinearLayoutManager(requireContext())
            storesGrid.adapter = mAdapter
            btnPermission.setOnClickListener {
                // The action is picked by matching the button's current text against resource
                // strings. The strip sets that text from getLocalStringValue, so a branch fires
                // only when both sources give the same wording.
                when (btnPermission.text) {
                    getString(R.string.continue_btn) -> {
                        requestPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                    }

                    getString(R.string.text_turn_on) -> {
                        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                        appSettingsLauncher.launch(intent)
                    }

                    getString(R.string.go_to_settings) -> {
                        // Create an intent to open the app settings
                        val intent =
                            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                                data =
                                    Uri.fromParts(
                                        "package",
                                        requireActivity().packageName,
                                        null,
                                    )
                            }
                        // Launch the intent using the registered launcher
                        appSettingsLauncher.launch(intent)
                    }
                }
            }

            coordinatorLayoutTouchFunction()
            // A placeholder list stays shown until a non-empty store list or a store-API result
            // arrives.
            mAdapter.submitList(defaultStore)
            back.setOnClickListener {
                it.disableForSeconds(3L) {
                    findNavController().popBackStack()
                }
            }
        }
    }

    /**
     * This function is responsible for setting up the permission strip UI based on the location permission status and whether
     * the permission has been granted or not. It dynamically updates the UI elements such as text and buttons accordingly
     */
    private fun setUpPermissionStripUI() {
        var permissionHintText = ""
        var permissionStripButton = ""
        val permissionNeverBeenAsked = MethodsUtils.getSharedPreferenceData(
            requireContext(),
            "clicflyerpref",
            "LOCATION_PERMISSION_NEVER_BEEN_ASKED"
        )
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION,
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // With permission granted and GPS on, both strings stay empty, and the strip is hidden
            // further down.
            if (!MethodsUtils.isLocationEnabled(requireContext())) {
                permissionHintText =
                    BaseApplication.app?.getLocalStringValue(
                        "allow_gps_hint",
                        requireContext(),
                    ).toString()

                permissionStripButton =
                    BaseApplication.app?.getLocalStringValue(
                        "text_turn_on",
                        requireContext(),
                    ).toString()
            }
        } else {
            permissionHintText =
                BaseApplication.app?.getLocalStringValue(
                    "allow_permission_hint",
                    requireContext(),
                ).toString()

            // Rationale true means the system will still show its dialog. If the prompt was asked
            // before and there is no rationale, the only route left is app settings. Never asked
            // also falls back to "continue".
            permissionStripButton = if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                BaseApplication.app?.getLocalStringValue(
                    "continue_btn",
                    requireContext(),
                ).toString()
            } else if (!permissionNeverBeenAsked.isNullOrEmpty()) {
                BaseApplication.app?.getLocalStringValue(
                    "go_to_settings",
                    requireContext(),
                ).toString()
            } else {
                BaseApplication.app?.getLocalStringValue(
                    "continue_btn",
                    requireContext(),
                ).toString()
            }
        }

        // The strip is not updated while storeScope is cancelled, which is the time between a
        // banner touch and its ACTION_UP or ACTION_CANCEL.
        if (storeScope.isActive) {
            storeScope.launch {
                withContext(Dispatchers.Main) {
                    binding.permissionStripText.text = permissionHintText
                    binding.btnPermission.text = permissionStripButton
                    if (permissionHintText.isEmpty()) {
                        binding.clPermissionStrip.visibility = GONE
                    } else {
                        binding.clPermissionStrip.visibility = VISIBLE
                    }
                }
            }
        }
    }

    /**
     * This function configures the touch behavior of a coordinate layout containing a ViewPager2.
     */

    private fun coordinatorLayoutTouchFunction() {
        val isRtl = resources.configuration.layoutDirection == LAYOUT_DIRECTION_RTL
        var initialX = 0f
        var initialY = 0f
        val swipeThreshold = 100

        binding.viewpager.getChildAt(0).setOnTouchListener { v, event ->
            storeScope.cancel()

            // Adjust event x-coordinate for RTL layouts
            if (isRtl) {
                // Mirrors x to (width - x) so deltaX is measured in flipped coordinates. The RTL
                // branches below are written against these mirrored values.
                event.setLocation(v.width - event.x, event.y)
            }

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    initialX = event.x
                    initialY = event.y
                    EventBus.getDefault().post("isUserInputDisabled")
                }

                MotionEvent.ACTION_UP -> {
                    val deltaX = event.x - initialX
                    val deltaY = event.y - initialY
                    val touchSlop = ViewConfiguration.get(binding.viewpager.context).scaledTouchSlop

                    // A tap is movement under the system touch slop on both axes. It counts as a
                    // click on the banner at the current page index.
                    if (kotlin.math.abs(deltaX) < touchSlop && kotlin.math.abs(deltaY) < touchSlop) {
                        // Click event
                        onBannerClick(homeBanner[binding.viewpager.currentItem])
                    }

                    enableParentViewPager()
                }

                MotionEvent.ACTION_CANCEL -> {
                    enableParentViewPager()
                }
                MotionEvent.ACTION_MOVE -> {
                    val deltaX = event.x - initialX
                    when {
                        // Makes the carousel circular. A drag past 100 raw pixels towards a
                        // missing neighbour jumps to the other end without animation. For example,
                        // with bannerSize 3 at item 0 in LTR, a 120 px right drag jumps to item 2.
                        deltaX > swipeThreshold -> { // Swipe right
                            if (isRtl) {
                                if (binding.viewpager.currentItem == bannerSize - 1) {
                                    binding.viewpager.setCurrentItem(0, false)
                                }
                            } else {
                                if (binding.viewpager.currentItem == 0) {
                                    binding.viewpager.setCurrentItem(bannerSize - 1, false)
                                }
                            }
                        }

                        deltaX < -swipeThreshold -> { // Swipe left
                            if (isRtl) {
                                if (binding.viewpager.currentItem == 0) {
                                    binding.viewpager.setCurrentItem(bannerSize - 1, false)
                                }
                            } else {
                                if (binding.viewpager.currentItem == bannerSize - 1) {
                                    binding.viewpager.setCurrentItem(0, false)
                                }
                            }
                        }
                    }
                }
            }
            // Returning false leaves the event unconsumed, so ViewPager2 still does its own
            // paging. This listener only adds tap detection and wraparound on top of it.
            // Undo the mirroring so the pager handles the original coordinates.
            if (isRtl) {
                event.setLocation(v.width - event.x, event.y)
            }
            false
        }
    }

    /**
     * This function is responsible for enabling the parent ViewPager2 and starting the automatic scrolling
     * of banners if there are any banners.
     */
    private fun enableParentViewPager() {
        // A fresh scope is needed because the previous one was cancelled on touch. Jobs launched
        // on the old scope stay cancelled, and only the new auto-scroll loop runs here.
        storeScope = CoroutineScope(Dispatchers.Main)
        if (bannerSize != 0) {
            startBannerAutoScroll()
        }
        EventBus.getDefault().post("isUserInputEnabled")
    }

    /**
     * This function initiates the automatic scrolling of banners in the ViewPager2 using coroutines.
     * It sets up a loop that continuously scrolls the banners based on their duration or a default duration.
     */
    private fun startBannerAutoScroll() {
        // The loop ends when storeScope is cancelled or a newer loop replaces it. Every interval
        // uses the first banner's duration string parsed as milliseconds, so "3000" gives 3 s. An
        // empty duration gives 5000 ms. View events and page advances happen only while the
        // fragment is resumed and visible.
        bannerScrollJob?.cancel()
        bannerScrollJob = storeScope.launch(Dispatchers.Main) {
            while (true) {
                if (isResumed && isVisible) {
                    onBannerView(homeBanner[binding.viewpager.currentItem])
                }
                val scrollInterval = if (homeBanner[0].duration.isNotEmpty()) {
                    homeBanner[0].duration.toLong()
                } else {
                    5000L
                }
                delay(scrollInterval)

                if (isResumed && isVisible) {
                    // Wraps with modulo. With bannerSize 3, item 2 advances to 0.
                    val nextItem = (binding.viewpager.currentItem + 1) % bannerSize
                    binding.viewpager.setCurrentItem(nextItem, false)
                }
            }
        }
    }

    /**
     * This function handles the request for location permissions.
     * It checks if the permission has already been granted and takes appropriate actions based on the result.
     * If permission is not granted, it may request permission.
     */
    private fun requestLocationPermission(requestPermission: Boolean) {
        storeScope.launch {
            // Runs on storeScope, so the whole check is skipped if that scope is cancelled at call
            // time.
            delay(300)
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION,
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                if (MethodsUtils.isLocationEnabled(requireContext())) {
                    getLocation()
                }
            } else {
                // When the prompt was asked before and no rationale is shown, the flag is cleared
                // to "" and the system prompt is launched again. The launcher callback then writes
                // "false" back.
                if (!MethodsUtils.getSharedPreferenceData(
                        requireContext(), "clicflyerpref",
                        "LOCATION_PERMISSION_NEVER_BEEN_ASKED"
                    ).isNullOrEmpty() && !shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)
                ) {
                    MethodsUtils.createPutSharedPreferenceData(
                        requireContext(), "clicflyerpref",
                        "LOCATION_PERMISSION_NEVER_BEEN_ASKED", ""
                    )
                    requestPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                }
                firebaseTrackEvent.saveFirebaseEvent("", "LOCATION_PERMISSION_VIEW", "")
                // True only from the custom dialog's Continue button.
                if (requestPermission) {
                    requestPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                }
            }

            // set permission UI
            if (!requestPermission) setUpPermissionStripUI()
        }
    }

    /**
     * This function triggers the event to fetch the list of stores without considering their coordinates.
     * It triggers the OnStoreList event with the retailer's ID and other relevant parameters.
     */
    private fun getStoreListWitOutCoords() {
        // The flag lives on the fragment, not the view. The coordinate-less request is therefore
        // sent once even if the view is created again.
        if (!isStoreListApiCalledWithOutCoords) {
            isStoreListApiCalledWithOutCoords = true
            viewModel.onTriggerEvent(StoresEvents.OnStoreList(retailerId.toString(), offerId, "", ""))
        }
    }

    /**
     * This function initializes the location request with the desired update interval etc and set the priority.
     * It then initializes the fused location provider client and starts listening for location updates.
     * It also sets up the UI to indicate that location search is in progress.
     */
    private fun getLocation() {
        // The window ignores touches and focus until the first distance-sorted list is posted, or
        // a fix finds no stores to sort. The flags are cleared only in getStoreListingWithLocation.
        if (!isStoreListApiCalledWithCoords && isAdded && activity != null) {
            requireActivity().window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            )
            requireActivity().window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            )
            binding.progressBar.visibility = VISIBLE
        }
        // Asks for high-accuracy fixes about every 1000 ms.
        locationRequest =
            LocationRequest.Builder(1000).setPriority(Priority.PRIORITY_HIGH_ACCURACY).build()
        // Removes the earlier registration of the same callback before requesting again, so
        // repeated calls do not stack update streams.
        if (fusedLocationClient != null) {
            fusedLocationClient!!.removeLocationUpdates(locationCallback)
        } else {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())
        }
        // Either fine or coarse permission is enough to request updates.
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION,
            ) != PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION,
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        fusedLocationClient!!.requestLocationUpdates(
            locationRequest!!,
            locationCallback,
            Looper.getMainLooper(),
        )
    }

    /**
     * A callback for location updates.
     * It retrieves latitude and longitude from the location result and calls getStoreListingWithLocation for each location.
     */

    private val locationCallback =
        object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                // A result may hold several fixes. Only the first one that arrives after the store
                // list has loaded is used, because isStoreListApiCalledWithCoords then turns true.
                for (location in locationResult.locations) {
                    getStoreListingWithLocation(location.latitude, location.longitude)
                }
            }
        }

    /**
     * This function is triggered when the menu visibility of the fragment changes.
     * It checks if the fragment is added and binding is available.
     * If menuVisible is true, it shows a custom location permission dialog if the DO_NOT_SHOW_LOC_CUSTOM_POPUP
     * preference is not set, otherwise it requests location permission.
     * If menuVisible is false, it removes location update.
     */

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        // setMenuVisibility can be called before the view exists or after it is gone, so it is
        // guarded on the binding.
        if (isAdded && _binding != null) {
            if (menuVisible) {
                if (MethodsUtils.getSharedPreferenceData(
                        requireContext(),
                        "clicflyerpref",
                        "DO_NOT_SHOW_LOC_CUSTOM_POPUP"
                    )
                        .isNullOrEmpty()
                ) {
                    showCustomLocationPermission()
                } else {
                    requestLocationPermission(false)
                }
            } else {
                // Not visible, remove update
                if (fusedLocationClient != null && locationRequest != null) {
                    fusedLocationClient!!.removeLocationUpdates(locationCallback)
                }
            }
        }
    }

    /**
     * This function retrieves the list of stores based on the provided latitude and longitude.
     * It calculates the distance between each store and the current location using the distance function from AppUtil.
     * It then sorts the store list based on distance and updates the UI accordingly.
     */

    private fun getStoreListingWithLocation(
        latitude: Double,
        longitude: Double,
    ) {
        if (isResumed && isVisible) {
            // Sorting happens once per fragment instance and needs the coordinate-less list to be
            // already loaded. A fix that finds no stores (none loaded yet, an empty list or a
            // failed load) sorts nothing and gives the window its input back.
            if (!viewModel.state.value?.storeList.isNullOrEmpty() && !isStoreListApiCalledWithCoords) {
                isStoreListApiCalledWithCoords = true
                fusedLocationClient?.removeLocationUpdates(locationCallback)
                val currentList = viewModel.state.value?.storeList ?: mutableListOf()
                for (store in currentList) {
                    // Calculate the distance for each store
                    val storeLatitude = store.lat ?: 0.0
                    // Stores with a null latitude or longitude are measured as if at 0.0, 0.0.
                    val storeLongitude = store.longitute ?: 0.0
                    store.distance = AppUtil.distance(latitude, longitude, storeLatitude, storeLongitude)
                }
                // sortedBy returns a new list, which replaces the state's storeList so later
                // position lookups match the sorted order.
                viewModel.state.value?.storeList =
                    viewModel.state.value?.storeList?.sortedBy { it.distance } as MutableList<Store>
                // Posting defers the submit, the window-flag clearing and hiding the progress bar
                // to the list view's message queue.
                binding.storesGrid.post {
                    val filteredList = viewModel.state.value?.storeList ?: mutableListOf()
                    mAdapter.submitList(filteredList)
                    mAdapter.notifyDataSetChanged()
                    requireActivity().window.clearFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    )
                    requireActivity().window.clearFlags(
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    )
                    binding.progressBar.visibility = GONE
                }
            } else if (viewModel.state.value?.storeList.isNullOrEmpty()) {
                requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                binding.progressBar.visibility = GONE
            }
        }
    }

    /**
     * This function is triggered to handle banner API.
     * It sends an event to the view model to fetch banners for the given retailer ID and offer ID.
     */
    private fun handleBannerApi() {
        viewModel.onTriggerEvent(StoresEvents.OnBanner(retailerId.toString(), offerId))
    }

    /**
     * This function observes the state changes and updates the UI accordingly.
     * It handles the loading state, process queues, displays banners if they exist, updates language-specific UI elements,
     * and handles store API responses.
     */
    private fun subscribeObservers() {
        viewModel.state.observe(viewLifecycleOwner) { state ->
            // Handle loading state
            uiCommunicationListener.displayProgressBar(state.isLoading)

            processQueue(
                context = context,
                queue = state.queue,
                object : StateMessageCallback {
                    override fun removeMessageFromStack() {
                        // A host-resolution failure retries the banner request, and a message
                        // equal to server_error triggers logout. Only other messages pop the queue
                        // head here.
                        if (state.queue.isNotEmpty()) {
                            when (state.queue.element().response.message) {
                                "Unable to resolve host \"api.example\": No address associated with hostname" -> {
                                    handleBannerApi()
                                }

                                getString(
                                    R.string.server_error,
                                ) -> {
                                    viewModel.onTriggerEvent(StoresEvents.OnLogout)
                                }

                                else -> {
                                    viewModel.onTriggerEvent(StoresEvents.OnRemoveHeadFromQueue)
                                }
                            }
                        }
                    }
                },
            )

            // Handle banners
            val bannerList = state.banners
            // After the first non-empty list, every state emission with banners rebuilds the
            // pager, dots and auto-scroll.
            if (!isBannerDisplayed) {
                if (bannerList.isEmpty()) {
                    binding.fmBanners.visibility = GONE
                } else {
                    isBannerDisplayed = true
                    binding.fmBanners.visibility = VISIBLE
                    displayBanners(bannerList)
                }
            } else {
                if (bannerList.isNotEmpty()) {
                    binding.fmBanners.visibility = VISIBLE
                    displayBanners(bannerList)
                } else {
                    binding.fmBanners.visibility = GONE
                }
            }

            // Handle selected language
            val whichLanguage = state.selectedLanguage
            // A null language from state falls back to the current locale. Only "ar" selects the
            // local retailer name.
            selectedLanguage = whichLanguage ?: DefaultLocaleHelper.getInstance(requireContext()).getCurrentLocale()
            setHeaderTitle()
            mAdapter.updateLanguage(selectedLanguage)

            // Handle store API
            if (state.isStoreApiCalled) {
                viewModel.updateIsStoreApiCalled(false)
                mAdapter.submitList(state.storeList)
            } else if (state.storeList.isNotEmpty()) {
                mAdapter.submitList(state.storeList)
            }
        }
    }

    /**
     * This function sets the header title based on the selected language.
     */
    private fun setHeaderTitle() {
        if (selectedLanguage == "ar") {
            binding.title.text = retailerNameLocal
        } else {
            binding.title.text = retailerNameEn
        }
    }

    /**
     * This function displays banners based on the provided list of home banners.
     * It filters the banners based on certain criteria such as screen ID and retailer ID, sets up the ViewPager with the filtered banners,
     * adds dots indicator, and starts auto-scrolling if there are any banners.
     */
    private fun displayBanners(homeBanner: List<HomeBanner>) {
        // Keeps banners with screenID 4 whose retailerId equals the numeric retailerId. For
        // example, "12" keeps banners for retailer 12. A non-numeric id keeps none.
        if (retailerId != null) {
            val bannerLst =
                homeBanner.filter {
                    val retailerId: Int? = retailerId?.toIntOrNull()
                    it.screenID == 4 && if (retailerId != null) it.retailerId == retailerId else false
                }
            binding.fmBanners.visibility = if (bannerLst.size > 0) VISIBLE else GONE

            // The touch handler and auto-scroll both index this field by the pager's current item.
            this.homeBanner = bannerLst as MutableList<HomeBanner>
            bannerSize = bannerLst.size
            // Dots are hidden for zero or one banner.
            binding.dotsLayout.visibility = if (bannerSize <= 1) GONE else VISIBLE
            // Must be sized before addDotsIndicator and updateDotsIndicator index into it.
            dots = arrayOfNulls(bannerSize)

            val adapter = HomeBannerAdapter(bannerLst)
            binding.viewpager.adapter = adapter
            // Fades pages by offset. A page half off-screen (position 0.5) has alpha 0.5.
            binding.viewpager.setPageTransformer { page, position ->
                page.alpha = 1 - abs(position)
            }

            addDotsIndicator()

            if (bannerSize != 0) {
                startBannerAutoScroll()
            }

            binding.viewpager.unregisterOnPageChangeCallback(pageChangeCallback)
            binding.viewpager.registerOnPageChangeCallback(pageChangeCallback)
        }
    }

    /**
     * This function adds dots indicator to the dotsLayout based on the bannerSize.
     */
    private fun addDotsIndicator() {
        binding.dotsLayout.removeAllViews()
        for (i in 0 until bannerSize) {
            dots[i] = ImageView(requireContext())
            dots[i]?.setImageResource(R.drawable.ic_active_dot)
            // Padding is in raw pixels.
            dots[i]?.setPadding(8, 8, 8, 8)
            binding.dotsLayout.addView(dots[i])
        }
        updateDotsIndicator(0)
    }

    /**
     * This function updates the dots indicator based on the selected position.
     */
    private fun updateDotsIndicator(position: Int) {
        for (i in 0 until bannerSize) {
            dots[i]?.setImageResource(
                if (i == position) R.drawable.ic_active_dot else R.drawable.ic_non_active_dot,
            )
        }
    }

    /**
     * This function is triggered when a banner is clicked.
     * It checks whether the banner is a video banner or not.
     * If it's a video banner, it navigates to the video player screen.
     * Otherwise, it checks for deep linking URL and sets the click event accordingly.
     * It also triggers Firebase and CleverTap events for tracking the banner click.
     */
    private fun onBannerClick(item: HomeBanner) {
        // The returned event name feeds both tracking calls below. Video banners open the player,
        // and other banners go through the deep-link check.
        val click = if (item.isVideoBanner == true) {
            goToVideoPlayer(item.videoBanner)
            "BANNERVIDEO_CLICK"
        } else {
            CheckDeepLinkingUrl.checkDeepLinkingUrl(item.targetUrl, requireActivity(), false, firebaseTrackEvent, appDataStoreManager)
            "BANNERIMAGE_CLICK"
        }
        firebaseTrackEvent.saveFirebaseEvent(
            item.imageListId.toString(),
            click,
            "RETAILER DETAIL",
        )

        cleverTapUtil.cleverTabBannerImageViewClick(
            item.imageListId,
            item.targetUrl,
            item.image,
            "RETAILER STORE LIST PAGE",
            click,
        )
    }

    /**
     * This function navigates to the video player screen with the provided video URL.
     */
    private fun goToVideoPlayer(videoBanner: String?) {
        val bundle = Bundle()
        bundle.putString("videoUrl", videoBanner)
        findNavController().navigate(R.id.action_homeFragment_to_videoPlayerFragment, bundle)
    }

    /**
     * This function is triggered when a banner is viewed.
     * It sets the click event based on whether the banner is a video banner or not.
     * It also triggers Firebase events and CleverTap events for tracking the banner view.
     */
    private fun onBannerView(item: HomeBanner) {
        val click =
            if (item.isVideoBanner == true) {
                "BANNERVIDEO_VIEW"
            } else {
                "BANNERIMAGE_VIEW"
            }
        firebaseTrackEvent.saveFirebaseEvent(
            item.imageListId.toString(),
            click,
            "RETAILER DETAIL",
        )

        cleverTapUtil.cleverTabBannerImageViewClick(
            item.imageListId,
            item.targetUrl,
            item.image,
            "RETAILER STORE LIST PAGE",
            click,
        )
    }

    /**
     * This function is called when the fragment is destroyed.
     * It cleans up resources such as removing location updates and canceling coroutine scopes.
     */
    override fun onDestroy() {
        // Stops location updates and cancels both scopes, so any running auto-scroll or permission
        // check ends with the fragment.
        super.onDestroy()
        fusedLocationClient?.removeLocationUpdates(locationCallback)
        coroutineIOScope.cancel()
        storeScope.cancel()
        _binding = null
    }

    /**
     * This function navigates to the store detail fragment when a store item is clicked.
     */
    override fun onItemClick(item: Store, position: Int) {
        // An empty or null id is stored as "0" before it is parsed to an Int.
        retailerId = if (retailerId.isNullOrEmpty()) "0" else retailerId
        cleverTapUtil.cleverTabStoreClick(
            item.id,
            item.nameEn,
            DigitUtil.safeIntZero(retailerId!!.toInt()),
            retailerNameEn,
            item.distance!!.toFloat(),
            "RETAILER STORE LIST PAGE",
        )
        //Firebase Event Add
        firebaseTrackEvent.saveFirebaseEvent(
            item.id.toString(),
            "STORE_CLICK",
            "RETAILER DETAIL",
        )
        val action_storeList_to_storeDetailFragment = R.id.action_storeList_to_storeDetailFragment
        val navController = findNavController()
        val currentDestination = navController.currentDestination
        // Navigates only if the current destination owns this action. A second tap after
        // navigation has already left this screen does nothing.
        val action = currentDestination?.getAction(action_storeList_to_storeDetailFragment)
        if (action != null) {
            // Location updates stop before leaving this screen.
            fusedLocationClient?.removeLocationUpdates(locationCallback)
            val argsBundle = bundleOf(
                "storeid" to item.id.toString(),
                "distance" to item.distance.toString(),
            )
            navController.navigate(action_storeList_to_storeDetailFragment, argsBundle)
        }
    }

    /**
     * This function shows the WhatsApp contacts of a store when its WhatsApp icon is clicked.
     */
    override fun onWhatsAppClick(item: Store, position: Int) {
        cleverTapUtil.cleverTabStoreContactIconClick(
            item.id,
            item.nameEn,
            DigitUtil.safeIntZero(if (!retailerId.isNullOrEmpty()) retailerId?.toInt() else 0),
            retailerNameEn,
            "WHATSAPP",
            item.distance!!.toFloat(),
            "RETAILER STORE DETAIL PAGE",
        )
        // Contacts are read from the view model's list by adapter position, which matches the
        // adapter only when both hold the same list.
        val whatsAppNumbers = viewModel.state.value?.storeList?.get(position)?.flyerStoresWhatsappContact
        MethodsUtils.whatsAppAlert(requireActivity(), whatsAppNumbers)
    }

    /**
     * This function shows the email address of a store when its email icon is clicked.
     */
    override fun onEmailClick(item: Store, position: Int) {
        retailerId = if (retailerId.isNullOrEmpty()) "0" else retailerId
        cleverTapUtil.cleverTabStoreContactIconClick(
            item.id,
            item.nameEn,
            DigitUtil.safeIntZero(if (!retailerId.isNullOrEmpty()) retailerId?.toInt() else 0),
            retailerNameEn,
            "MAIL",
            item.distance!!.toFloat(),
            "RETAILER STORE DETAIL PAGE",
        )
        val emailAddress = viewModel.state.value?.storeList?.get(position)?.email
        MethodsUtils.emailAlert(requireActivity(), emailAddress!!)
    }

    /**
     * This function shows the phone contacts of a store when its phone icon is clicked.
     */
    override fun onPhoneClick(item: Store, position: Int) {
        retailerId = if (retailerId!!.isEmpty()) "0" else retailerId
        cleverTapUtil.cleverTabStoreContactIconClick(
            item.id,
            item.nameEn,
            retailerId!!.toInt(),
            retailerNameEn,
            "CALL",
            item.distance!!.toFloat(),
            "RETAILER STORE DETAIL PAGE",
        )
        val calls = viewModel.state.value?.storeList?.get(position)?.flyerStoresCallContact
        MethodsUtils.callAlert(requireActivity(), calls)
    }

    /**
     * This function shows the website of a store when its website icon is clicked.
     */
    override fun onWebClick(item: Store, position: Int) {
        retailerId = if (retailerId!!.isEmpty()) "0" else retailerId
        cleverTapUtil.cleverTabStoreContactIconClick(
            item.id,
            item.nameEn,
            retailerId!!.toInt(),
            retailerNameEn,
            "WEBSITE",
            item.distance!!.toFloat(),
            "RETAILER STORE DETAIL PAGE",
        )
        val url = viewModel.state.value?.storeList?.get(position)?.website
        MethodsUtils.webAlert(requireActivity(), url!!)
    }

    /**
     * This function is triggered when the “Get Direction” button of a store item is clicked.
     */
    override fun onGetDirection(item: Store, position: Int) {
    }

    /**
     * This function is triggered when the favorite button of a store item is clicked.
     */
    override fun onFavClicked(item: Store, position: Int) {
    }

    /**
     * This function is triggered when the “View Store Flyer” button of a store item is clicked.
     */
    override fun onViewStoreFlyer(item: Store, position: Int) {
    }

    /**
     * Shows the custom location permission dialog and handles user actions for not now and continue button in dialog
     */
    private fun showCustomLocationPermission() {
        // The dialog is not cancelable, so the user must choose. Both buttons set
        // DO_NOT_SHOW_LOC_CUSTOM_POPUP, so it is shown at most once. Not Now only refreshes the
        // strip, while Continue launches the system prompt.
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_location_permission)
        dialog.setCancelable(false)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val titleText = dialog.findViewById<TextView>(R.id.popUpTitle)
        val btnContinue = dialog.findViewById<TextView>(R.id.btnContinue)
        val btnNotNow = dialog.findViewById<TextView>(R.id.btnNotNow)

        titleText.text =
            BaseApplication.app?.getLocalStringValue(
                "loc_custom_popup_title",
                requireContext(),
            ).toString()

        btnNotNow.text =
            BaseApplication.app?.getLocalStringValue(
                "not_now",
                requireContext(),
            ).toString()

        btnContinue.text =
            BaseApplication.app?.getLocalStringValue(
                "continue_btn",
                requireContext(),
            ).toString()

        btnNotNow.setOnClickListener {
            setUpPermissionStripUI()
            MethodsUtils.createPutSharedPreferenceData(
                requireContext(), "clicflyerpref",
                "DO_NOT_SHOW_LOC_CUSTOM_POPUP", "true"
            )
            dialog.dismiss()
        }

        btnContinue.setOnClickListener {
            requestLocationPermission(true)
            MethodsUtils.createPutSharedPreferenceData(
                requireContext(), "clicflyerpref",
                "DO_NOT_SHOW_LOC_CUSTOM_POPUP", "true"
            )
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * The three string keys written by newInstance are the ones onCreate reads.
     */
    companion object {
        const val RETAILER_ID = "retailerId"
        const val RETAILER_NAME_EN = "retailerNameEn"
        const val RETAILER_NAME_LOCAL = "retailerNameLocal"
        const val CAN_NOTIFICATION_PRESENT = "canPresentNotification"

        fun newInstance(
            retailerId: String,
            retailerNameEn: String,
            retailerNameLocal: String,
            canPresentNotification: Boolean,
        ): StoresFragment {
            val fragment = StoresFragment()
            val bundle = Bundle()
            bundle.putString(RETAILER_ID, retailerId)
            bundle.putString(RETAILER_NAME_EN, retailerNameEn)
            bundle.putString(RETAILER_NAME_LOCAL, retailerNameLocal)
            bundle.putBoolean(CAN_NOTIFICATION_PRESENT, canPresentNotification)
            fragment.arguments = bundle
            return fragment
        }
    }
}
