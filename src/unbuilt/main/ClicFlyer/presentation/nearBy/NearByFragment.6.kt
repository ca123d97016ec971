package main.ClicFlyer.presentation.nearBy

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Looper
import android.widget.PopupMenu
import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import main.ClicFlyer.presentation.adapter.ChooseRetailerAdapter
import main.ClicFlyer.presentation.adapter.StoreAdapter
import main.ClicFlyer.presentation.main.fragments.BaseMainFragment
import main.ClicFlyer.presentation.util.DataStoreKeys
import main.ClicFlyer.presentation.util.DigitUtil
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.createAdditionalInfo

// This file holds part 6 of the NearByFragment class: the map setup, the location
// requests, and the fragment's teardown and launched coroutines.
// Members used here that are declared in other parts of the class:
//   val binding: FragmentNearByBinding
//   val viewModel: NearByViewModel
//   val retailerViewModel: RetailerDetailViewModel
//   fun setCoordinates(retailerStoresCoordinates: List<RetailerStoresCoordinates>)
//   constructor NearByFragment()
class NearByFragment : BaseMainFragment(), OnMapReadyCallback,
    StoreAdapter.StoreInterFace, ChooseRetailerAdapter.ChooseRetailerInterFace,
    PopupMenu.OnMenuItemClickListener {

    /**
     * Dispatchers.IO plus a SupervisorJob, so one failing child does not cancel the others. The
     * scope is cancelled in onDestroy, and nothing can be launched on it after that.
     */
    internal val coroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    private var locationRequest: LocationRequest? = null
    private var fusedLocationClient: FusedLocationProviderClient? = null

    private var isStoreListApiCalledWithOutCoords = false
    private var isReceiverRegistered = false
    internal var currentLocLatLng: LatLng? = null
    private var googleMap: GoogleMap? = null
    internal var isNearBy = false
    private var offerId = 0

    private var retailerId: String? = null


    companion object {
        private const val RETAILER_ID = "retailerId"

        fun newInstance(
            retailerId: String,
            retailerNameEn: String,
            retailerNameLocal: String,
            canPresentNotification: Boolean,
            storeId: Int
        ): NearByFragment {
            return NearByFragment().apply {
                arguments = bundleOf(
                    RETAILER_ID to retailerId,
                    "retailerNameEn" to retailerNameEn,
                    "retailerNameLocal" to retailerNameLocal,
                    "canPresentNotification" to canPresentNotification,
                    "storeId" to storeId
                )
            }
        }
    }

    /**
     * One-shot: the flag is set before the launch, so later calls do nothing even while the first
     * request is still pending.
     */
    private fun getStoreListWitOutCoords() {
        if (!isStoreListApiCalledWithOutCoords) {
            isStoreListApiCalledWithOutCoords = true
            coroutineScope.launch {
                // Waits one second before reading latLang, so a map position set in the meantime
                // is used instead of the city fallback.
                delay(1000)
                // Use the map position when one is set, otherwise fall back to the city coordinates
                val cords =
                    if (retailerViewModel.latLang.value != null && retailerViewModel.latLang.value?.latitude != 0.0 && retailerViewModel.latLang.value?.longitude != 0.0) {
                        // A latitude or longitude of exactly 0.0 counts as "no map position". The
                        // city fallback becomes (0.0, 0.0) when state is null.
                        LatLng(
                            retailerViewModel.latLang.value?.latitude ?: 0.0,
                            retailerViewModel.latLang.value?.longitude ?: 0.0
                        )
                    } else LatLng(
                        viewModel.state.value?.cityLat ?: 0.0,
                        viewModel.state.value?.cityLong ?: 0.0
                    )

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
     * The permission is checked inline below before requestLocationUpdates is called.
     */
    @SuppressLint("MissingPermission")
    private fun getLocation() {
        // Asks for high-accuracy updates every 1000 ms.
        locationRequest =
            LocationRequest.Builder(1000).setPriority(Priority.PRIORITY_HIGH_ACCURACY).build()
        // The client is created once. On later calls the old callback is removed first, so
        // repeated calls never register it twice.
        if (fusedLocationClient != null) {
            fusedLocationClient!!.removeLocationUpdates(locationCallback)
        } else {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())
        }
        // Either fine or coarse permission is enough.
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(
                requireContext(),
                ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            if (MethodsUtils.isLocationEnabled(requireContext())) {
                // Callbacks arrive on the main looper, so locationCallback can touch views
                // directly.
                fusedLocationClient?.requestLocationUpdates(
                    locationRequest!!, locationCallback, Looper.getMainLooper()
                )
            } else {
                // No live location, so the radius falls back to SELECTED_RADIUS, or "5" when that
                // is not a valid integer.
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

    override fun onDestroy() {
        super.onDestroy()
        fusedLocationClient?.removeLocationUpdates(locationCallback)
        if (isReceiverRegistered) {
            requireActivity().unregisterReceiver(gpsSwitchStateReceiver)
            isReceiverRegistered = false
        }
        // These are shared objects, so they are reset here and the next NearByFragment starts from
        // defaults.
        DataStoreKeys.userChangedDistance = false
        viewModel.retailerCount = 0
        viewModel.selectedId = ""
        retailerViewModel.resetData()

        if (coroutineScope.isActive) {
            coroutineScope.launch {
                withContext(Dispatchers.Main) {
                    onDestroyMain(this@NearByFragment)
                }
            }
        }
        coroutineScope.cancel()
    }

    override fun onDestroyView() {
        // Observers are removed while viewLifecycleOwner is still valid, which is before
        // super.onDestroyView().
        viewModel.state.removeObservers(viewLifecycleOwner)
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        viewModel.removeProgressBar()
        binding.mapView.onPause()
    }


    override fun onLowMemory() {
        super.onLowMemory()
        binding.mapView.onLowMemory()
    }


    /**
     * Set when a user gesture starts moving the camera and cleared when the camera next goes idle.
     */
    private var isGestureStarted = false
    override fun onMapReady(map: GoogleMap) {
        googleMap = map


        googleMap?.setOnMyLocationButtonClickListener {
            currentLocLatLng?.let {
                // Acts only when the current-location point is off screen. Resetting latLang to
                // (0.0, 0.0) marks the map position as unset for getStoreListWitOutCoords.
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
                        screenName = "NEARBY_HOME_SCREEN",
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
            // Returning true consumes the click, so the map's default move to the user's location
            // does not run.
            return@setOnMyLocationButtonClickListener true
        }
        googleMap!!.setOnCameraIdleListener {
            // Only camera stops that follow a user gesture count. After one, the distance field
            // shows "-" instead of a radius.
            if (isGestureStarted) {
                retailerViewModel.isGesturesDetected(true)
                binding.kmValue.setText("-")
                isGestureStarted = false
            }
        }

        googleMap!!.setOnCameraMoveStartedListener { reason: Int ->
            binding.mapView.requestDisallowInterceptTouchEvent(true)
            // Only user gestures set the flag. Moves started by the app or by animations do not.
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
                    screenName = "NEARBY_HOME_SCREEN",
                    additionalInfo = additionalInfo
                )
                cleverTapUtil.cleverTapNearBy(
                    "NEARBY_MAPVIEW_SWIPE", "NEARBY_HOME_SCREEN",
                    additionalInfo = additionalInfo
                )
            }
        }
    }
}
