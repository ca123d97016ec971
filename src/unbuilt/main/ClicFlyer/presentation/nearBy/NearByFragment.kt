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

class NearByFragment : BaseMainFragment(), OnMapReadyCallback,
    StoreAdapter.StoreInterFace, ChooseRetailerAdapter.ChooseRetailerInterFace,
    PopupMenu.OnMenuItemClickListener {

    companion object {
        const val CAN_NOTIFICATION_PRESENT = "canPresentNotification"
        private const val DEFAULT_ZOOM = 12.0f
        const val RETAILER_ID = "retailerId"
        const val RETAILER_NAME_EN = "retailerNameEn"
        const val RETAILER_NAME_LOCAL = "retailerNameLocal"
        const val STORE_ID = "storeId"

        fun newInstance(
            retailerId: String,
            retailerNameEn: String,
            retailerNameLocal: String,
            canPresentNotification: Boolean,
            storeId: Int
        ): NearByFragment {
            // Arguments go through a Bundle so they survive fragment recreation. onViewCreated
            // reads "storeId" by the same key as STORE_ID.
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

    internal val viewModel: NearByViewModel by viewModels()
    /**
     * Work launched here runs on the main thread.
     */
    internal val coroutineScope = CoroutineScope(Dispatchers.Main)
    private var fusedLocationClient: FusedLocationProviderClient? = null
    internal val mAdapter: StoreAdapter by lazy { StoreAdapter(requireContext(), this) }
    private var isGestureStarted: Boolean = false
    private var isLoading: Boolean = false
    internal var isNearBy: Boolean = false
    private var locationCircle: Circle? = null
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
    /**
     * Throws IllegalStateException if used before onCreateView sets the binding or after it is
     * cleared.
     */
    internal val binding get() = checkNotNull(_binding)

    internal var markers: MutableList<Marker> = mutableListOf()
    var myLocationButton: View? = null
    internal var currentLocLatLng: LatLng? = null
    private var googleMap: GoogleMap? = null
    internal var mapUpdated = false
    private var isReceiverRegistered = false
    private lateinit var bottomSheet: BottomSheetBehavior<View>

    private var selectAllTv: ImageButton? = null
    private var isTranslationApplied: Boolean = false
    private var requestPermissionLauncher: ActivityResultLauncher<String>? = null
    internal var currentLocationMarker: Marker? = null
    private var appSettingsLauncher: ActivityResultLauncher<Intent>? = null
    internal var myLocationMarker: Marker? = null
    internal val retailerViewModel: RetailerDetailViewModel by activityViewModels()
    internal var storeId : Int? =0
    private var isFromSelectedStore: Boolean = false
    private var firebaseAnalytics: FirebaseAnalytics? = null
    private var isScrollApiCalled: Boolean = false
    private var lastCameraUpdate: CameraUpdate? = null
    private var lastCameraUpdateTime: Long = 0L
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
        override fun onLocationResult(locationResult: LocationResult) {
            for (location in locationResult.locations) {
                val latitude = location.latitude
                val longitude = location.longitude
                currentLocLatLng = LatLng(latitude, longitude)
                val onLocChangeLatLng = retailerViewModel.latLang.value
                // A zero on either axis counts as "no location yet", which is also what the
                // GPS-off path stores. Only then is the fix pushed to both view models, so later
                // fixes never move a point that is already set.
                if (onLocChangeLatLng == null || onLocChangeLatLng.latitude == 0.0 || onLocChangeLatLng.longitude == 0.0){
                    viewModel.updateLatLong(latitude, longitude)
                    retailerViewModel.updateLatLang(LatLng(latitude, longitude))
                }
                if (isResumed && isVisible) {
                    // Load the store list with coordinates only once
                    if (!isStoreListApiCalledWithCoords) {
                        // The flag is set before launching, so further locations in the same batch
                        // or later callbacks cannot start a second store load.
                        isStoreListApiCalledWithCoords = true
                        coroutineScope.launch {
                            onLocationResultStores(latitude, longitude, this@NearByFragment)
                        }
                    }
                }
            }
        }
    }
    private var isStoreListApiCalledWithOutCoords: Boolean = false
    private var isStoreListApiCalledWithCoords: Boolean = false
    private val cameraUpdateInterval = 500L
    private var languageId:String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentNearByBinding.inflate(layoutInflater)

        bottomSheet = BottomSheetBehavior.from(binding.bottomSheetNearByLayout.bottomSheetLayout)
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        bottomSheet.peekHeight =
            resources.getDimensionPixelSize(R.dimen.bottom_sheet_peek_height)
        bottomSheet.isDraggable = true

        // Guards against registering the receiver a second time when the view is recreated on the
        // same fragment instance.
        if(!isReceiverRegistered){
            // Define the intent filter for GPS state changes
            val filter = IntentFilter("android.location.PROVIDERS_CHANGED").apply {
                addAction("android.intent.action.PROVIDER_CHANGED")
            }
            // Register the receiver with the flag based on API level
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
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
        override fun onReceive(context: Context, intent: Intent) {
            // The filter also carries PROVIDER_CHANGED, but only PROVIDERS_CHANGED is acted on
            // here.
            if (LocationManager.PROVIDERS_CHANGED_ACTION == intent.action) {
                // Cleared so the map is redrawn after the provider state changes.
                mapUpdated = false
                setUpPermissionStripUI()
                if (MethodsUtils.isLocationPermissionGranted(requireContext())
                    && MethodsUtils.isLocationEnabled(requireContext())) {
                    getLocation()
                    return
                }
                // Resets the shared point to 0,0 so the next location callback treats it as unset
                // and pushes a fresh fix. Until then, markers are drawn from the last known store
                // coordinates, if any.
                retailerViewModel.updateLatLang(LatLng(0.0,0.0))
                val update = viewModel.state.value
                if (update != null && update.retailerStoresCoordinates != null) {
                    setCoordinates(update.retailerStoresCoordinates)
                }
            }
        }
    }

    override fun onResume() {
        // The options menu is enabled only when this fragment is not hosted inside
        // RetailerDetailFragment.
        if(parentFragment
            !is RetailerDetailFragment){
            setMenuVisibility(true)
        }
        super.onResume()
        binding.mapView.onResume()
        // Observers are subscribed on every resume, not once per view.
        subscribeObservers()
        (requireActivity() as MainActivity).showHideToolbar(showToolbar = false, toolbarTitle = "")
        getFragmentResult()
    }


    @SuppressLint("StringFormatInvalid", "MissingPermission")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        isStoreListApiCalledWithOutCoords = false
        mapUpdated = false
        // MapView needs its lifecycle calls forwarded, and onCreate must come before getMapAsync.
        binding.mapView.onCreate(savedInstanceState)
        binding.mapView.getMapAsync(this)
        myLocationButton = (binding.mapView.findViewWithTag<View>("GoogleMapMyLocationButton"))
         val args =  requireArguments()
        val navArgs = NearByFragmentArgs.fromBundle(args)
      // Inside RetailerDetailFragment the mode comes from the shared view model. Elsewhere it
      // comes from the "isNearBy" argument, which is false when absent.
      if(  parentFragment
            is RetailerDetailFragment){
            isNearBy = retailerViewModel.isNearBy()
      }else{
          isNearBy = requireArguments().getBoolean("isNearBy")
        }
        screenName = requireArguments().getString("screenName","")
        storeId = requireArguments().getInt("storeId",0)
        offerId = requireArguments().getInt("offerId",0)
        isFromSelectedStore = requireArguments().getBoolean("IS_FROM_SELECTED_STORE",false)

        // An empty or missing "screenName" argument falls back to the nav-args calling screen.
        if (screenName == null || screenName?.isEmpty() == true) {
            screenName = navArgs.callingScreen
        }

        // Nav args are used only when the bundle gave no offer id. toInt throws
        // NumberFormatException on a non-numeric string.
        if (offerId == 0) {
            if (navArgs.offerId.isNotEmpty()){
                offerId = navArgs.offerId.toInt()
            }
        }

        // The app bar is shown only for these four calling screens. For trending detail and
        // all-offers, the retailer chooser is always hidden. Coming from a selected store also
        // hides the menu, location change and distance row.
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

        initView()
        getFragmentResult()
        // The push flow runs once per push, because the flag is cleared at the end of this block.
        if (retailerViewModel.isFromPush() && parentFragment
            is RetailerDetailFragment){
            if(isAdded && isVisible) {
                val doNotShowCustomPopup: String? = MethodsUtils.getSharedPreferenceData(
                    requireContext(), "clicflyerpref", "DO_NOT_SHOW_LOC_CUSTOM_POPUP"
                )
                // A non-empty stored value means the custom location popup is skipped, and
                // requestLocationPermission is called with requestPermission = false instead.
                if (!doNotShowCustomPopup.isNullOrEmpty()) {
                    requestLocationPermission(requestPermission = false)
                } else {
                    showCustomLocationPermission()
                }

            }else {
                setUpPermissionStripUI()
                getLocation()
            }
            // Re-forwards resume and re-subscribes here, because this path can run after onResume
            // has already done so.
            binding.mapView.onResume()
            subscribeObservers()
            retailerViewModel.setFromPush(false)
        }

    }

}
