/*
 * Shows retailer stores on a Google map with a bottom-sheet list, centred on a chosen location,
 * the device location or the city. Arguments and navigation args pick the mode and which controls
 * show; initView registers launchers, wires the taps and requests a first store page without
 * waiting for a location, and the fused location callback requests once more with the first
 * reading. The NearByViewModel state observer fills the list and, while mapUpdated is false, calls
 * setCoordinates, which picks a centre and has moveMyLocationTo redraw markers, circle and camera.
 * Location, store filter and distance are shared through the activity-scoped
 * RetailerDetailViewModel and the global DataStoreKeys fields.
 */
package main.ClicFlyer.presentation.nearBy

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.PopupMenu
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.databinding.FragmentNearByBinding
import main.ClicFlyer.presentation.adapter.ChooseRetailerAdapter
import main.ClicFlyer.presentation.adapter.StoreAdapter
import main.ClicFlyer.presentation.detail.retailer.RetailerDetailFragment
import main.ClicFlyer.presentation.detail.retailer.RetailerDetailViewModel
import main.ClicFlyer.presentation.main.MainActivity
import main.ClicFlyer.presentation.main.fragments.BaseMainFragment
import main.ClicFlyer.presentation.util.MethodsUtils
import android.location.Location
import android.widget.Toast
import kotlinx.coroutines.delay
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import main.ClicFlyer.business.domain.models.RetailerStoresCoordinates
import main.ClicFlyer.business.domain.util.StateMessageCallback
import main.ClicFlyer.presentation.util.processQueue
import android.view.Gravity
import androidx.core.view.isVisible
import main.ClicFlyer.presentation.session.SessionState
import main.ClicFlyer.presentation.util.DataStoreKeys
import main.ClicFlyer.presentation.util.DigitUtil
import main.ClicFlyer.presentation.util.createAdditionalInfo
import main.ClicFlyer.presentation.util.disableForSeconds
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper
import android.Manifest
import android.net.Uri
import android.provider.Settings
import androidx.core.content.res.ResourcesCompat
import androidx.navigation.fragment.findNavController
import main.ClicFlyer.business.domain.models.RetailerStoreList
import main.ClicFlyer.presentation.util.CustomDialog
import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.util.DividerItemDecoration
import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.os.Looper
import androidx.core.app.ActivityCompat
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import org.greenrobot.eventbus.EventBus
import main.ClicFlyer.business.domain.models.RetailerTab
import main.ClicFlyer.business.domain.models.Store
import android.view.MenuItem
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.ln
import android.app.Dialog
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.Window
import android.widget.TextView
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.SettingsClient

/**
 * Hosts the map and the store list. It is its own map-ready callback, the listener for store rows
 * and retailer-chooser rows, and the popup-menu click handler, so every user action on this screen
 * lands in this class.
 */
class NearByFragment : BaseMainFragment(), OnMapReadyCallback,
    StoreAdapter.StoreInterFace, ChooseRetailerAdapter.ChooseRetailerInterFace,
    PopupMenu.OnMenuItemClickListener {

    /**
     * Argument keys written by newInstance. RETAILER_ID, RETAILER_NAME_EN and RETAILER_NAME_LOCAL
     * match the literal keys initView reads, and STORE_ID matches the key onViewCreated reads, so
     * renaming one side breaks the hand-off.
     */
    companion object {
        const val CAN_NOTIFICATION_PRESENT = "canPresentNotification"
        private const val DEFAULT_ZOOM = 12.0f
        const val RETAILER_ID = "retailerId"
        const val RETAILER_NAME_EN = "retailerNameEn"
        const val RETAILER_NAME_LOCAL = "retailerNameLocal"
        const val STORE_ID = "storeId"

        /**
         * Builds a fragment whose arguments carry the retailer, its names in both languages, the
         * notification flag and a store id; a storeId of 0 makes the screen list every store
         * rather than a single one.
         */
        fun newInstance(
            retailerId: String,
            retailerNameEn: String,
            retailerNameLocal: String,
            canPresentNotification: Boolean,
            storeId: Int
        ): NearByFragment {
            val fragment = NearByFragment()
            val bundle = Bundle()
            bundle.putString(RETAILER_ID, retailerId)
            bundle.putString(RETAILER_NAME_EN, retailerNameEn)
            bundle.putString(RETAILER_NAME_LOCAL, retailerNameLocal)
            bundle.putBoolean(CAN_NOTIFICATION_PRESENT, canPresentNotification)
            bundle.putInt(STORE_ID, storeId)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Scoped to this fragment, so the retailer selection and page number live as long as the
     * fragment, not just its view.
     */
    internal val viewModel: NearByViewModel by viewModels()
    /**
     * Not tied to the view lifecycle: every launch in this class runs on the main thread and stays
     * alive until onDestroy cancels the scope.
     */
    internal val coroutineScope = CoroutineScope(Dispatchers.Main)
    private var fusedLocationClient: FusedLocationProviderClient? = null
    /**
     * Created lazily because requireContext only works once the fragment is attached, so the first
     * access must come after attachment.
     */
    internal val mAdapter: StoreAdapter by lazy { StoreAdapter(requireContext(), this) }
    /**
     * Set when a camera move starts from a user gesture and cleared by the camera-idle listener,
     * which then marks the distance label as no longer matching the view.
     */
    private var isGestureStarted: Boolean = false
    private var isLoading: Boolean = false
    /**
     * Sent with every store request. Inside RetailerDetailFragment it comes from the shared view
     * model, otherwise from the isNearBy argument, and a distance choice sets it true for any
     * radius other than 5.
     */
    internal var isNearBy: Boolean = false
    /**
     * The radius circle currently drawn; moveMyLocationTo removes it before drawing a new one, so
     * at most one circle stays on the map.
     */
    private var locationCircle: Circle? = null
    /**
     * Offer filter sent with store requests, 0 meaning none. It is read from the int argument and
     * falls back to the navigation args or a string argument when that gives 0.
     */
    internal var offerId: Int = 0
    internal var screenName: String? = null
    private var locationRequest: LocationRequest? = null


    private val chooseRetailerAdapter: ChooseRetailerAdapter by lazy {
        ChooseRetailerAdapter(requireContext(), this)
    }
    private var retailerNameEn: String? = null
    private var retailerNameLocal: String? = null
    private var retailerId: String = "0"

    private var page : Int =1

    internal var _binding: FragmentNearByBinding? = null
    internal val binding get() = checkNotNull(_binding)

    /**
     * Markers now on the map, current-location marker included; used to skip store markers at a
     * position already drawn and to build the camera bounds.
     */
    internal var markers: MutableList<Marker> = mutableListOf()
    var myLocationButton: View? = null
    /**
     * Latest device position from the location callback; the my-location button uses it to decide
     * whether the map needs re-centring.
     */
    internal var currentLocLatLng: LatLng? = null
    private var googleMap: GoogleMap? = null
    /**
     * False means the next store list that arrives redraws the map; the observer sets it true
     * after one redraw. Reload paths in this class set it false first, while paging does not, so
     * later pages leave the map alone.
     */
    internal var mapUpdated = false
    /**
     * Guards against registering the GPS receiver twice if onCreateView runs again; onDestroy
     * unregisters it and clears the flag.
     */
    private var isReceiverRegistered = false
    /**
     * Set in onCreateView; initView adds its state callback to it, so onCreateView has to run
     * first.
     */
    private lateinit var bottomSheet: BottomSheetBehavior<View>

    private var selectAllTv: ImageButton? = null
    /**
     * True while the map is maximised; the zoom button toggles it and picks its icon from it.
     */
    private var isTranslationApplied: Boolean = false
    /**
     * Registered in initLocation; launching it before initView has run fails because the lateinit
     * is still unset.
     */
    private lateinit var requestPermissionLauncher: ActivityResultLauncher<String>
    internal var currentLocationMarker: Marker? = null
    private lateinit var appSettingsLauncher: ActivityResultLauncher<Intent>
    internal var myLocationMarker: Marker? = null
    internal val retailerViewModel: RetailerDetailViewModel by activityViewModels()
    /**
     * 0 shows every store; any other value limits both the list rows and the map markers to the
     * store with that id.
     */
    internal var storeId : Int? =0
    /**
     * From IS_FROM_SELECTED_STORE; on the trending-detail and all-offers screens it also hides the
     * menu, change-location and distance controls.
     */
    private var isFromSelectedStore: Boolean = false
    private var firebaseAnalytics: FirebaseAnalytics? = null
    /**
     * Blocks a second page request while one is in flight; the state observer clears it when the
     * next store list arrives.
     */
    private var isScrollApiCalled: Boolean = false
    /**
     * Latest camera update, kept even when the throttle skips animating it, so the zoom toggle can
     * replay it after resizing the map.
     */
    private var lastCameraUpdate: CameraUpdate? = null
    private var lastCameraUpdateTime: Long = 0L
    /**
     * Onboarding country from the session; its first city names the empty-list message and its
     * first language sets languageId.
     */
    private var onBoardingInfo: Country? = null

    /**
     * Callback function for location updates from the FusedLocationProviderClient.
     * This callback is executed when new location data is available.
     * The locationResult object contains information about the received location updates.
     *
     * @see LocationCallback
     * @see LocationResult
    */
    private val locationCallback = object : LocationCallback() {
        // Every reading in the batch is handled in order, so with several readings the last one
        // ends up in currentLocLatLng.
        override fun onLocationResult(locationResult: LocationResult) {
            for (location in locationResult.locations) {
                val latitude = location.latitude
                val longitude = location.longitude
                currentLocLatLng = LatLng(latitude, longitude)
                val onLocChangeLatLng = retailerViewModel.latLang.value
                // The reading is copied into both view models only while no usable location is
                // shared; a zero in either coordinate counts as unset. Example: shared (0.0, 0.0)
                // is replaced by (24.71, 46.67), while a location already picked on another screen
                // is kept.
                if (onLocChangeLatLng == null || onLocChangeLatLng.latitude == 0.0 || onLocChangeLatLng.longitude == 0.0){
                    viewModel.updateLatLong(latitude, longitude)
                    retailerViewModel.updateLatLang(LatLng(latitude, longitude))
                }
                // Nothing is requested while the fragment is paused or hidden;
                // isStoreListApiCalledWithCoords then stays false, so a later reading while in
                // view still triggers the request.
                if (isResumed && isVisible) {
                    // Load the store list with coordinates only once
                    if (!isStoreListApiCalledWithCoords) {
                        // Set before launching so later readings do not start a second request;
                        // nothing else in this class sets it back to false.
                        isStoreListApiCalledWithCoords = true
                        coroutineScope.launch {
                            locationResultUpdate(latitude, longitude)
                        }
                    }
                }
            }
        }
    }
    /**
     * One-shot guard for getStoreListWitOutCoords; onViewCreated resets it so each new view makes
     * one such request.
     */
    private var isStoreListApiCalledWithOutCoords: Boolean = false
    private var isStoreListApiCalledWithCoords: Boolean = false
    /**
     * Minimum gap in milliseconds between two animated camera moves, used by moveCameraSafely.
     */
    private val cameraUpdateInterval = 200L
    /**
     * "en" selects the English names and messages; any other value selects the local ones.
     */
    private var languageId:String = ""
    /**
     * View lifecycle owner that already received the observers in setMenuVisibility; comparing
     * against it keeps them from being added twice for the same view.
     */
    private var menuObserversOwner: LifecycleOwner? = null

    /**
     * Inflates the layout, configures the bottom sheet and registers the GPS receiver;
     * onViewCreated reads the binding throughout, so it must exist by then.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentNearByBinding.inflate(layoutInflater)

        // Must come before initView, which adds a state callback to this behaviour.
        bottomSheet = BottomSheetBehavior.from(binding.bottomSheetNearByLayout.bottomSheetLayout)
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        bottomSheet.peekHeight =
            resources.getDimensionPixelSize(R.dimen.bottom_sheet_peek_height)
        bottomSheet.isDraggable = true

        // The receiver is registered on the activity, not the view, so it outlives onDestroyView
        // and is removed only in onDestroy. The filter lists the standard providers-changed action
        // plus a second action, but onReceive acts only on
        // LocationManager.PROVIDERS_CHANGED_ACTION.
        if(!isReceiverRegistered){
            // Define the intent filter for GPS state changes
            val filter = IntentFilter("android.location.PROVIDERS_CHANGED").apply {
                addAction("android.intent.action.PROVIDER_CHANGED")
            }
            // Register the receiver with the flag based on API level
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // From Android 13 a receiver registered at runtime must state whether it is
                // exported; RECEIVER_NOT_EXPORTED still receives system broadcasts such as
                // provider changes.
                requireActivity().registerReceiver(gpsSwitchStateReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                requireActivity().registerReceiver(gpsSwitchStateReceiver, filter)
            }
            isReceiverRegistered = true
        }

        return binding.root
    }

    // BroadcastReceiver to detect location service (GPS) state changes
    private val gpsSwitchStateReceiver = object : BroadcastReceiver() {
        // Runs when location services are switched on or off; either way the map is marked for
        // redraw and the permission strip refreshed.
        override fun onReceive(context: Context, intent: Intent) {
            if (LocationManager.PROVIDERS_CHANGED_ACTION == intent.action) {
                mapUpdated = false
                setUpPermissionStripUI()
                // With permission and services available, fresh location updates drive the redraw,
                // so the cached store coordinates are not reused here.
                if (MethodsUtils.isLocationPermissionGranted(requireContext())
                    && MethodsUtils.isLocationEnabled(requireContext())) {
                    getLocation()
                    return
                }
                // Clearing the shared location to (0.0, 0.0) makes setCoordinates skip the
                // chosen-location branch and, with services off, centre on the city coordinates
                // instead.
                retailerViewModel.updateLatLang(LatLng(0.0,0.0))
                val update = viewModel.state.value
                if (update != null && update.retailerStoresCoordinates != null) {
                    setCoordinates(update.retailerStoresCoordinates)
                }
            }
        }
    }

    /**
     * Resumes the map view, restarts location updates when they were requested before and
     * re-subscribes the state observer each time the screen comes back.
     */
    override fun onResume() {
        viewModel.clearClickableInView()
        // Only after a login started from showLoginDialog: a user id above 0 together with
        // isLoginClick triggers one user-data reload, and the flag is cleared so it does not
        // repeat on the next resume.
        if (sessionManager.state.value?.account != null  && (sessionManager.state.value?.account?.userId
                ?: 0) > 0 && viewModel.state.value?.isLoginClick == true){
            viewModel.onTriggerEvent(NearByEvents.GetUserData(null))
            viewModel.onTriggerEvent(NearByEvents.SetIsLoginClick(false))
        }
        // Inside RetailerDetailFragment the parent drives menu visibility; standalone, this call
        // runs the location prompt and observer set-up in setMenuVisibility.
        if(parentFragment
            !is RetailerDetailFragment){
            setMenuVisibility(true)
        }
        super.onResume()
        // MapView needs its host lifecycle forwarded by hand; onPause and onLowMemory forward the
        // other events.
        binding.mapView.onResume()
        // Location updates stopped in onPause start again once they had been requested.
        locationRequest?.let { getLocation() }
        // Observers are re-subscribed on every resume; earlier ones are removed first.
        subscribeObservers()
        (requireActivity() as MainActivity).showHideToolbar(isShown = false, title = "")
        // A listener for the same request key replaces the earlier one, so registering again on
        // each resume leaves a single listener.
        getFragmentResult()
    }


    /**
     * Reads the arguments, decides which toolbar controls show, and starts the map and the first
     * store request.
     */
    @SuppressLint("StringFormatInvalid", "MissingPermission")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reset per new view so this view makes its own request without coordinates and redraws
        // the map on its first store list.
        isStoreListApiCalledWithOutCoords = false
        mapUpdated = false
        // MapView.onCreate has to run before getMapAsync; the map itself arrives later through
        // onMapReady.
        binding.mapView.onCreate(savedInstanceState)
        binding.mapView.getMapAsync(this)
        // Looked up by view tag and used only through safe calls, so a null result just leaves the
        // button's enabled state untouched.
        myLocationButton = (binding.mapView.findViewWithTag<View>("GoogleMapMyLocationButton"))
         val args =  requireArguments()
        val navArgs = NearByFragmentArgs.fromBundle(args)
      // Standalone, Bundle.getBoolean returns false when isNearBy is absent.
      if(  parentFragment
            is RetailerDetailFragment){
            isNearBy = retailerViewModel.isNearBy()
      }else{
          isNearBy = requireArguments().getBoolean("isNearBy")
        }
        // A missing storeId argument gives 0, which means all stores; a missing offerId gives 0,
        // which means no offer.
        screenName = requireArguments().getString("screenName","")
        storeId = requireArguments().getInt("storeId",0)
        offerId = requireArguments().getInt("offerId",0)
        isFromSelectedStore = requireArguments().getBoolean("IS_FROM_SELECTED_STORE",false)

        // An empty screenName argument falls back to the callingScreen navigation argument.
        if (screenName == null || screenName?.isEmpty() == true) {
            screenName = navArgs.callingScreen
        }

        // Example: int argument 0 and navigation offerId "42" give 42; an empty navigation value
        // leaves 0. A non-numeric value would make toInt throw NumberFormatException.
        if (offerId == 0) {
            if (navArgs.offerId.isNotEmpty()){
                offerId = navArgs.offerId.toInt()
            }
        }

        // The app bar shows only for these four screen names. Trending detail and all offers hide
        // the retailer chooser, plus the menu, change-location and distance controls when opened
        // from a selected store; RetailerFragment shows the chooser.
        if (screenName == "RetailerFragment" || screenName == "fragment_trending_detail" || screenName == "AllofferFragment"
            || screenName == "CALLING_SCREEN_SELECTED_TAG") {
            if (screenName == "fragment_trending_detail" || screenName == "AllofferFragment") {

                if (isFromSelectedStore){
                    binding.menu.visibility = View.GONE
                    binding.changeLocation.visibility = View.GONE
                    binding.kmLinear.visibility = View.GONE
                    binding.chooseRetailer.visibility = View.GONE
                }
                binding.chooseRetailer.visibility = View.GONE
            }else if (screenName == "RetailerFragment") {
                binding.chooseRetailer.visibility = View.VISIBLE
            }
            binding.appBarLayout.visibility = View.VISIBLE
        } else {
            binding.appBarLayout.visibility = View.GONE
        }

        // initView must run before the push branch below, because the popup's Continue button
        // launches requestPermissionLauncher, which initView registers.
        initView()
        getFragmentResult()
        // Opened from a push inside RetailerDetailFragment: while visible, the custom location
        // popup shows until its flag is stored and later visits only re-check without the system
        // dialog; when not visible, the strip is refreshed and location updates start directly.
        if (retailerViewModel.isFromPush() && parentFragment
            is RetailerDetailFragment){
            if(isAdded && isVisible) {
                val doNotShowCustomPopup: String? = MethodsUtils.getSharedPreferenceData(
                    requireContext(), "clicflyerpref", "DO_NOT_SHOW_LOC_CUSTOM_POPUP"
                )
                if (!doNotShowCustomPopup.isNullOrEmpty()) {
                    requestLocationPermission(requestPermission = false)
                } else {
                    showCustomLocationPermission()
                }

            }else {
                setUpPermissionStripUI()
                getLocation()
            }
            // The map view and state observer are started here too because this path can run
            // before onResume; subscribeObservers removes earlier observers, so the second call
            // does not duplicate them.
            binding.mapView.onResume()
            subscribeObservers()
            // Clearing the push flag makes this branch run once per push.
            retailerViewModel.setFromPush(false)
        }

    }


    private lateinit var mMap: GoogleMap

    /**
     * Removing first keeps exactly one observer however often onResume or the push path calls
     * this. Each handled flag in the state is reset through the view model, so a later emission
     * does not repeat the same action.
     */
    private fun subscribeObservers() {
        viewModel.state.removeObservers(viewLifecycleOwner)
        viewModel.state.observe(viewLifecycleOwner, { state ->
            processQueue(
                context,
                queue = state.queue,
                stateMessageCallback = NearByStateMessageCallback(state, this@NearByFragment)
            )
            // A store page arrived from the view model.
            if(state.isRetailerStoreApiCalled) {
                // First onboarding city in the current language, or an empty string when the
                // country lists none; only used for the empty-list message.
                var city :String?=if (!onBoardingInfo?.cities.isNullOrEmpty()) {
                    if (languageId == "en") {
                        onBoardingInfo?.cities?.firstOrNull()?.nameEng
                    } else {
                        onBoardingInfo?.cities?.firstOrNull()?.nameLocal
                    }
                } else {
                    ""
                }
                // Chooses the rows: with storeId 0 and a shared store-id list, only ids in that
                // list; with storeId 0 and no list, every row; otherwise only the matching store,
                // with show-more hidden.
                var list= if (storeId == 0){
                    if (!retailerViewModel.storeId.value.isNullOrEmpty()) {
                        // The shared value is URL-encoded and comma separated. Example:
                        // "12%2C%2015" decodes to "12, 15", then splits and trims to ["12", "15"],
                        // keeping rows whose id is 12 or 15.
                        val decode = URLDecoder.decode(retailerViewModel.storeId.value, StandardCharsets.UTF_8.toString())
                        val items = decode.split(",").map { it.trim() }
                        state.list.filter{ item -> items.contains(item.id.toString()) }.toMutableList()
                    } else {
                        state.list
                    }
                }else {
                    binding.bottomSheetNearByLayout.showMoreStores.visibility = View.GONE
                    state.list.filter { it.id == storeId }
                }
                // The adapter is given every coordinate in the state, independent of the row
                // filter above.
                mAdapter.setStoreCoordinate(state.retailerStoresCoordinates)
                // An empty result hides show-more and shows the city message instead of the list.
                if (list.isNullOrEmpty()) {
                    binding.bottomSheetNearByLayout.showMoreStores.visibility = View.GONE
                    showEmptyView(city?:"")
                } else {
                    mAdapter.submitList(list.toMutableList())
                    // Forces a full rebind after the new list is submitted.
                    mAdapter.notifyDataSetChanged()
                    hideEmptyView()

                }
                // Clears the global spinner and the paging guard, so the next scroll to the end
                // can request another page.
                uiCommunicationListener.displayProgressBar(false)
                mAdapter.updateLanguage(state.languageId)
                isScrollApiCalled = false

                binding.bottomSheetNearByLayout.progressBar.visibility= View.GONE
                // Resets the one-shot flag so this block does not rerun on unrelated state
                // changes.
                viewModel.updateRetailerStoreApiCalled(false)
                // Only the first store list after a reset redraws the map. On RetailerFragment the
                // same moment loads the retailer chooser list when it is still empty.
                if (!mapUpdated){
                    if (state.retailerList.isEmpty()&&screenName=="RetailerFragment")
                        viewModel.handleGetChooseRetailer(isNearBy)
                    mapUpdated = true
                    viewModel.state.value?.retailerStoresCoordinates?.let {
                        setCoordinates(it)
                    }
                }
            }

            // Shows a filtered list from the view model, or the city message when it is null or
            // empty, then clears the flag.
            if (state.filteredApply){
                var city :String?=if (!onBoardingInfo?.cities.isNullOrEmpty()) {
                    if (languageId == "en") {
                        onBoardingInfo?.cities?.firstOrNull()?.nameEng
                    } else {
                        onBoardingInfo?.cities?.firstOrNull()?.nameLocal
                    }
                } else {
                    ""
                }
                if (state.filteredList?.isNullOrEmpty() == true) {
                    showEmptyView(city?:"")
                } else {
                    hideEmptyView()
                    state.filteredList?.let { mAdapter.submitList(it) }
                }
                viewModel.updateIsFilteredApply(false)
            }

            state.saveState

            // Result of a favourite add or remove: the row at state.position is updated and the
            // response message is shown in English or the local language, chosen by languageId.
            if (state.isAddRemoveClicked){
                mAdapter.updateFavSelection(state.position)
                viewModel.updateIsAddRemoveClicked(false)
                if(languageId=="en"){
                    Toast.makeText(requireContext(), state.saveState, Toast.LENGTH_SHORT).show()
                }else{
                    Toast.makeText(requireContext(), state.messageLocal, Toast.LENGTH_SHORT).show()
                }
            }

            // Retailer chooser list arrived: hidden when empty or on the trending and all-offers
            // screens, shown on RetailerFragment, and left as it is on other screens.
            if (state.isChooseRetailerApiCalled) {
                if (state.retailerList.isEmpty()) {
                    binding.chooseRetailer.visibility = View.GONE
                }else if(screenName=="fragment_trending_detail"||screenName=="AllofferFragment"){
                    binding.chooseRetailer.visibility = View.GONE
                }else if (screenName=="RetailerFragment") {
                    binding.chooseRetailer.visibility = View.VISIBLE
                }
                viewModel.updateChooseRetailerStoreApiCalled(false)
                chooseRetailerAdapter.updateLanguage(state.languageId)
                chooseRetailerAdapter.submitList(state.retailerList)

            }
            // Search results from the view model replace the chooser list.
            if (state.isSearched){
                state.searchList?.let { chooseRetailerAdapter.submitList(it) }
                viewModel.updateIsSearched(false)
                chooseRetailerAdapter.notifyDataSetChanged()

            }
        })
    }

    /**
     * Picks the store points to draw, then the map centre, and hands both to moveMyLocationTo,
     * setCoordinatesLocation or setCoordinatesStores. Every coordinate used needs non-null lat and
     * long.
     */
    fun setCoordinates(retailerStoresCoordinates: List<RetailerStoresCoordinates>){
        val coordinates = mutableListOf<LatLng>()
        val storeIds = mutableListOf<String>()

        for ( coordinate in retailerStoresCoordinates) {
            // storeId 0 keeps every store; otherwise only the one whose id matches, compared as
            // text.
            if (storeId==0){
                coordinates.add(LatLng(coordinate.lat!!, coordinate.long!!))
                storeIds.add(coordinate.id.toString())
            }else{
                if (coordinate.id.toString() == storeId.toString()) {
                    coordinates.add(LatLng(coordinate.lat!!, coordinate.long!!))
                    storeIds.add(coordinate.id.toString())
                }
            }
        }
        // The LiveData itself is captured, so its value is read after the delay and a location set
        // during the wait is used.
        val lastLatLng = retailerViewModel.latLang
        coroutineScope.launch {
            delay(500L) // 500 milliseconds
            // A non-zero location chosen on the retailer screen takes precedence
            lastLatLng.value?.let { latLng ->
                if (latLng.latitude != 0.0 && latLng.longitude != 0.0) {
                    moveMyLocationTo(
                        latLng.latitude, latLng.longitude,
                        coordinates, storeIds
                    )
                    return@launch
                }
            }
            // The null check skips the client when it was never set up.
            val fusedLocationClient = fusedLocationClient
            // Next choice is the last known device location, which needs permission, enabled
            // services and a client created by getLocation. A success, even with a null location,
            // goes to setCoordinatesLocation; a failure goes to setCoordinatesStores with the
            // stores alone.
            if (MethodsUtils.isLocationPermissionGranted(requireContext()) && MethodsUtils.isLocationEnabled(requireContext())
                && fusedLocationClient != null) {
                // Use the fusedLocationClient to get the last known location
                fusedLocationClient.lastLocation
                    .addOnSuccessListener { location: Location? ->
                        coroutineScope.launch {
                            setCoordinatesLocation(
                                location,
                                coordinates,
                                storeIds
                            )
                        }
                    }
                    .addOnFailureListener {
                        coroutineScope.launch {
                            setCoordinatesStores(
                                coordinates, storeIds)
                        }
                    }
            }else{
                // Without device location the city centre is used, and only when there is at least
                // one store; cityLat and cityLong must be set in the state here.
                if (coordinates.isNotEmpty()) {
                    val latitude = viewModel.state.value?.cityLat!!
                    val longitude = viewModel.state.value?.cityLong!!
                    moveMyLocationTo(latitude, longitude, coordinates, storeIds)
                }
            }
        }
    }

    /**
     * Swaps the list for the empty view and highlights the city inside the store_error message.
     */
    private fun showEmptyView(selectedCity: String) {
        binding.changeLocation.visibility = View.GONE
        binding.bottomSheetNearByLayout.emptyView.root.visibility = View.VISIBLE
        binding.bottomSheetNearByLayout.recyclerView.visibility = View.GONE
        // This is the localized string from string resources
        val localizedString = requireContext().getString(R.string.store_error)
        // Get a reference to the TextView
        val errorTextView = binding.bottomSheetNearByLayout.emptyView.errorMessage

        // Call the setColoredText function to set the colored text
        setColoredText(errorTextView, localizedString, selectedCity)

    }

    /**
     * Reverse of showEmptyView: list and change-location button back, empty view hidden.
     */
    private fun hideEmptyView() {
        binding.changeLocation.visibility = View.VISIBLE
        binding.bottomSheetNearByLayout.emptyView.root.visibility = View.GONE
        binding.bottomSheetNearByLayout.recyclerView.visibility = View.VISIBLE
    }

    /**
     * Sets language and argument fields, registers launchers and listeners, and sends the first
     * store request; onViewCreated calls it once per view.
     */
    private fun initView() {
        val sessionState: SessionState? = sessionManager.state.value
        onBoardingInfo = sessionState?.onBoardingInfo

        // Prefer the first onboarding language, otherwise the device locale.
        languageId = if ((onBoardingInfo?.languages?.isNotEmpty() == true) && !(onBoardingInfo?.languages?.firstOrNull()?.id.isNullOrEmpty())) {
            onBoardingInfo?.languages?.firstOrNull()?.id ?: DefaultLocaleHelper.getInstance(requireContext()).getCurrentLocale()
        } else {
            DefaultLocaleHelper.getInstance(requireContext()).getCurrentLocale()
        }

        // Order matters: initLocation registers the launchers that the click listeners launch, and
        // initStoreList attaches the adapter before any state reaches it.
        initLocation()
        initStoreList()
        initClickListener()

        // Badge with the number of selected retailers; 0 hides it.
        binding.storeCount.visibility = getRetailerCountVisibility(viewModel.retailerCount)
        binding.storeCount.text = viewModel.retailerCount.toString()

        // Requests the first page at once around the shared location or the city, without waiting
        // for a reading; the guard limits this to once per view.
        getStoreListWitOutCoords()

        // Three-dot menu, disabled for 2 seconds after a tap; its items are handled in
        // onMenuItemClick.
        binding.menu.setOnClickListener {
            it.disableForSeconds(2L) {
                val additionalInfo = createAdditionalInfo(
                    "CURRENT_DISTANCE_RANGE" to DataStoreKeys.SELECTED_RADIUS,
                    "CURRENT_RETAILER_FILTER_COUNT" to viewModel.retailerCount
                )
                // Analytics label only: trending-detail and selected-tag callers count as the
                // offer store list page.
                val comingFromScreen = if ((screenName == "fragment_trending_detail") || (screenName == "CALLING_SCREEN_SELECTED_TAG")) {
                    "OFFER_STORE_LIST_PAGE"
                } else "NEARBY_HOME_SCREEN"

                firebaseTrackEvent.saveFirebaseEvent(
                    activityID = "0",
                    activity = "NEARBY_LOCATION_THREEDOTS_CLICK",
                    screen = comingFromScreen,
                    fragmentName = "NEARBY_HOME_SCREEN",
                    additionalInfo = additionalInfo
                )

                PopupMenu(requireContext(), binding.menu,
                    Gravity.END, 0, R.style.PopupMenu).apply {
                    menuInflater.inflate(R.menu.store_menu,menu)
                    setOnMenuItemClickListener(this@NearByFragment)
                    show()
                }
            }

        }

        // Reads retailer and offer from the arguments again; this replaces the offerId worked out
        // in onViewCreated.
        val args = arguments
        retailerId = args?.getString("retailerId", "").toString()
        retailerNameEn = args?.getString("retailerNameEn", "")
        retailerNameLocal = args?.getString("retailerNameLocal", "")
        // Requires arguments. Bundle.getInt returns 0 when the key is missing or holds a String,
        // which sends a string offerId to the fallback below.
        offerId = args?.getInt("offerId")!!
        // Fall back to an offerId passed as a string argument.
        if (offerId == 0) {
            val offerIdString = args.getString("offerId")
            // Example: "105" gives 105; a non-numeric or missing value gives 0.
            offerId = if (DigitUtil.isNumeric(offerIdString ?: "0")) (offerIdString ?: "0").toInt() else 0
        }

        // The title uses the English retailer name only when languageId is "en".
        if (screenName == "fragment_trending_detail" || screenName == "AllofferFragment") {
            binding.chooseRetailer.isVisible = false
            when (languageId) {
                "en" -> {
                    binding.title.text = retailerNameEn
                }

                else -> {
                    binding.title.text = retailerNameLocal
                }
            }
        } else if (screenName == "RetailerFragment") {
            binding.chooseRetailer.isVisible = true
        }

        // An existing retailer selection is kept; only an empty one is seeded from the retailerId
        // argument.
        viewModel.selectedId = viewModel.selectedId.ifEmpty {
            retailerId.orEmpty()
        }

        // Keeps show-more and show-less in step with the sheet when it is dragged; states other
        // than expanded and collapsed leave the buttons alone.
        bottomSheet.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        binding.bottomSheetNearByLayout.showMoreStores.isVisible = false
                        binding.bottomSheetNearByLayout.showLessStores.isVisible = true
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        binding.bottomSheetNearByLayout.showMoreStores.isVisible = true
                        binding.bottomSheetNearByLayout.showLessStores.isVisible = false
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Offsets 1 and 0 are the fully expanded and collapsed ends; values in between
                // change nothing.
                if (slideOffset == 1F) {
                    binding.bottomSheetNearByLayout.showMoreStores.isVisible = false
                    binding.bottomSheetNearByLayout.showLessStores.isVisible = true
                } else if (slideOffset == 0F) {
                    binding.bottomSheetNearByLayout.showMoreStores.isVisible = true
                    binding.bottomSheetNearByLayout.showLessStores.isVisible = false
                }
            }
        })
    }

    /**
     * Wires the buttons of the screen. Most handlers go through disableForSeconds to block
     * repeated taps; the zoom toggle does not.
     */
    private fun initClickListener() {
        binding.chooseRetailer.setOnClickListener { view ->
            val currentState = viewModel.state.value

            // Resets the chooser to the full retailer list from state before the dialog opens,
            // dropping an earlier search result.
            currentState?.retailerList?.let {
                chooseRetailerAdapter.submitList(it)
            }

            view.disableForSeconds(2) {

                val eventProperty = createAdditionalInfo(
                    "CURRENT_DISTANCE_RANGE" to DataStoreKeys.SELECTED_RADIUS,
                    "CURRENT_RETAILER_FILTER_COUNT" to viewModel.retailerCount
                )

                firebaseTrackEvent.saveFirebaseEvent(
                    "0",
                    "NEARBY_RETAILER_FILTER_CLICK",
                    "NEARBY_HOME_SCREEN",
                    "NEARBY_HOME_SCREEN",
                    additionalInfo = eventProperty
                )

                cleverTapUtil.cleverTapNearBy(
                    "NEARBY_RETAILER_FILTER_CLICK",
                    "NEARBY_HOME_SCREEN",
                    eventProperty
                )

                // The dialog reports the tapped button's text; matching it against the Apply
                // string tells apply from cancel.
                CustomDialog.displayChooseRetailerDialog(
                    mContext = requireContext(),
                    chooseRetailerAdapter = chooseRetailerAdapter,
                    onAppLyCallBack = { count, selectedId,buttonText ->

                        if (context?.resources?.getString(R.string.Apply) == buttonText) {
                            val eventProperty = createAdditionalInfo(
                                "CURRENT_RETAILER_FILTER_COUNT" to count
                            )

                            //firebase tracking event
                            firebaseTrackEvent.saveFirebaseEvent(
                                "0",
                                "NEARBY_RETAILER_FILTER_APPLY",
                                "NEARBY_HOME_SCREEN",
                                "NEARBY_HOME_SCREEN",
                                additionalInfo = eventProperty
                            )

                            cleverTapUtil.cleverTapNearBy(
                                "NEARBY_RETAILER_FILTER_APPLY",
                                "NEARBY_HOME_SCREEN",
                                eventProperty
                            )
                            // Apply stores the count and the joined ids, e.g. ["3", "7"] becomes
                            // "3,7", resets to page 1, marks the map for redraw and requests page
                            // 1 at the state's coordinates, which must be set.
                            uiCommunicationListener.displayProgressBar(true)
                            viewModel.retailerCount = count
                            binding.storeCount.visibility = getRetailerCountVisibility(count)
                            viewModel.selectedId = selectedId.joinToString(",")
                            binding.storeCount.text = viewModel.retailerCount.toString()
                            mapUpdated = false
                            (viewModel.state.value as NearByState).pageNo = 1
                            viewModel.handleGetRetailerStories(
                                selectId = viewModel.selectedId,
                                isNearBy = isNearBy,
                                offerId = offerId,
                                latitude = viewModel.state.value?.lat!!,
                                longitude = (viewModel.state.value as NearByState).long,
                                pageNo = "1",
                                storeId = "",
                            )
                        } else {
                            //firebase tracking event
                            firebaseTrackEvent.saveFirebaseEvent(
                                "0", "NEARBY_RETAILER_FILTER_CANCEL", "NEARBY_HOME_SCREEN"
                            )
                        }
                    },
                    onImageButtonCallBack = {
                        selectAllTv = it
                    },
                    onSearchClicked = {
                        coroutineScope.launch {
                            // Searches only what the adapter shows now, so a second query filters
                            // the earlier result, and adding each copy at index 0 reverses the
                            // order. A row matches when its English and local names joined by a
                            // space contain the text ignoring case, e.g. "mart" matches "Hyper
                            // Mart". An empty query restores the state list.
                            if (it.isNullOrEmpty().not()) {
                                val list: ArrayList<RetailerStoreList?> = ArrayList()
                                val filteredList: ArrayList<RetailerStoreList?> = ArrayList()

                                chooseRetailerAdapter.currentList.map {
                                    list.add(0, it?.copy())
                                }
                                list.forEach { retailers ->
                                    when {
                                        "${retailers?.retailerNameEn} ${retailers?.retailerNameLocal}".contains(
                                            it.toString(), ignoreCase = true
                                        ) -> filteredList.add(retailers)


                                        else -> {}
                                    }
                                }
                                chooseRetailerAdapter.submitList(filteredList)
                            } else {
                                chooseRetailerAdapter.submitList(
                                    viewModel.state.value?.retailerList
                                )
                            }
                        }

                    },
                    selectedStoreList = chooseRetailerAdapter.selectedRetailer,
                    selectALlValue = if (viewModel.state.value?.retailerList?.firstOrNull()?.isSelectAllClicked == true) true else false,
                    onResetClicked = {

                        //firebase tracking event
                        firebaseTrackEvent.saveFirebaseEvent(
                            "0",
                            "NEARBY_RETAILER_FILTER_CLEAR_ALL",
                            "NEARBY_HOME_SCREEN"
                        )

                        mapUpdated = false
                        viewModel.retailerCount = 0
                        uiCommunicationListener.displayProgressBar(true)
                        binding.storeCount.visibility = View.GONE
                        viewModel.selectedId = ""
                        viewModel.handleGetRetailerStories(
                            selectId = viewModel.selectedId,
                            isNearBy = isNearBy,
                            offerId = offerId,
                            latitude = viewModel.state.value?.lat!!,
                            longitude = (viewModel.state.value as NearByState).long,
                            pageNo = "1",
                            storeId = ""
                        )
                    },
                )
            }
        }

        // Distance filter: without permission it asks for it, with services off it opens GPS
        // settings, otherwise it shows the distance dialog preset to the stored radius or 5.
        binding.kmLinear.setOnClickListener { view ->
            // Check if location permission is granted
            if (!MethodsUtils.isLocationPermissionGranted(requireContext())) {
                // Request location permission if it's not granted
                checkPermissionRequest()
            } else {
                // Check if location services are enabled
                if (!MethodsUtils.isLocationEnabled(requireContext())) {
                    // Redirect to app's GPS settings if location services are disabled
                    CustomDialog.redirectToAppGPSSettings(requireContext())
                } else {
                    // Proceed with the click event if location permission and services are enabled
                    view.disableForSeconds(2) {
                        // Fall back to a radius of 5 when none has been selected yet
                        val currentDistance: String =
                            if (DataStoreKeys.SELECTED_RADIUS.isEmpty()) "5" else DataStoreKeys.SELECTED_RADIUS

                        // Prepare parameters for analytics/tracking
                        val eventProperty = createAdditionalInfo(
                            "CURRENT_DISTANCE_RANGE" to DataStoreKeys.SELECTED_RADIUS,
                            "CURRENT_RETAILER_FILTER_COUNT" to viewModel.retailerCount
                        )

                        // Assign the screen name for analytics purposes
                        val assignScreenName: String = if (screenName == "fragment_trending_detail" || screenName == "CALLING_SCREEN_SELECTED_TAG") "OFFER_STORE_LIST_PAGE" else "NEARBY_HOME_SCREEN"

                        // Track the event in Firebase
                        firebaseTrackEvent.saveFirebaseEvent(
                            "0",
                            "NEARBY_DISTANCE_FILTER_CLICK",
                            assignScreenName,
                            "NEARBY_HOME_SCREEN",
                            additionalInfo = eventProperty
                        )

                        // Display distance selection dialog
                        CustomDialog.displayDistanceDialog(
                            requireContext(),
                            { distance ->
                                // Prepare parameters for the distance selection event
                                val eventProperty = createAdditionalInfo(
                                    "CURRENT_DISTANCE_RANGE" to distance.toIntOrNull(),
                                    "CURRENT_RETAILER_FILTER_COUNT" to viewModel.retailerCount
                                )
                                // Assign the screen name again for distance selection event
                                val assignScreenName: String = if (screenName == "fragment_trending_detail" || screenName == "CALLING_SCREEN_SELECTED_TAG") "OFFER_STORE_LIST_PAGE" else "NEARBY_HOME_SCREEN"

                                // Track the distance filter apply event in Firebase
                                firebaseTrackEvent.saveFirebaseEvent(
                                    "0",
                                    "NEARBY_APPLY_DISTANCE_FILTER",
                                    assignScreenName,
                                    "NEARBY_HOME_SCREEN",
                                    additionalInfo = eventProperty
                                )
                                // Trigger an event to CleverTap with distance filter details
                                cleverTapUtil.cleverTapNearBy(
                                    "NEARBY_APPLY_DISTANCE_FILTER",
                                    assignScreenName,
                                    eventProperty
                                )
                                // Update ViewModel state with the selected distance and reset page number
                                (viewModel.state.value as NearByState).pageNo = 1
                                // Marks the distance as user-chosen, which makes moveMyLocationTo
                                // draw the radius circle and zoom to it instead of fitting all
                                // markers.
                                DataStoreKeys.isUserChangedDistance = true
                                viewModel.isFilteredApplied = true


                                // Update the UI to reflect the selected distance
                                binding.kmValue.text = distance
                                uiCommunicationListener.displayProgressBar(true)

                                // Stored in the global field, so the km label, the circle and the
                                // map redraw all read this value.
                                DataStoreKeys.SELECTED_RADIUS = distance

                                coroutineScope.launch {

                                    val isLocationPermission = MethodsUtils.isLocationPermissionGranted(requireContext())

                                    if (isLocationPermission) {
                                        // SELECTED_RADIUS has to hold an integer string here;
                                        // toInt throws otherwise.
                                        val newRadius = DataStoreKeys.SELECTED_RADIUS.toInt()

                                        // NearByUtil must return a location here; a null result
                                        // throws.
                                        val location: Location = NearByUtil.getUserLocation(requireContext())!!

                                        // Example: choosing "10" sets isNearBy true; choosing "5"
                                        // sets it false.
                                        isNearBy = newRadius != 5

                                        mapUpdated = false
                                        // Reloads page 1 around the device location with the new
                                        // radius; the map is redrawn when that list arrives.
                                        viewModel.handleGetRetailerStories(
                                            selectId = viewModel.selectedId,
                                            isNearBy = isNearBy,
                                            offerId = offerId,
                                            latitude = location.latitude,
                                            longitude = location.longitude,
                                            pageNo = "1",
                                            storeId = "",
                                        )

                                    }
                                }
                            },
                            currentDistance
                        )

                    }
                }
            }
        }

        // Dispatches on the text setUpPermissionStripUI put on the button. That text comes from
        // getLocalStringValue while the branches compare getString resources, so a tap acts only
        // when both give the same text.
        binding.bottomSheetNearByLayout.btnPermission.setOnClickListener {
            it.disableForSeconds(2) {
                when (binding.bottomSheetNearByLayout.btnPermission.text) {
                    // Handle case when the button text is "CONTINUE".
                    getString(R.string.continue_btn) -> {
                        // Continue shows the system permission dialog; its answer goes to
                        // requestPermissionLauncher.
                        requestPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                    }

                    // Handle case when the button text is "TURN ON LOCATION".
                    getString(R.string.text_turn_on) -> {
                        // Both settings screens return through appSettingsLauncher, which
                        // re-checks permission and services without prompting.
                        appSettingsLauncher.launch(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                    }

                    // Handle case when the button text is "GO SETTINGS".
                    getString(R.string.go_to_settings) -> {
                        val intent =
                            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                                data = Uri.fromParts("package", requireActivity().packageName, null)
                            }
                        appSettingsLauncher.launch(intent)
                    }
                }
            }
        }

        // Expands the sheet and swaps the buttons immediately, without waiting for the sheet
        // callback.
        binding.bottomSheetNearByLayout.showMoreStores.setOnClickListener { view ->
            view.disableForSeconds(1) {
                // Expand the bottom sheet to full screen
                bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
                // Update the button states to reflect the new view
                binding.bottomSheetNearByLayout.showLessStores.visibility = View.VISIBLE
                binding.bottomSheetNearByLayout.showMoreStores.visibility = View.GONE
            }
        }

        binding.bottomSheetNearByLayout.emptyView.changLocationRL.setOnClickListener { view ->
            view.disableForSeconds(2) {
                changeLocation()
            }
        }
        // Set click listener for the "Show less stores" button
        binding.bottomSheetNearByLayout.showLessStores.setOnClickListener { view ->
            view.disableForSeconds(1) {
                // Collapse the bottom sheet to a smaller view
                bottomSheet.state = BottomSheetBehavior.STATE_COLLAPSED
                // Update the button states to reflect the new view
                binding.bottomSheetNearByLayout.showMoreStores.visibility = View.VISIBLE
                binding.bottomSheetNearByLayout.showLessStores.visibility = View.GONE
            }
        }
        // Set click listener for the change location button
        binding.changeLocation.setOnClickListener { view ->
            view.disableForSeconds(1) {
                changeLocation()
            }
        }
        binding.back.setOnClickListener { view ->
            view.disableForSeconds(2) {
                // Navigate back to the previous destination in the navigation hierarchy
                findNavController().popBackStack()
            }
        }
        // Toggles between a maximised map and the default layout, swaps the icon, then replays the
        // last camera update so the view refits the new size.
        binding.zoomImage.setOnClickListener {
            if (!isTranslationApplied) {
                // Maximize the map view and adjust the bottom sheet peek height
                val bottomSheetBehaviour =
                    BottomSheetBehavior.from(binding.bottomSheetNearByLayout.bottomSheetLayout)
                // The new peek height is derived from the current one as 2 × peek − _350sdp.
                // Example: peek 500 px and _350sdp 400 px give 600 px.
                bottomSheetBehaviour.peekHeight =
                    bottomSheetBehaviour.peekHeight + (bottomSheetBehaviour.peekHeight - resources.getDimensionPixelSize(
                        com.intuit.sdp.R.dimen._350sdp
                    ))
                var layoutParams = binding.mapView.layoutParams
                layoutParams.height = resources.getDimensionPixelSize(R.dimen.map_maximised)
                binding.mapView.layoutParams = layoutParams
                binding.mapView.requestLayout()
                isTranslationApplied = true

                val eventProperty = createAdditionalInfo(
                    "CURRENT_DISTANCE_RANGE" to DataStoreKeys.SELECTED_RADIUS,
                    "CURRENT_RETAILER_FILTER_COUNT" to viewModel.retailerCount
                )
                firebaseTrackEvent.saveFirebaseEvent(
                    "0",
                    "NEARBY_MAPVIEW_FULLSCREENVIEW",
                    "NEARBY_HOME_SCREEN",
                    "NEARBY_HOME_SCREEN",
                    additionalInfo = eventProperty
                )
                cleverTapUtil.cleverTapNearBy(
                    "NEARBY_MAPVIEW_FULLSCREENVIEW",
                    "NEARBY_HOME_SCREEN",
                    eventProperty
                )
            } else {
                // Restore the default map view size and bottom sheet peek height
                val bottomSheetBehaviour =
                    BottomSheetBehavior.from(binding.bottomSheetNearByLayout.bottomSheetLayout)
                // Restoring sets the peek and map heights back to their dimen values rather than
                // undoing the arithmetic above.
                bottomSheetBehaviour.peekHeight =
                    resources.getDimensionPixelSize(R.dimen.bottom_sheet_peek_height)

                val layoutParams: ViewGroup.LayoutParams = binding.mapView.layoutParams
                layoutParams.height = resources.getDimensionPixelSize(R.dimen.map_minimised)
                binding.mapView.layoutParams = layoutParams
                binding.mapView.requestLayout()
                isTranslationApplied = false
            }
            binding.zoomImage.setImageDrawable(
                ResourcesCompat.getDrawable(
                    binding.zoomImage.context.resources,
                    if (!isTranslationApplied) R.drawable.zoom_image else R.drawable.full_map,
                    binding.zoomImage.context.theme
                )
            )
            // The replay passes through the 200 ms throttle, so it is dropped when another camera
            // move was animated within that time.
            lastCameraUpdate?.let { moveCameraSafely(it) }
        }

        // Sets the starting icon from isTranslationApplied.
        binding.zoomImage.setImageDrawable(
            ResourcesCompat.getDrawable(
                binding.zoomImage.context.resources,
                if (!isTranslationApplied) R.drawable.zoom_image else R.drawable.full_map,
                binding.zoomImage.context.theme
            )
        )
    }

   /**
    * Picks the strip text and button from permission and service state, shows the strip only when
    * there is a message, and enables the my-location button only with both permission and
    * services.
    */
   fun setUpPermissionStripUI() {
        // --- Step 1: Determine App State and Define Message/Button Text ---

        var stripMessage = ""
        var buttonText = ""

        // Any non-empty stored value means the system dialog was shown before;
        // requestPermissionLauncher writes it after every answer.
        val isNeverBeenAsked = MethodsUtils.getSharedPreferenceData(requireContext(), "clicflyerpref",
            "LOCATION_PERMISSION_NEVER_BEEN_ASKED")
        // Branch order: granted fine location decides on services alone, then the rationale case,
        // then asked-before, then never-asked. Only ACCESS_FINE_LOCATION counts as granted here,
        // so a coarse-only grant falls into the later branches.
        when {

            // 1. Check for permission and location
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED -> {

                // Permission granted but services off: the button asks to turn location on.
                if (!MethodsUtils.isLocationEnabled(requireContext())) {
                    stripMessage = BaseApplication.app?.getLocalStringValue("allow_gps_hint", requireContext()).toString()
                    buttonText = BaseApplication.app?.getLocalStringValue("text_turn_on", requireContext()).toString()
                } else {

                    // Neither permission nor setting needed, strip should be hidden
                    stripMessage = ""
                    buttonText = ""
                }
            }

            // RATIONALE STATE (User previously denied individually) -> Direct continue state.
            shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION) -> {
                // The user denied once and may be asked again, so Continue reopens the system
                // dialog.
                stripMessage = BaseApplication.app?.getLocalStringValue("allow_permission_hint", requireContext()).toString()
                buttonText = BaseApplication.app?.getLocalStringValue("continue_btn", requireContext()).toString()
            }

            // POST-DENIAL STATE (Permission was already asked once) -> Send the user to settings
            !isNeverBeenAsked.isNullOrEmpty() -> {
                // Asked before and no rationale: the system dialog will not appear again, so the
                // button leads to app settings.
                stripMessage = BaseApplication.app?.getLocalStringValue("allow_permission_hint", requireContext()).toString()
                buttonText = BaseApplication.app?.getLocalStringValue("go_to_settings", requireContext()).toString()
            }
            // NEW PERMISSION STATE (Never asked, no rationale shown) -> Forward prompt state.
            else -> {
                // Never asked: Continue opens the system dialog for the first time.
                stripMessage = BaseApplication.app?.getLocalStringValue("allow_permission_hint", requireContext()).toString()
                buttonText = BaseApplication.app?.getLocalStringValue("continue_btn", requireContext()).toString()
            }
        }

        // --- Step 2: Update the UI Elements ---
        binding.bottomSheetNearByLayout.permissionStripText.text = stripMessage
        // The button text set here is what the strip button's click handler compares against.
        binding.bottomSheetNearByLayout.btnPermission.text = buttonText

        // Show/Hide Strip based on whether a message or action is needed
        if (stripMessage.isEmpty() ) {
            // An empty message, the granted-with-services-on case, hides the whole strip.
            binding.bottomSheetNearByLayout.llPermissionStrip.visibility = View.GONE
        } else {
            binding.bottomSheetNearByLayout.llPermissionStrip.visibility = View.VISIBLE
        }


        // --- Step 3: Update Map Controls ---
        if (MethodsUtils.isLocationPermissionGranted(requireContext()) && MethodsUtils.isLocationEnabled(requireContext())) {
            // The my-location button needs both permission and enabled services.
            myLocationButton?.isEnabled = true
        } else {
            myLocationButton?.isEnabled = false
        }
    }

    /**
     * Same gate as the other location actions; with both available it opens the change-location
     * screen at the current location.
     */
    private fun changeLocation() {
        if (!MethodsUtils.isLocationPermissionGranted(requireContext())) {
            checkPermissionRequest()
        } else {
            if (!MethodsUtils.isLocationEnabled(requireContext())) {
                CustomDialog.redirectToAppGPSSettings(requireContext())

            } else {

                    // A current location of 0.0 counts as unset and falls back to the state's lat
                    // and long. Example: currentLocationLat 0.0 and lat 24.7 pass 24.7.
                    val currentLatitude =
                        if (viewModel.state.value?.currentLocationLat == 0.0) viewModel.state.value!!.lat else viewModel.state.value?.currentLocationLat
                    val currentLongitude =
                        if (viewModel.state.value?.currentLocationLong == 0.0) viewModel.state.value!!.long else viewModel.state.value?.currentLocationLong

                    val bundle = bundleOf(
                        "Latitude" to currentLatitude,
                        "Longitude" to currentLongitude
                    )


                    findNavController().navigate(
                        R.id.action_nearByFragment_to_changeLocationFragment, bundle
                    )
                }
            }

    }

    /**
     * Sets up the store list and loads further pages when a downward scroll reaches the end.
     */
    private fun initStoreList() {
        binding.bottomSheetNearByLayout.recyclerView.setFocusable(false)

        binding.bottomSheetNearByLayout.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = mAdapter
            addItemDecoration(DividerItemDecoration(requireContext(), R.drawable.store_line, false))
        }
        binding.bottomSheetNearByLayout.recyclerView.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                if (dy > 0) {
                    // The end counts as reached when last visible position plus visible child
                    // count is at least the item count. Example: 12 items, 5 visible and last
                    // visible 7 give 12 ≥ 12, so a page is considered.
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                    if ((layoutManager?.findLastVisibleItemPosition()
                            ?: -1) + (layoutManager?.childCount
                            ?: 0) >= (layoutManager?.itemCount
                            ?: 0) && !isScrollApiCalled
                    ) {
                        // Set before any request so further scroll events wait for the state
                        // observer to clear it. Outside RetailerFragment no page request is sent
                        // and the flag stays set until the next store list arrives.
                        isScrollApiCalled = true
                        val pageSize = "12"
                        // Global coordinates win when non-zero; otherwise the state's lat and long
                        // are used, which must be set.
                        val lat = if (DataStoreKeys.lat == 0.0) viewModel.state.value?.lat!! else DataStoreKeys.lat
                        val long = if (DataStoreKeys.long == 0.0) viewModel.state.value?.long!! else DataStoreKeys.long

                        // More pages exist while pageNo × 12 is below totalItems. Example: page 2
                        // of 30 items gives 24 < 30, so page 3 is requested; on page 3 it gives 36
                        // and the toast shows instead.
                        if (viewModel.state.value?.pageNo!! * pageSize.toInt() < viewModel.state.value?.totalItems!!) {
                            val nextPage = viewModel.state.value?.pageNo!! + 1
                            if (screenName == "RetailerFragment") {
                                viewModel.handleGetRetailerStories(
                                    viewModel.selectedId,
                                    nextPage.toString(),
                                    isNearBy,
                                    lat,
                                    long,
                                    retailerViewModel.storeId.value.toString(),offerId
                                )
                                binding.bottomSheetNearByLayout.progressBar.visibility = View.VISIBLE
                            }
                        } else {
                            // Nothing more to load: the paging spinner is hidden and a toast says
                            // so.
                            binding.bottomSheetNearByLayout.progressBar.visibility = View.GONE
                            Toast.makeText(requireContext(), "No More Items.", Toast.LENGTH_SHORT)
                                .show()
                        }

                    }
                }

            }
        })
    }

    /**
     * Registers both location launchers and, for the trending-detail and selected-tag callers,
     * starts the location prompt at once.
     */
    private fun initLocation() {
        // Both result codes mean the user came back from a settings screen; the re-check refreshes
        // the strip and starts updates but never prompts.
        appSettingsLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                // Result code -1 (RESULT_OK) or 0 (RESULT_CANCELED) both return here.
                if (result.resultCode == Activity.RESULT_OK || result.resultCode == Activity.RESULT_CANCELED) {
                    // The user came back from settings.
                    requestLocationPermission(false)
                }
            }
        // Answer of the system dialog. The asked-before marker is written whatever the answer, so
        // setUpPermissionStripUI and checkPermissionRequest later treat the permission as already
        // asked.
        requestPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            MethodsUtils.createPutSharedPreferenceData(requireContext(), "clicflyerpref","LOCATION_PERMISSION_NEVER_BEEN_ASKED", "false")
            setUpPermissionStripUI()
            // Granted: removes the overlay from the distance control, marks the map for redraw and
            // starts updates when services are on.
            if (isGranted) {
                binding.kmLinear.foreground = null
                mapUpdated = false

                firebaseTrackEvent.saveFirebaseEvent(
                    "0",
                    "LOCATIONPERMISSION_ALLOW_CLICK",
                    "PERMISSION_POPUPS"
                )

                if (MethodsUtils.isLocationEnabled(requireContext())) {
                    getLocation()
                }

            } else {
                firebaseTrackEvent.saveFirebaseEvent(
                    "0",
                    "LOCATIONPERMISSION_DENY_CLICK",
                    "PERMISSION_POPUPS"
                )
                // Denied: loads stores around the shared location or city instead, still limited
                // to one such request per view, and dims the distance control with a white
                // overlay.
                getStoreListWitOutCoords()

                binding.kmLinear.foreground = ColorDrawable(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white_overlay
                    )
                )
            }
        }

            // For these callers the custom popup shows until either of its buttons stores the
            // do-not-show flag; after that only the quiet re-check runs.
            if (screenName.equals("CALLING_SCREEN_TRENDING_DETAIL") || screenName.equals("CALLING_SCREEN_SELECTED_TAG")) {
                val doNotShowCustomLocationPopup = MethodsUtils.getSharedPreferenceData(
                    requireContext(),
                    "clicflyerpref",
                    "DO_NOT_SHOW_LOC_CUSTOM_POPUP"
                )
                if (doNotShowCustomLocationPopup.isNullOrEmpty()) {
                    showCustomLocationPermission()
                }
                else {
                    requestLocationPermission(false)
                }
            }



    }

    /**
     * With permission and services, starts location updates. Without permission it logs a view
     * event and opens the system dialog only when requestPermission is true. When false the strip
     * is refreshed here; when true the dialog's answer refreshes it instead.
     */
    private fun requestLocationPermission(requestPermission: Boolean) {
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            if (MethodsUtils.isLocationEnabled(requireContext())) {
                getLocation()
            }
        } else {
            firebaseTrackEvent.saveFirebaseEvent(
                "0",
                "LOCATION_PERMISSION_VIEW",
                "PERMISSION_POPUPS"
            )

            if (requestPermission) {
                requestPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
            }
        }

        if(!requestPermission){
            setUpPermissionStripUI()
        }

    }

    /**
     * Requests page 1 once per view, after a 1 second delay, around the shared location when both
     * coordinates are non-zero, otherwise the city coordinates, using 0.0 for any missing value.
     */
    private fun getStoreListWitOutCoords() {
        if (!isStoreListApiCalledWithOutCoords) {
            isStoreListApiCalledWithOutCoords = true
            coroutineScope.launch {
                delay(1000)
                // Use the map position when one is set, otherwise fall back to the city coordinates
                val cords =
                    if (retailerViewModel.latLang.value != null && retailerViewModel.latLang.value?.latitude != 0.0 && retailerViewModel.latLang.value?.longitude != 0.0) {
                        LatLng(
                            retailerViewModel.latLang.value?.latitude ?: 0.0,
                            retailerViewModel.latLang.value?.longitude ?: 0.0
                        )
                    } else LatLng(
                        viewModel.state.value?.cityLat ?: 0.0,
                        viewModel.state.value?.cityLong ?: 0.0
                    )

                // Positional order is selection, page, near-by flag, latitude, longitude, store
                // id, offer. The selection is the retailerId argument, not viewModel.selectedId,
                // and a null shared store id becomes the text "null" through toString.
                viewModel.handleGetRetailerStories(
                    retailerId,
                    "1",
                    isNearBy,
                    cords.latitude, cords.longitude,
                    retailerViewModel.storeId.value.toString(),
                    offerId
                )
            }
        }
    }

    /**
     * Starts high-accuracy updates every second. Setting locationRequest also records that updates
     * were wanted, which makes onResume call this again.
     */
    @SuppressLint("MissingPermission")
    private fun getLocation() {
        locationRequest =
            LocationRequest.Builder(1000).setPriority(Priority.PRIORITY_HIGH_ACCURACY).build()
        // Stops earlier updates for the same callback before a new request; the client is created
        // once, from the activity.
        if (fusedLocationClient != null) {
            fusedLocationClient!!.removeLocationUpdates(locationCallback)
        } else {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())
        }
        // Fine or coarse permission is enough here. With services on, updates arrive on the main
        // looper, so the callback can touch views directly.
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(
                requireContext(),
                ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            if (MethodsUtils.isLocationEnabled(requireContext())) {
                fusedLocationClient?.requestLocationUpdates(
                    locationRequest!!, locationCallback, Looper.getMainLooper()
                )
            } else {
                // No updates possible: the km label shows the stored radius when it is a valid
                // integer, else 5.
                binding.kmValue.setText(
                    if (DigitUtil.isValidInteger(DataStoreKeys.SELECTED_RADIUS)) DataStoreKeys.SELECTED_RADIUS else "5"
                )
            }
        } else {
            binding.kmValue.setText(
                if (DigitUtil.isValidInteger(DataStoreKeys.SELECTED_RADIUS)) DataStoreKeys.SELECTED_RADIUS else "5"
            )
        }
    }

    /**
     * Cleans up what outlives the view: location updates, the activity-level receiver, global and
     * shared filter state, the map view and the coroutine scope.
     */
    override fun onDestroy() {
        viewModel.clearClickableInView()
        super.onDestroy()
        fusedLocationClient?.removeLocationUpdates(locationCallback)

        if (isReceiverRegistered) {
            requireActivity().unregisterReceiver(gpsSwitchStateReceiver)
            isReceiverRegistered = false
        }
        // DataStoreKeys fields are global, so the user-chosen distance flag is cleared here rather
        // than carried to the next screen.
        DataStoreKeys.isUserChangedDistance = false
        viewModel.retailerCount = 0
        viewModel.selectedId = ""
        retailerViewModel.resetData()

        if (coroutineScope.isActive) {
            // UNDISPATCHED starts the body at once on this thread, and withContext on the same
            // Main dispatcher does not re-dispatch, so mapViewDestroy begins before cancel() below
            // runs.
            coroutineScope.launch(start = CoroutineStart.UNDISPATCHED) {
                withContext(Dispatchers.Main) {
                    mapViewDestroy()
                }
            }
        }
        coroutineScope.cancel()
    }

    /**
     * Drops the state observers bound to this view.
     */
    override fun onDestroyView() {
        viewModel.state.removeObservers(viewLifecycleOwner)
        super.onDestroyView()
    }

    /**
     * Stops location updates while paused; onResume restarts them when locationRequest is set.
     */
    override fun onPause() {
        super.onPause()
        fusedLocationClient?.removeLocationUpdates(locationCallback)
        viewModel.removeProgressBar()
        binding.mapView.onPause()
    }

    /**
     * Forwards the low-memory event to the MapView.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        binding.mapView.onLowMemory()
    }

    /**
     * Keeps the map and installs the my-location, camera-idle and camera-move listeners.
     */
    override fun onMapReady(map: GoogleMap) {
        googleMap = map


        // Acts only when the last reading is off screen: the shared location is cleared so
        // setCoordinates centres on the device, and the map is redrawn. Returning true consumes
        // the click, so the map never runs its own re-centring; with the reading on screen or no
        // reading yet, nothing happens.
        googleMap?.setOnMyLocationButtonClickListener {
            currentLocLatLng?.let {
                if (!MethodsUtils.isMarkerVisible(googleMap!!, it)) {
                    val additionalInfo = createAdditionalInfo(
                        Pair(
                            "CURRENT_DISTANCE_RANGE",
                            DataStoreKeys.SELECTED_RADIUS
                        ),
                        Pair(
                            "CURRENT_RETAILER_FILTER_COUNT",
                            viewModel.retailerCount
                        )
                    )
                    firebaseTrackEvent.saveFirebaseEvent(
                        "0",
                        "NEARBY_MAPVIEW_SHOWMYLOCATION",
                        "NEARBY_HOME_SCREEN",
                        fragmentName = "NEARBY_HOME_SCREEN",
                        additionalInfo = additionalInfo
                    )
                    cleverTapUtil.cleverTapNearBy(
                        "NEARBY_MAPVIEW_SHOWMYLOCATION",
                        "NEARBY_HOME_SCREEN",
                        additionalInfo
                    )
                    retailerViewModel.updateLatLang(LatLng(0.0, 0.0))
                    viewModel.state.value?.retailerStoresCoordinates?.let { setCoordinates(it) }
                }
            }
            return@setOnMyLocationButtonClickListener true
        }
        // After a user drag settles, the shared view model learns a gesture happened and the km
        // label shows "-", as the view no longer shows the chosen radius.
        googleMap!!.setOnCameraIdleListener {
            if (isGestureStarted) {
                retailerViewModel.isGesturesDetected(true)
                binding.kmValue.setText("-")
                isGestureStarted = false
            }
        }

        // Any camera move stops the map's parents from intercepting touches, so the bottom sheet
        // or scrolling parents do not take over map gestures.
        googleMap!!.setOnCameraMoveStartedListener { reason: Int ->
            binding.mapView.requestDisallowInterceptTouchEvent(true)
            if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
                isGestureStarted = true
                val additionalInfo = createAdditionalInfo(
                    Pair(
                        "CURRENT_DISTANCE_RANGE",
                        DataStoreKeys.SELECTED_RADIUS
                    ),
                    Pair(
                        "CURRENT_RETAILER_FILTER_COUNT",
                        viewModel.retailerCount
                    )
                )
                firebaseTrackEvent.saveFirebaseEvent(
                    "0",
                    "NEARBY_MAPVIEW_SWIPE",
                    "NEARBY_HOME_SCREEN",
                    fragmentName = "NEARBY_HOME_SCREEN",
                    additionalInfo = additionalInfo
                )
                cleverTapUtil.cleverTapNearBy(
                    "NEARBY_MAPVIEW_SWIPE", "NEARBY_HOME_SCREEN",
                    additionalParams = additionalInfo
                )
            }
        }
    }

    /**
     * Redraws the map from scratch: current-location marker, store markers, marker click listener,
     * then either a radius circle or bounds around all markers, and finally the km text on
     * EventBus.
     */
    internal suspend fun moveMyLocationTo(
        lat: Double, lng: Double,
        storeMarkers: List<LatLng>,
        storeMarkerIds: List<String>,

        ) {
        // The old marker, circle and markers list are cleared before anything is drawn; without a
        // map nothing is drawn.
        myLocationMarker?.remove()
        val googleMap = googleMap ?: return
        googleMap.clear()
        markers.clear()
        locationCircle?.remove()


        // A zero in either coordinate means no location and leaves the map empty.
        if (lat == 0.0 || lng == 0.0) {
            return
        }
        val currentLocationDrawable =
            ContextCompat.getDrawable(requireContext(), R.drawable.current_location)!!
        val markerDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.marker)
        val iconBitmap = MethodsUtils.drawableToBitmap(currentLocationDrawable)
        val currentPoint = LatLng(lat, lng)
        currentLocationMarker =
            googleMap.addMarker(
                MarkerOptions()
                    .position(currentPoint)
                    .icon(
                        BitmapDescriptorFactory.fromBitmap(iconBitmap)
                    ),
            )
        currentLocationMarker?.let {
            markers.add(it)
        }
        // A store point already in markers is skipped, so stores sharing a position get a single
        // marker.
        storeMarkers.forEach {
            if (markers.firstOrNull { mk -> mk.position == it } == null) {
                googleMap.addMarker(
                    MarkerOptions()
                        .position(it)
                        .icon(
                            BitmapDescriptorFactory.fromBitmap(
                                MethodsUtils.drawableToBitmap(
                                    markerDrawable!!
                                )
                            )
                        )
                )?.let {
                    markers.add(it)
                }
            }
        }
        // Replaces the marker click listener with one bound to these lists.
        addMarkersToMap(storeMarkers, storeMarkerIds)

        // Without location permission or with location services off, the default radius circle is drawn instead
        if ((ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED ||
            ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED) &&
            MethodsUtils.isLocationEnabled(requireContext())
        ) {
            googleMap.isMyLocationEnabled = false
            googleMap.isMyLocationEnabled = true
            // User-chosen distance: a circle of radius km × 1000 m around the point, camera zoomed
            // to fit it. Example: "10" gives 10000 m and a zoom of about 11.2.
            if (DataStoreKeys.isUserChangedDistance) {
                binding.kmValue.text = DataStoreKeys.SELECTED_RADIUS
                locationCircle = googleMap.addCircle(
                    CircleOptions()
                        .radius((DataStoreKeys.SELECTED_RADIUS.toDouble() * 1000))
                        .center(currentPoint)
                        .strokeColor(
                            ContextCompat.getColor(
                                requireContext(), R.color.colorPrimary
                            )
                        ) // Customize the circle's stroke color
                        .strokeWidth(4f) // Customize the circle's stroke width
                        .fillColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.hover_fill_color
                            )
                        ) // Customize the circle's fill color
                )
                val cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                    currentPoint,
                    getZoomLevel(locationCircle!!)
                )
                moveCameraSafely(cameraUpdate)
            } else {
                // Otherwise the camera fits the point and all markers with padding of 13% of
                // screen width, e.g. 140 px on a 1080 px screen; the label shows "-" and an empty
                // radius is stored as 5. newLatLngBounds without a size needs the map view already
                // laid out.
                val mapPaddingPercentage = 0.13
                val screenWidth = resources.displayMetrics.widthPixels
                val padding = (screenWidth * mapPaddingPercentage).toInt()
                val builder = LatLngBounds.Builder().include(currentPoint)
                for (marker in markers) {
                    builder.include(marker.position)
                }
                // Create the LatLngBounds object
                val bounds = builder.build()
                DataStoreKeys.SELECTED_RADIUS = DataStoreKeys.SELECTED_RADIUS.ifEmpty { "5" }
                binding.kmValue.text = "-"
                // Create the CameraUpdate for the bounds
                val cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, padding)
                // Animate the camera to the bounds, considering the padding
                moveCameraSafely(cameraUpdate)
            }

        } else {
            // Without permission or services, the label shows the stored radius or 5 and, after
            // 200 ms, a circle of that radius is drawn around the given point with the camera
            // zoomed to it.
            val distance =
                if (DigitUtil.isValidInteger(DataStoreKeys.SELECTED_RADIUS)) DataStoreKeys.SELECTED_RADIUS else "5"
            binding.kmValue.text = distance
            coroutineScope.launch {
                delay(200)
                locationCircle = googleMap.addCircle(
                    CircleOptions()
                        .radius(distance.toDouble() * 1000)
                        .center(LatLng(lat, lng))
                        .strokeColor(
                            ContextCompat.getColor(
                                requireContext(), R.color.colorPrimary
                            )
                        ) // Customize the circle's stroke color
                        .strokeWidth(4f) // Customize the circle's stroke width
                        .fillColor(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.hover_fill_color
                            )
                        ) // Customize the circle's fill color
                )
                val latLng = LatLng(lat, lng)
                val zoomLevel = getZoomLevel(locationCircle!!)
                val cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, zoomLevel)
                moveCameraSafely(cameraUpdate)
            }
        }
        // Posts the label twice on the default EventBus, once prefixed with "Send HeaderText " and
        // once plain; in the no-permission branch this runs before the delayed circle is drawn.
        EventBus.getDefault()
            .post("Send HeaderText " + binding.kmValue.text)

        EventBus.getDefault().post(binding.kmValue.text.toString())

    }

    /**
     * Throttles camera animations: every update is stored, but one is animated only when more than
     * 200 ms passed since the last animated one. Example: calls at 0, 150 and 350 ms animate the
     * first and third; the second is only stored.
     */
    private fun moveCameraSafely(cameraUpdate: CameraUpdate) {
        // Save the most recent camera update

        lastCameraUpdate = cameraUpdate
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastCameraUpdateTime > cameraUpdateInterval) {

            googleMap?.animateCamera(cameraUpdate)
            lastCameraUpdateTime = currentTime
        }
    }

    private fun addMarkersToMap(storeMarkers: List<LatLng>, storeMarkerIds: List<String>) {
        // The store id is found by position: the first store at the tapped marker's position
        // supplies it, so stores sharing a point open the first one's details. The
        // current-location marker has no entry and its tap is consumed without action.
        googleMap?.setOnMarkerClickListener { marker ->

            if (storeMarkers.indexOf(marker.position) == -1) {
                return@setOnMarkerClickListener true
            }
            val storeId = storeMarkerIds[storeMarkers.indexOf(marker.position)]
            // The store row may be missing from the loaded list; its name and address are then
            // sent as null in the tracking data.
            val list = viewModel.state.value?.list
            val storeItem = list?.firstOrNull { it.id.toString() == storeId }

            val tracking = createAdditionalInfo(
                "CURRENT_DISTANCE_RANGE" to DataStoreKeys.SELECTED_RADIUS,
                "CURRENT_RETAILER_FILTER_COUNT" to viewModel.retailerCount,
                "STOREADDRESS" to storeItem?.addressEn,
                "STORENAME" to storeItem?.nameEn,
                "STOREID" to storeId,
                "CLICK_OPTION" to "MAPVIEW",
            )

            cleverTapUtil.cleverTapNearBy(
                "STORE_CLICK",
                "NEARBY_HOME_SCREEN",
                tracking
            )

            firebaseTrackEvent.saveFirebaseEvent(
                activityID = storeId,
                activity = "STORE_CLICK",
                screen = "NEARBY_HOME_SCREEN",
                fragmentName = "NEARBY_HOME_SCREEN",
                additionalInfo = tracking,
            )

            // The shared coordinate is passed only when non-zero with permission and services on,
            // otherwise the city coordinate; latitude and longitude are decided separately.
            val bundleOf = bundleOf(
                "storeid" to storeId,
                "Latitude" to
                        (if (retailerViewModel.latLang.value?.latitude != null && retailerViewModel.latLang.value?.latitude != 0.0 &&
                            MethodsUtils.isLocationPermissionGranted(requireContext()) && MethodsUtils.isLocationEnabled(requireContext())
                        ) retailerViewModel.latLang.value?.latitude
                        else viewModel.state.value?.cityLat),
                "Longitude" to (if (retailerViewModel.latLang.value?.longitude != null && retailerViewModel.latLang.value?.longitude != 0.0 &&
                    MethodsUtils.isLocationPermissionGranted(requireContext()) && MethodsUtils.isLocationEnabled(requireContext())
                ) retailerViewModel.latLang.value?.longitude
                else viewModel.state.value?.cityLong),
            )

            findNavController().navigate(
                R.id.action_nearByFragment_to_storeDetailFragment,
                bundleOf
            )
            // Returning true consumes the tap, so the map's default camera move and info window do
            // not run.
            true
        }

    }

    /**
     * Store row tap: logs the click, then opens store details with the row position, which comes
     * back through the "Store detail" fragment result.
     */
    override fun onItemClick(item: Store,position: Int) {
        // The analytics module is NEARBY_HOME_SCREEN only for the RetailerFragment caller; other
        // callers report RETAILER_DETAIL_PAGE, here and in the other row handlers.
        val moduleName=if(screenName=="RetailerFragment") "NEARBY_HOME_SCREEN" else "RETAILER_DETAIL_PAGE"
        val addition=if(screenName=="RetailerFragment"){  createAdditionalInfo(
            "CURRENT_DISTANCE_RANGE" to DataStoreKeys.SELECTED_RADIUS,
            "CURRENT_RETAILER_FILTER_COUNT" to viewModel.retailerCount,
            "STOREADDRESS" to item.addressEn,
            "STORENAME" to item.nameEn,
            "STOREID" to item.id,
            "CLICK_OPTION" to "STORECARD"
        )}else{  createAdditionalInfo(
            "STOREADDRESS" to item.addressEn,
            "STORENAME" to item.nameEn,
            "STOREID" to item.id,
            "CLICK_OPTION" to "STORECARD"
        )}

        firebaseTrackEvent.saveFirebaseEvent(
            item.id.toString(), "STORE_CLICK",

            moduleName,
            "NEARBY_HOME_SCREEN",additionalInfo = addition
        )
        cleverTapUtil.cleverTapNearBy("STORE_CLICK",
            moduleName,
            addition
        )

        // Navigates only when the current destination owns this action; otherwise the tap does
        // nothing, whereas navigate would throw for an unknown action.
        if (findNavController().currentDestination?.getAction(R.id.action_nearByFragment_to_storeDetailFragment) != null) {
            // fusedLocationClient may never have been set. Location updates are stopped before
            // leaving this screen.
            fusedLocationClient?.removeLocationUpdates(locationCallback)
            // Same rule as for map markers: the shared coordinate when non-zero with permission
            // and services on, else the city coordinate.
            findNavController().navigate(
                R.id.action_nearByFragment_to_storeDetailFragment, bundleOf(
                    "storeid" to item.id.toString(),
                    "Latitude" to if (retailerViewModel.latLang.value?.latitude != null && retailerViewModel.latLang.value?.latitude != 0.0) {
                        if (MethodsUtils.isLocationPermissionGranted(requireContext())) {
                            // Permission is granted

                            if (MethodsUtils.isLocationEnabled(
                                    requireContext()
                                )
                            ) {
                                // Location is enabled
                                retailerViewModel.latLang.value?.latitude
                            } else {
                                // Location is not enabled
                                viewModel.state.value?.cityLat
                            }

                        } else {
                            // Permission is not granted
                            viewModel.state.value?.cityLat
                        }

                    } else {
                        viewModel.state.value?.cityLat
                    },
                    "Longitude" to if (retailerViewModel.latLang.value?.longitude != null && retailerViewModel.latLang.value?.longitude != 0.0) {
                        if (MethodsUtils.isLocationPermissionGranted(requireContext())) {
                            // Permission is granted

                            if (MethodsUtils.isLocationEnabled(
                                    requireContext()
                                )
                            ) {
                                // Location is enabled
                                retailerViewModel.latLang.value?.longitude
                            } else {
                                // Location is not enabled
                                viewModel.state.value?.cityLong
                            }

                        } else {
                            // Permission is not granted
                            viewModel.state.value?.cityLong
                        }

                    } else {
                        viewModel.state.value?.cityLong
                    },
                    "Positionclicked" to position
                )
            )
        }
    }

    /**
     * Logs the contact tap with both analytics helpers and hands flyerStoresWhatsappContact to
     * MethodsUtils.whatsAppAlert.
     */
    override fun onWhatsAppClick(item: Store, position: Int) {
        val moduleName=if(screenName=="RetailerFragment") "NEARBY_HOME_SCREEN" else "RETAILER_DETAIL_PAGE"
        val   dataaddition=if(screenName=="RetailerFragment") {
            createAdditionalInfo(
                "CURRENT_DISTANCE_RANGE" to DataStoreKeys.SELECTED_RADIUS,
                "CURRENT_RETAILER_FILTER_COUNT" to viewModel.retailerCount,
                "STOREADDRESS" to item.addressEn,
                "STORENAME" to item.nameEn,
                "STOREID" to item.id,
                "CONTACT_ICON" to "WHATSAPP",
            )
        }else{
            createAdditionalInfo(
                "CURRENT_DISTANCE_RANGE" to DataStoreKeys.SELECTED_RADIUS,
                "STOREADDRESS" to item.addressEn,
                "STORENAME" to item.nameEn,
                "STOREID" to item.id,
                "CONTACT_ICON" to "WHATSAPP",
                "CURRENT_RETAILER_FILTERS" to retailerNameEn
            )
        }
        firebaseTrackEvent.saveFirebaseEvent(
            item.id.toString(), "STORE_CONTACT_ICON_CLICK",

            moduleName,
            "NEARBY_HOME_SCREEN",additionalInfo = dataaddition
        )
        cleverTapUtil.cleverTapNearBy("STORE_CONTACT_ICON_CLICK",
            moduleName,
            dataaddition
        )


        MethodsUtils.whatsAppAlert(requireActivity(), item.flyerStoresWhatsappContact)
    }

    /**
     * Logs the tap and opens mail through MethodsUtils; the store's email must be non-null.
     */
    override fun onEmailClick(item: Store, position: Int) {
        val moduleName=if(screenName=="RetailerFragment") "NEARBY_HOME_SCREEN" else "RETAILER_DETAIL_PAGE"
        val dataaddition=if(screenName=="RetailerFragment") {
            createAdditionalInfo(
                "CURRENT_DISTANCE_RANGE" to DataStoreKeys.SELECTED_RADIUS,
                "CURRENT_RETAILER_FILTER_COUNT" to viewModel.retailerCount,
                "STOREADDRESS" to item.addressEn,
                "STORENAME" to item.nameEn,
                "STOREID" to item.id,
                "CONTACT_ICON" to "MAIL",
            )
        }else{
            createAdditionalInfo(
                "CURRENT_DISTANCE_RANGE" to DataStoreKeys.SELECTED_RADIUS,
                "STOREADDRESS" to item.addressEn,
                "STORENAME" to item.nameEn,
                "STOREID" to item.id,
                "CONTACT_ICON" to "MAIL",
                "CURRENT_RETAILER_FILTERS" to retailerNameEn
            )
        }
        firebaseTrackEvent.saveFirebaseEvent(
            item.id.toString(), "STORE_CONTACT_ICON_CLICK",

            moduleName,

            "NEARBY_HOME_SCREEN",additionalInfo = dataaddition
        )
        cleverTapUtil.cleverTapNearBy("STORE_CONTACT_ICON_CLICK",
            moduleName,
            dataaddition
        )

        MethodsUtils.emailAlert(requireActivity(), item.email!!)
    }

    /**
     * Logs the tap and passes flyerStoresCallContact to MethodsUtils.callAlert.
     */
    override fun onPhoneClick(item: Store, position: Int) {
        val moduleName=if(screenName=="RetailerFragment") "NEARBY_HOME_SCREEN" else "RETAILER_DETAIL_PAGE"
        val dataaddition=if(screenName=="RetailerFragment") {
            createAdditionalInfo(
                "CURRENT_DISTANCE_RANGE" to DataStoreKeys.SELECTED_RADIUS,
                "CURRENT_RETAILER_FILTER_COUNT" to viewModel.retailerCount,
                "STOREADDRESS" to item.addressEn,
                "STORENAME" to item.nameEn,
                "STOREID" to item.id,
                "CONTACT_ICON" to "CALL",
            )
        }else{
            createAdditionalInfo(
                "CURRENT_DISTANCE_RANGE" to DataStoreKeys.SELECTED_RADIUS,
                "STOREADDRESS" to item.addressEn,
                "STORENAME" to item.nameEn,
                "STOREID" to item.id,
                "CONTACT_ICON" to "CALL",
                "CURRENT_RETAILER_FILTERS" to retailerNameEn
            )
        }
        firebaseTrackEvent.saveFirebaseEvent(
            item.id.toString(), "STORE_CONTACT_ICON_CLICK",

            moduleName,
            "NEARBY_HOME_SCREEN",additionalInfo = dataaddition
        )
        cleverTapUtil.cleverTapNearBy("STORE_CONTACT_ICON_CLICK",
            moduleName,
            dataaddition
        )


        MethodsUtils.callAlert(requireActivity(), item.flyerStoresCallContact)
    }

    /**
     * Logs the tap and opens the site through MethodsUtils; the store's website must be non-null.
     */
    override fun onWebClick(item: Store, position: Int) {
        val moduleName=if(screenName=="RetailerFragment") "NEARBY_HOME_SCREEN" else "RETAILER_DETAIL_PAGE"
        val dataaddition=if(screenName=="RetailerFragment") {
            createAdditionalInfo(
                "CURRENT_DISTANCE_RANGE" to DataStoreKeys.SELECTED_RADIUS,
                "CURRENT_RETAILER_FILTER_COUNT" to viewModel.retailerCount,
                "STOREADDRESS" to item.addressEn,
                "STORENAME" to item.nameEn,
                "STOREID" to item.id,
                "CONTACT_ICON" to "WEBSITE",
            )
        }else{
            createAdditionalInfo(
                "CURRENT_DISTANCE_RANGE" to DataStoreKeys.SELECTED_RADIUS,
                "STOREADDRESS" to item.addressEn,
                "STORENAME" to item.nameEn,
                "STOREID" to item.id,
                "CONTACT_ICON" to "WEBSITE",
                "CURRENT_RETAILER_FILTERS" to retailerNameEn
            )
        }
        cleverTapUtil.cleverTapNearBy(
            "STORE_CONTACT_ICON_CLICK",
            moduleName,
            dataaddition)


        firebaseTrackEvent.saveFirebaseEvent(
            item.id.toString(), "STORE_CONTACT_ICON_CLICK",

            moduleName,
            "NEARBY_HOME_SCREEN",additionalInfo = dataaddition
        )
        MethodsUtils.webAlert(requireActivity(), item.website!!)
    }

    /**
     * Opens the retailer detail screen on its Flyers tab for this store.
     */
    override fun onViewStoreFlyer(item: Store, position: Int) {

        val moduleName=if(screenName=="RetailerFragment") "NEARBY_HOME_SCREEN" else "RETAILER_DETAIL_PAGE"
        val  dataaddition=if(screenName=="RetailerFragment") {
            createAdditionalInfo(
                "CURRENT_DISTANCE_RANGE" to DataStoreKeys.SELECTED_RADIUS,
                "CURRENT_RETAILER_FILTER_COUNT" to viewModel.retailerCount,
                "STOREADDRESS" to item.addressEn,
                "STORENAME" to item.nameEn,
                "STOREID" to item.id,
            )
        }else{
            createAdditionalInfo(
                "STOREADDRESS" to item.addressEn,
                "STORENAME" to item.nameEn,
                "STOREID" to item.id,
            )
        }
        firebaseTrackEvent.saveFirebaseEvent(
            item.id.toString(), "STORE_VIEW_FLYERS",

            moduleName,
            "NEARBY_HOME_SCREEN",additionalInfo = dataaddition
        )
        cleverTapUtil.cleverTapNearBy("STORE_VIEW_FLYERS",
            moduleName,
            dataaddition
        )


        // Tab ids 2, 3 and 4; defaultTabId 2 below selects Flyers.
        val  tabList = listOf(
            RetailerTab(2, "Flyers"), // ✅ List<RetailerTab>
            RetailerTab(3, "All Offers")
            ,RetailerTab(4, "Stores"
            )
        )

        // Re-applies the stored tab position in the shared view model before leaving.
        retailerViewModel.state.value?.tabPosition?.let{it->
            retailerViewModel.updateSelectedTabPosition(it)
        }
        // Clears the user-chosen distance so the next redraw fits all markers instead of drawing
        // the circle.
        DataStoreKeys.isUserChangedDistance=false

        // retailerId goes through toInt, so it must be numeric when present.
        findNavController().navigate(
            R.id.action_nearByFragment_to_retailerDetailFragment, bundleOf(
                "retailerNameEn" to item.nameEn,
                "retailerNameLocal" to item.nameLocal,
                "retailerId" to item.retailerId?.toInt(),
                "storeid" to item.id,
                "defaultTabId" to 2,
                "viewflyerpages" to true,
                "callingScreen" to "CALLING_SCREEN_NEAR_BY",
                "tabList" to tabList.toTypedArray(),
                "isShowTabHeader" to true,
                "screenName" to "viewflyerpages"
            )
        )

    }

    /**
     * Logs the tap and opens directions; the store's lat and longitute must be non-null.
     */
    override fun onGetDirection(item: Store, position: Int) {
        val screenNameToPass = if (screenName == "RetailerFragment")
            "NEARBY_HOME_SCREEN" else "RETAILER_DETAIL_PAGE"
        val additionalInfo = if (screenName == "RetailerFragment")
            createAdditionalInfo(
                "CURRENT_DISTANCE_RANGE" to DataStoreKeys.SELECTED_RADIUS,
                "CURRENT_RETAILER_FILTER_COUNT" to viewModel.retailerCount,
                "STOREADDRESS" to item.addressEn,
                "STORENAME" to item.nameEn,
                "STOREID" to item.id)
        else
            createAdditionalInfo(
                "STOREADDRESS" to item.addressEn,
                "STORENAME" to item.nameEn,
                "STOREID" to item.id)
        firebaseTrackEvent.saveFirebaseEvent(
            item.id.toString(),
            "STORE_GET_DIRECTIONS",
            screenNameToPass,
            "NEARBY_HOME_SCREEN",
            additionalInfo = additionalInfo,
        )
        cleverTapUtil.cleverTapNearBy(
            "STORE_GET_DIRECTIONS",
            screenNameToPass,
            additionalInfo
        )
        MethodsUtils.openDirections(
            requireActivity(),
            item?.lat!!, item.longitute!!
        )
    }

    /**
     * Only signed-in users with an id above 0 may change favourites; others get the login dialog.
     * The current isFavouriteStore value picks remove or add, and the outcome returns through
     * isAddRemoveClicked in the state observer.
     */
    override fun onFavClicked(item: Store, position: Int) {
        val screenNameToPass = if (screenName == "RetailerFragment")
            "NEARBY_HOME_SCREEN" else "RETAILER_DETAIL_PAGE"
        if (sessionManager.state.value?.account != null  && (sessionManager.state.value?.account?.userId
                ?: 0) > 0) {
            if (item.isFavouriteStore == true) {
                val additionalInfo = if (screenName == "RetailerFragment")
                    createAdditionalInfo(
                        "CURRENT_DISTANCE_RANGE" to DataStoreKeys.SELECTED_RADIUS,
                        "CURRENT_RETAILER_FILTER_COUNT" to viewModel.retailerCount,
                        "STOREADDRESS" to item.addressEn,
                        "STORENAME" to item.nameEn,
                        "STOREID" to item.id,
                        "CLICK_OPTION" to "STORECARD")
                else
                    createAdditionalInfo(
                        "STOREADDRESS" to item.addressEn,
                        "STORENAME" to item.nameEn,
                        "STOREID" to item.id,
                        "CLICK_OPTION" to "STORECARD")
                firebaseTrackEvent.saveFirebaseEvent(
                    item.id.toString(),
                    "REMOVE_FAVOURITE_STORE",
                    screenNameToPass,
                    "NEARBY_HOME_SCREEN",
                    additionalInfo = additionalInfo
                )
                cleverTapUtil.cleverTapNearBy(
                    "REMOVE_FAVOURITE",
                    screenNameToPass,
                    additionalInfo
                )
                // The position lets the observer update the right row once the change is done.
                viewModel.onTriggerEvent(
                    NearByEvents.OnAddOrRemoveStore(item.id.toString(), "Remove Store", position)
                )
            } else {
                val additionalInfo = if (screenName == "RetailerFragment")
                    createAdditionalInfo(
                        "CURRENT_DISTANCE_RANGE" to DataStoreKeys.SELECTED_RADIUS,
                        "CURRENT_RETAILER_FILTER_COUNT" to viewModel.retailerCount,
                        "STOREADDRESS" to item.addressEn,
                        "STORENAME" to item.nameEn,
                        "STOREID" to item.id,
                        "CLICK_OPTION" to "STORECARD")
                else
                    createAdditionalInfo(
                        "STOREADDRESS" to item.addressEn,
                        "STORENAME" to item.nameEn,
                        "STOREID" to item.id,
                        "CLICK_OPTION" to "STORECARD")
                firebaseTrackEvent.saveFirebaseEvent(
                    item.id.toString(),
                    "ADD_FAVOURITE_STORE",
                    screenNameToPass,
                    "NEARBY_HOME_SCREEN",
                    additionalInfo = additionalInfo
                    )
                cleverTapUtil.cleverTapNearBy(
                    "ADD_FAVOURITE_STORE",
                    screenNameToPass,
                    additionalInfo
                )
                viewModel.onTriggerEvent(
                    NearByEvents.OnAddOrRemoveStore(item.id.toString(), "Add Store", position)
                )
            }
        } else {
            showLoginDialog()
        }
    }

    /**
     * Change-location request from the store adapter; same checks and fallback as changeLocation.
     */
    override fun onChangeLocation() {
        if (!MethodsUtils.isLocationPermissionGranted(requireContext()))
            checkPermissionRequest()
        else if (!MethodsUtils.isLocationEnabled(requireContext()))
            CustomDialog.redirectToAppGPSSettings(requireContext())
        else {
            // Fall back to the state's lat/long when no current location is known
            val latitude =
                if (viewModel.state.value?.currentLocationLat == 0.0) viewModel.state.value!!.lat else viewModel.state.value?.currentLocationLat
            val longitude =
                if (viewModel.state.value?.currentLocationLong == 0.0) viewModel.state.value!!.long else viewModel.state.value?.currentLocationLong
            val bundle = bundleOf(
                "Latitude" to latitude,
                "Longitude" to longitude,
            )
            findNavController().navigate(R.id.action_nearByFragment_to_changeLocationFragment, bundle)
        }
    }

    /**
     * Checkbox tap in the retailer chooser: flips the row, refreshes it and the select-all
     * control, and updates the adapter's count.
     */
    override fun onItemClick(item: RetailerStoreList, position: Int) {
        // The analytics count is the applied retailer count plus one, not the adapter's running
        // count.
        var count = viewModel.retailerCount + 1
        item.isChecked = !item.isChecked
        chooseRetailerAdapter.notifyItemChanged(position)
        chooseRetailerAdapter.updateSelectAllValue(selectAllTv)
        chooseRetailerAdapter.updateCount(item.isChecked, item.retailerId)
        if(item.isChecked){
            val additionalInfo = createAdditionalInfo(
                "RETAILERID" to item.retailerId.toString(),
                "RETAILER_NAME" to item.retailerNameEn,
                "RETAILER_STORE_COUNT" to count
            )
            firebaseTrackEvent.saveFirebaseEvent(
                "0",
                "NEARBY_RETAILER_SELECT_RETAILER",
                "NEARBY_HOME_SCREEN",
                "NEARBY_HOME_SCREEN",
                additionalInfo = additionalInfo
            )
            cleverTapUtil.cleverTapNearBy(
                "NEARBY_RETAILER_SELECT_RETAILER",
                "NEARBY_HOME_SCREEN",
                additionalInfo
            )
        }
        // The select-all icon shows checked only when allItemsChecked reports true.
        selectAllTv?.setBackgroundResource(if(chooseRetailerAdapter.allItemsChecked()) R.drawable.cb_check_square else R.drawable.select_choose_store)
    }

    /**
     * Does nothing when fine location is granted. Otherwise it asks again if the system would
     * still show its dialog or the permission was never asked, and sends the user to app settings
     * in any other case.
     */
    private fun checkPermissionRequest() {
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // If permission is denied, check if it's permanently denied
            if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)
                || MethodsUtils.getSharedPreferenceData(requireContext(), "clicflyerpref", "LOCATION_PERMISSION_NEVER_BEEN_ASKED").isNullOrEmpty()) {
                requestPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
            } else { // If permission is permanently denied, show settings dialog
                CustomDialog.redirectToAppSettings(requireContext())
            }
        }
    }

    private fun getFragmentResult() {
        // Result from store details: with a loaded list, a store id and a position other than -1,
        // the favourite mark at that position is updated and the list resubmitted. A missing
        // Positionclicked reads as 0.
        parentFragmentManager.setFragmentResultListener("Store detail", this) { requestKey, bundle ->
            if (requestKey == "Store detail") {
                val position = bundle.getInt("Positionclicked")
                val storeId = bundle.getString("storeid")
                val isFav = bundle.getBoolean("IS_FAV")
                if (viewModel.state.value?.list != null && viewModel.state.value?.list!!.isNotEmpty() &&
                    storeId != null && storeId.length > 0 && position != -1
                ) {
                    retailerViewModel.removeProgressBar()
                    mAdapter.updateFavSelection(position)
                    mAdapter.submitList(viewModel.state.value!!.list)
                }
            }
        }
    }

    /**
     * Only the change-location item is handled, returning true; anything else returns false.
     * Unlike changeLocation, it passes the state's lat and long directly.
     */
    override fun onMenuItemClick(p0: MenuItem?): Boolean {
        return when (p0?.itemId) {
            R.id.changeLocation ->{
                val additionalInfo = createAdditionalInfo(
                    "CURRENT_DISTANCE_RANGE" to DataStoreKeys.SELECTED_RADIUS,
                    "CURRENT_RETAILER_FILTER_COUNT" to viewModel.retailerCount,
                )
                val screenNameToPass = if (screenName == "fragment_trending_detail" ||
                    screenName == "CALLING_SCREEN_SELECTED_TAG") "OFFER_STORE_LIST_PAGE" else "NEARBY_HOME_SCREEN"
                firebaseTrackEvent.saveFirebaseEvent(
                    "0",
                    "NEARBY_CHANGE_LOCATION",
                    screenNameToPass,
                    "NEARBY_HOME_SCREEN",
                    additionalInfo = additionalInfo)
                if(!MethodsUtils.isLocationPermissionGranted(requireContext()))
                    checkPermissionRequest()
                else if(!MethodsUtils.isLocationEnabled(requireContext())){
                    CustomDialog.redirectToAppGPSSettings(requireContext())
                }else{
                    findNavController().navigate(R.id.action_nearByFragment_to_changeLocationFragment, bundleOf(
                        Pair("Latitude", viewModel.state.value?.lat),
                        Pair("Longitude", viewModel.state.value?.long)
                    ))
                }
                true
            }
            else -> {
                false
            }
        }
    }

    // Map zoom that fits the circle's radius on screen
    private fun getZoomLevel(circle: Circle?): Float {
        // Zoom is 15 − ln(radius / 500) / ln(2.2). Example: 500 m gives 15; 5000 m gives 15 − 2.30
        // / 0.79 ≈ 12.08. A null circle gives 0.
        var zoomLevel = 0f
        if (circle != null) {
            val radius = circle!!.getRadius()
            val scale = (radius / 500).toDouble()
            zoomLevel = (15 - ln(scale) / ln(2.2)).toFloat()
        }
        return zoomLevel
    }

    /**
     * The positive action opens the auth activity and sets isLoginClick, which onResume uses to
     * reload user data after the user returns.
     */
    private fun showLoginDialog(){
        CustomDialog.autoLoginDialog({
            (requireActivity() as MainActivity).navAuthActivity("NearByFragment - showLoginDialog")
            viewModel.onTriggerEvent(NearByEvents.SetIsLoginClick(true))
        },requireContext(),getString(R.string.app_name),getString(R.string.addtofavorite),firebaseTrackEvent)
    }

    /**
     * Called by the framework and by onResume. When shown but not added or not visible, location
     * updates are stopped if they were requested; when visible, the location prompt runs. The
     * observer block reads viewLifecycleOwner, so a view must exist whenever menuVisible is true.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
        if(menuVisible){
            if(!isAdded || !isVisible) {
                locationRequest?.let {
                    fusedLocationClient?.removeLocationUpdates(locationCallback)}
            }else{
                // Custom popup until the do-not-show flag is stored; afterwards the quiet
                // re-check.
                if(MethodsUtils.getSharedPreferenceData(requireContext(), "clicflyerpref", "DO_NOT_SHOW_LOC_CUSTOM_POPUP").isNullOrEmpty()) {
                    showCustomLocationPermission()
                }else
                    requestLocationPermission(false)
            }


            // Registers these observers once per view; a recreated view has a new owner and gets a
            // fresh set.
            if (menuObserversOwner !== viewLifecycleOwner) {
            menuObserversOwner = viewLifecycleOwner
            // A non-zero shared location is copied into the view model and passed to
            // menuVisibilityUpdate, but only while isFavClicked holds no value; a set value skips
            // both.
            retailerViewModel.latLang.observe(viewLifecycleOwner) {
                if (it.latitude != 0.0 && it.longitude != 0.0) {
                    retailerViewModel.isFavClicked.value?.let {

                    }?: kotlin.run {
                        viewModel.updateLatLong(retailerViewModel.latLang.value?.latitude ?: 0.0, retailerViewModel.latLang.value?.longitude ?: 0.0 )
                        coroutineScope.launch { menuVisibilityUpdate(it) }
                    }
                }
            }
                // Pairs the shared km count with the shared store id, publishing the latest pair
                // whenever either source emits; the first element comes from kmCount despite the
                // observer naming it cLatLong.
                val combinedLiveData = MediatorLiveData<Pair<String?, String?>>()

                combinedLiveData.addSource(retailerViewModel.kmCount) {
                    combinedLiveData.value = Pair(it, retailerViewModel.storeId.value)
                }
                // Before publishing, a store-id change refilters the list. A non-zero storeId for
                // this fragment only hides show-more. A non-empty shared id keeps stores closer
                // than the selected radius. An empty id restores the original list and clears the
                // filtered map coordinates. A null emitted id throws at the !!.
                combinedLiveData.addSource(retailerViewModel.storeId) { storeId ->
                    if (this.storeId != 0 && viewModel.state.value!!.list.isNotEmpty()) {
                        binding.bottomSheetNearByLayout.showMoreStores.visibility = View.GONE
                        val retailerNearByList = viewModel.state.value!!.list.filter {
                            this.storeId == it.id
                        }

                    }else if(storeId!!.isNotEmpty()){
                        // An empty radius means 5; a non-numeric one becomes 0.0, which removes
                        // every store with a non-negative distance.
                        val selectedRadius = DataStoreKeys.SELECTED_RADIUS.ifEmpty { "5" }.toDoubleOrNull() ?: 0.0
                        viewModel.state.value?.list?.let {
                            // Strictly closer: with a radius of 5, a store at 4.9 km stays, one at
                            // 5.0 km goes, and a null distance counts as 0 and stays.
                            val kmFiltered = it.filter { (it.distance ?: 0.0) < selectedRadius }
                            mAdapter.submitList(kmFiltered.toMutableList())
                        }
                    }else if(storeId.isEmpty()){
                        viewModel.state.value?.orginialList?.let { mAdapter.submitList(it) }

                        coroutineScope.launch{
                            setFilteredCoordinates(null)
                        }
                    }

                    combinedLiveData.value = Pair(retailerViewModel.kmCount.value, storeId)
                }

                // Runs nearByMenuVisibilityJob on the main scope when either the km count or the
                // store id is non-empty.
                combinedLiveData.observe(viewLifecycleOwner) { (cLatLong, cstoreId) ->
                    // Handle combined data here
                    if (!cstoreId.isNullOrEmpty() || (cLatLong != null && cLatLong.isNotEmpty())) {
                        // A missing isFavClicked value counts as empty. Retailer selection runs
                        // only while its first element is empty.
                        if(retailerViewModel.isFavClicked.value?.first.isNullOrEmpty()){
                            coroutineScope.launch {
                                nearByMenuVisibilityJob(cLatLong,cstoreId)
                            }

                        }

                    }
                }
                // View more: shows the full loaded list again.
                retailerViewModel.isViewMore.observe(viewLifecycleOwner) {
                    if (it){
                        viewModel.state.value?.list?.let { list -> mAdapter.submitList(list) }
                    }
                }

                // Favourite changed elsewhere: the spinner is shown; a non-empty first element
                // hides it, updates the favourite mark at the row given in third and resubmits the
                // list.
                retailerViewModel.isFavClicked.observe(viewLifecycleOwner) {
                    uiCommunicationListener.displayProgressBar(true)

                    if(it.first.isNotEmpty()){
                        retailerViewModel.removeProgressBar()
                    mAdapter.updateFavSelection(it.third)
                    mAdapter.submitList(viewModel.state.value!!.list)
                    }
                }
            }

        }

        super.setMenuVisibility(menuVisible)
    }

    /**
     * Explanation dialog shown before the system prompt. It cannot be dismissed by back or outside
     * taps, and either button stores the do-not-show flag, so it appears only until one of them is
     * tapped.
     */
    private fun showCustomLocationPermission() {
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_location_permission)
        dialog.setCancelable(false)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val title = dialog.findViewById<TextView>(R.id.popUpTitle)
        val btnContinue = dialog.findViewById<TextView>(R.id.btnContinue)
        val btnNotNow = dialog.findViewById<TextView>(R.id.btnNotNow)
        title.text = BaseApplication.app?.getLocalStringValue("loc_custom_popup_title",requireContext()).toString()

        btnNotNow.text = BaseApplication.app?.getLocalStringValue("not_now",requireContext()).toString()
        btnContinue.text = BaseApplication.app?.getLocalStringValue("continue_btn",requireContext()).toString()

        // Not now refreshes the strip on the main scope without asking for permission.
        btnNotNow.setOnClickListener {
            coroutineScope.launch {
                 updatePermissionStripOnMain()

            }


            MethodsUtils.createPutSharedPreferenceData(requireContext(), "clicflyerpref", "DO_NOT_SHOW_LOC_CUSTOM_POPUP", "true")
            dialog.dismiss()
        }

        // Continue opens the system dialog through requestLocationPermission(true).
        btnContinue.setOnClickListener {
            requestLocationPermission(true)
            MethodsUtils.createPutSharedPreferenceData(requireContext(), "clicflyerpref", "DO_NOT_SHOW_LOC_CUSTOM_POPUP", "true")

            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * Formats the message with the city and colours and underlines the city's first occurrence.
     * Example: "No stores in %s" with "Riyadh" gives spans from 13 to 19. The city must appear in
     * the formatted text; otherwise indexOf returns -1 and setSpan throws.
     */
    private fun setColoredText(textView: TextView, errorString: String, selectedCity: String) {
        val title = String.format(errorString, selectedCity)
        val spannable = SpannableString(title)
        val startIndex = title.indexOf(selectedCity)
        val endIndex = startIndex + selectedCity.length

        // Change color
        val colorSpan = ForegroundColorSpan(requireContext().getColor(R.color.colorPrimary))
        // Add underline
        val underlineSpan = UnderlineSpan()

        // Apply styles
        spannable.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(underlineSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Set the styled title to TextView
        textView.text = spannable
    }

    /**
     * 0 hides the badge; any other count, negative included, shows it.
     */
    private fun getRetailerCountVisibility(storeCount: Int): Int {
        return if (storeCount == 0) View.GONE else View.VISIBLE
    }
}
