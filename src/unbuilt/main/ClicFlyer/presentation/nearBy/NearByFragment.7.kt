package main.ClicFlyer.presentation.nearBy

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.PopupMenu
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import main.ClicFlyer.R
import main.ClicFlyer.presentation.adapter.ChooseRetailerAdapter
import main.ClicFlyer.presentation.adapter.StoreAdapter
import main.ClicFlyer.presentation.main.fragments.BaseMainFragment
import main.ClicFlyer.presentation.util.DataStoreKeys
import main.ClicFlyer.presentation.util.DigitUtil
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.createAdditionalInfo
import org.greenrobot.eventbus.EventBus

class NearByFragment : BaseMainFragment(), OnMapReadyCallback, StoreAdapter.StoreInterFace,
    ChooseRetailerAdapter.ChooseRetailerInterFace, PopupMenu.OnMenuItemClickListener {
    private var storeId: Int? = 0
    private lateinit var googleMap: GoogleMap
    internal val coroutineScope = CoroutineScope(Dispatchers.Main)
    private var locationCircle: Circle? = null

    companion object {
        fun newInstance(
            retailerId: String,
            retailerNameEn: String,
            retailerNameLocal: String,
            canPresentNotification: Boolean,
            storeId: Int
        ): NearByFragment {
            val fragment = NearByFragment()
            val args = Bundle()
            args.putString("retailerId", retailerId)
            args.putString("retailerNameEn", retailerNameEn)
            args.putString("retailerNameLocal", retailerNameLocal)
            args.putBoolean("canPresentNotification", canPresentNotification)
            args.putInt("storeId", storeId)
            fragment.arguments = args
            return fragment
        }
    }

    private var myLocationMarker: Marker? = null
    internal var markers: MutableList<Marker> = ArrayList()
    private var currentLocationMarker: Marker? = null

    private var lastCameraUpdate: CameraUpdate? = null
    private var lastCameraUpdateTime: Long = 0
    private val cameraUpdateInterval = 200L

    private suspend fun moveMyLocationTo(
        lat: Double, lng: Double,
        storeMarkers: List<LatLng>,
        storeMarkerIds: List<String>,

        ) {
        // Clear everything first: googleMap.clear() drops all markers and circles, and the markers
        // list is emptied to match, so a repeated call never stacks old pins.
        myLocationMarker?.remove()
        googleMap.clear()
        markers.clear()
        locationCircle?.remove()


        // A latitude or longitude of exactly 0.0 counts as "no location", so the map is left
        // empty, with no markers, circle or camera move, and no EventBus posts.
        if (lat == 0.0 || lng == 0.0) {
            return
        }
        // current_location must resolve, or the !! throws.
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
        storeMarkers.forEach {
            // A store sharing its exact position with the current-location marker or an earlier
            // store gets no second pin.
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
                // Padding is 13% of screen width, e.g. 1080 px gives 140 px around the bounds.
                val mapPaddingPercentage = 0.13
                val screenWidth = resources.displayMetrics.widthPixels
                val padding = (screenWidth * mapPaddingPercentage).toInt()
                val builder = LatLngBounds.Builder().include(currentPoint)
                // markers already holds the current-location pin, so the bounds always cover the
                // user plus every store pin.
                for (marker in markers) {
                    builder.include(marker.position)
                }
                // Create the LatLngBounds object
                val bounds = builder.build()
                // An empty radius defaults to "5" for later use, while the label shows "-" to mark
                // that no distance was chosen.
                DataStoreKeys.SELECTED_RADIUS = DataStoreKeys.SELECTED_RADIUS.ifEmpty { "5" }
                binding.kmValue.text = "-"
                // Create the CameraUpdate for the bounds
                val cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, padding)
                // Animate the camera to the bounds, considering the padding
                moveCameraSafely(cameraUpdate)
            }

        } else {
            // A radius that isn't a valid integer falls back to 5 km, for both the label and the
            // circle.
            val distance =
                if (DigitUtil.isValidInteger(DataStoreKeys.SELECTED_RADIUS)) DataStoreKeys.SELECTED_RADIUS else "5"
            binding.kmValue.text = distance
            // The 200 ms wait equals cameraUpdateInterval, so a camera move made just before this
            // call should no longer fall inside the throttle window. The circle, and so
            // locationCircle, only exists after this delay.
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
        // kmValue is set synchronously in every branch before this point, so both posts carry the
        // final label even while the circle is still pending.
        EventBus.getDefault()
            .post("Send HeaderText " + binding.kmValue.text)

        EventBus.getDefault().post(binding.kmValue.text.toString())

    }

    /**
     * Throttles camera moves: a call within 200 ms of the last animated move is dropped, not
     * queued, and is only recorded in lastCameraUpdate.
     */
    private fun moveCameraSafely(cameraUpdate: CameraUpdate) {
        // Save the most recent camera update

        lastCameraUpdate = cameraUpdate
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastCameraUpdateTime > cameraUpdateInterval) {

            googleMap.animateCamera(cameraUpdate)
            lastCameraUpdateTime = currentTime
        }
    }

    private fun addMarkersToMap(storeMarkers: List<LatLng>, storeMarkerIds: List<String>) {
        // Replaces any earlier listener, so clicks resolve against the lists from the latest call.
        // Returning true consumes the click, which also suppresses the default behaviour for the
        // current-location pin.
        googleMap.setOnMarkerClickListener { marker ->

            if (storeMarkers.indexOf(marker.position) == -1) {
                return@setOnMarkerClickListener true
            }
            // storeMarkerIds is read as parallel to storeMarkers, and indexOf takes the first
            // match, so stores at identical positions all open the first one's id.
            val storeId = storeMarkerIds[storeMarkers.indexOf(marker.position)]
            val list = viewModel.state.value?.list
            // storeItem may be null when the state list lacks this id; tracking then carries null
            // name and address.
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
                offerId = storeId,
                screenAction = "STORE_CLICK",
                screenViewEvent = "NEARBY_HOME_SCREEN",
                previousTraceId = "NEARBY_HOME_SCREEN",
                additionalInfo = tracking,
            )

            // Device coordinates are sent only when non-null, non-zero, permitted and location is
            // on; otherwise the city's coordinates are used, and each axis is checked on its own.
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
            true
        }

    }


}
