/*
 * Lets the user pick a location by panning a map, shows the address of the map centre in a search
 * field, and returns the chosen point to the previous screen. Starting coordinates come from the
 * "Latitude" and "Longitude" arguments, and a result from the current-location screen can replace
 * them. Each time the camera stops moving, the camera target becomes latLng and is
 * reverse-geocoded into the field. Confirming writes latLng to the shared view model, posts it as
 * a fragment result and pops back. The MapView gets its lifecycle calls forwarded from the
 * fragment's own callbacks.
 */
package main.ClicFlyer.presentation.nearBy.changeLocation

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import main.ClicFlyer.R
import main.ClicFlyer.databinding.ChangeLocationFragmentBinding
import main.ClicFlyer.presentation.detail.retailer.RetailerDetailViewModel
import main.ClicFlyer.presentation.main.MainActivity
import main.ClicFlyer.presentation.main.fragments.BaseMainFragment
import main.ClicFlyer.presentation.util.AppUtil
import main.ClicFlyer.presentation.util.createAdditionalInfo
import main.ClicFlyer.presentation.util.disableForSeconds

/**
 * Also acts as the MapView's OnMapReadyCallback, so onMapReady receives the map that getMapAsync
 * requests.
 */
class ChangeLocationFragment : BaseMainFragment(), OnMapReadyCallback {

    private val retailerViewModel: RetailerDetailViewModel by activityViewModels()
    /**
     * Null until onMapReady runs, so updateMap checks it before touching the map.
     */
    private var googleMap: GoogleMap? = null
    /**
     * The currently chosen point. initView, each camera-idle event and the current-location result
     * all overwrite it, and the confirm button reads it.
     */
    private var latLng: LatLng = LatLng(0.0, 0.0)
    /**
     * Throws if read after onDestroy has set _binding to null, which is why the async address
     * update checks _binding itself.
     */
    private val binding get() = _binding!!
    var _binding: ChangeLocationFragmentBinding? = null

    private var coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Main)
    /**
     * Nullable because arguments may be absent, in which case the safe-call reads give null.
     */
    private var lat: Double? = 0.0
    private var long: Double? = 0.0


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        _binding = ChangeLocationFragmentBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // MapView must get onCreate with the saved state before getMapAsync or any other lifecycle
        // forwarding.
        binding.mapView.onCreate(savedInstanceState)
        binding.mapView.getMapAsync(this)
        initView()
        getFragmentResult()
    }

    private fun drawableToBitmap(drawable: Drawable): Bitmap {
        if (drawable is BitmapDrawable) {
            return drawable.bitmap
        }
        // Create a bitmap from the given drawable
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )

        // Create a canvas to draw the bitmap
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        // Return the created bitmap
        return bitmap
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        binding.mapView.onLowMemory()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Called while _binding is still set, because binding throws once _binding is null.
        binding.mapView.onDestroy()
        coroutineScope.cancel()
        _binding = null
    }


    override fun onMapReady(map: GoogleMap) {
        googleMap = map
        updateMap()
        // The point under the screen centre is the selection, so every camera stop copies the
        // target into latLng and shows the cross icon.
        googleMap?.setOnCameraIdleListener {
            setupSearchViewCrossIcon(R.drawable.cross_round_grey)
            val targetLatLng = googleMap?.cameraPosition?.target
            if (targetLatLng != null) {
                updateMarkerPosition(targetLatLng)
            }
        }

        // Returning true consumes the click, so the map skips its default marker behaviour and
        // only the analytics event fires.
        googleMap?.setOnMarkerClickListener {
            val additionalInfo = createAdditionalInfo(
                "LOCATION_ADDRESS" to AppUtil.getAddressFromLatLng(
                    requireContext(),
                    LatLng(it.position.latitude, it.position.longitude)
                )
            )
            firebaseTrackEvent.saveFirebaseEvent(
                "0",
                "NEARBY_SET_MAPVIEW_MYLOCATION",
                "NEARBY_LOCATION_SEARCH_SCREEN",
                "NEARBY_HOME_SCREEN",
                additionalInfo = additionalInfo
            )
            true
        }

    }

    private fun updateMap() {
        // Both coordinates must be non-zero. For example, arguments without the keys make
        // getDouble return 0.0, so the map keeps its default camera. A point exactly on the
        // equator or the prime meridian is also treated as unset.
        if ((lat != 0.0 && long != 0.0) && googleMap != null) {
            binding.searchEditText.setText(
                AppUtil.getAddressFromLatLng(
                    requireContext(),
                    LatLng(this.lat ?: 0.0, this.long ?: 0.0)
                )
            )
            setupSearchViewCrossIcon(R.drawable.cross_round_grey)
            // Centres on latLng at zoom 13, not on lat and long, so callers must keep the three
            // fields in step.
            googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13f))
        }
    }

    private fun initView() {
        // getDouble returns 0.0 when the key is missing, and the safe call returns null when there
        // are no arguments.
        lat = arguments?.getDouble("Latitude")
        long = arguments?.getDouble("Longitude")
        latLng = LatLng(lat ?: 0.0, long ?: 0.0)
        var mainActivity = requireActivity() as MainActivity
        mainActivity.showHideGoogleAdUnit(false)
        binding.toolbar.setNavigationOnClickListener {
            it.disableForSeconds(2) { findNavController().popBackStack() }
        }

        binding.centerMarker.setOnClickListener {
            val additionalInfo = createAdditionalInfo(
                "LOCATION_ADDRESS" to AppUtil.getAddressFromLatLng(
                    requireContext(),
                    latLng
                )
            )
            firebaseTrackEvent.saveFirebaseEvent(
                "0",
                "NEARBY_SET_MAPVIEW_MYLOCATION",
                "NEARBY_LOCATION_SEARCH_SCREEN",
                "NEARBY_HOME_SCREEN",
                additionalInfo = additionalInfo
            )
        }

        // Writes the view model before posting the result, so both receivers see the same latLng.
        binding.confirmLocation.setOnClickListener {
            it.disableForSeconds(2) {
                retailerViewModel.updateLatLang(latLng)
                val latLang = latLng ?: LatLng(lat!!, long!!)
                val additionalInfo = createAdditionalInfo(
                    "LOCATION_ADDRESS" to AppUtil.getAddressFromLatLng(
                        requireContext(),
                        latLang
                    )
                )
                firebaseTrackEvent.saveFirebaseEvent(
                    "0",
                    "NEARBY_CONFIRM_LOCATION",
                    "NEARBY_LOCATION_SEARCH_SCREEN",
                    "NEARBY_HOME_SCREEN",
                    additionalInfo = additionalInfo
                )
                cleverTapUtil.cleverTapNearBy(
                    "NEARBY_CONFIRM_LOCATION",
                    "NEARBY_LOCATION_SEARCH_SCREEN",
                    additionalInfo
                )
                // The result is posted under "changeLocationFragment" with the LatLng under
                // "latLang" before popping, so the previous screen's listener receives it when it
                // resumes.
                setFragmentResult("changeLocationFragment", bundleOf("latLang" to latLng))
                findNavController().popBackStack()

            }
        }

        // Taps on either compound drawable clear the text; other taps open the current-location screen
        binding.searchEditText.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                // compoundDrawables is ordered left, top, right, bottom, so index 0 is the left
                // icon and index 2 is the right icon.
                val currentLocIconLeft =
                    binding.searchEditText.compoundDrawables[0]
                val currentLocCrossIconRight =
                    binding.searchEditText.compoundDrawables[2]
                currentLocCrossIconRight?.let {
                    // Hit test for the right icon. With width 1000, paddingRight 40 and an icon 48
                    // wide, taps at x 912 or more clear the field.
                    if (event.x >= binding.searchEditText.width - binding.searchEditText.paddingRight - currentLocCrossIconRight!!.bounds.width()) {
                        // Passing 0 removes the end icon. The same call also sets start, top and
                        // bottom to none, so any left icon is removed as well.
                        setupSearchViewCrossIcon(0)
                        binding.searchEditText.setText("")
                        return@setOnTouchListener true
                    }
                }
                currentLocIconLeft?.let {
                    if (event.x <= binding.searchEditText.paddingLeft + currentLocIconLeft.bounds.width()) {
                        setupSearchViewCrossIcon(0)
                        binding.searchEditText.setText("")
                        return@setOnTouchListener true
                    }
                }

                val action = R.id.action_changeLocationFragment_to_currentLocationFragment

                // Navigates only when the current destination defines this action. A repeat tap
                // after leaving this screen would otherwise make navigate throw.
                val destination = findNavController().currentDestination?.getAction(action)
                if (destination != null) {
                    findNavController().navigate(action)
                }
            }

            // Returning false lets the EditText handle the touch as usual, including focus and
            // cursor placement.
            false


        }
    }

    private fun updateMarkerPosition(newLatLng: LatLng) {
        latLng = newLatLng
        // Reverse geocoding runs off the main thread. The text is set back on Main only if the
        // view binding still exists. The context is taken while the fragment is attached.
        val context = requireContext()
        // This is a fresh scope, not the coroutineScope field, so onDestroy's cancel does not stop
        // it. The _binding check below is the only guard.
        CoroutineScope(Dispatchers.IO).launch {
            val address = AppUtil.getAddressFromLatLng(context, newLatLng)
            withContext(Dispatchers.Main) {
                if (_binding != null) binding.searchEditText.setText(address)
            }
        }
    }


    private fun setupSearchViewCrossIcon(icon: Int) {
        // The resource id goes in the end slot, so the icon appears on the right in left-to-right
        // layouts, where the touch handler tests it.
        if (binding != null && binding.searchEditText != null) binding.searchEditText.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0,
            0,
            icon,
            0
        )
    }

    private fun getFragmentResult() {
        // Registered with this fragment as the lifecycle owner, so results are delivered only
        // while it is at least started.
        parentFragmentManager.setFragmentResultListener(
            "currentLocationFragment",
            this
        ) { requestKey, bundle ->
            when (requestKey) {
                "currentLocationFragment" -> {
                    // A missing parcelable falls back to (0, 0), which updateMap then treats as
                    // unset. lat and long are taken from latLng so all three fields agree.
                    latLng = bundle.getParcelable("latLang") ?: LatLng(0.0, 0.0)
                    lat = latLng?.latitude
                    long = latLng?.longitude
                    updateMap()

                }
            }
        }
    }


}
