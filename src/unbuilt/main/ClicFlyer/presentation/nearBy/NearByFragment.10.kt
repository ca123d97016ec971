package main.ClicFlyer.presentation.nearBy

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.PopupMenu
import android.widget.TextView
import androidx.lifecycle.MediatorLiveData
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import main.ClicFlyer.R
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.adapter.ChooseRetailerAdapter
import main.ClicFlyer.presentation.adapter.StoreAdapter
import main.ClicFlyer.presentation.main.fragments.BaseMainFragment
import main.ClicFlyer.presentation.util.DataStoreKeys
import main.ClicFlyer.presentation.util.MethodsUtils

class NearByFragment : BaseMainFragment(), OnMapReadyCallback,
    StoreAdapter.StoreInterFace,ChooseRetailerAdapter.ChooseRetailerInterFace,
    PopupMenu.OnMenuItemClickListener {

    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private var locationRequest: LocationRequest? = null
    private var retailerNameEn: String? = null
    private  var retailerNameLocal: String? = null
    val coroutineScope = CoroutineScope(Dispatchers.Main)
    private var retailerId: String? = null

    var storeId: Int? = null

    /**
     * Every location fix re-checks the device location settings first. locationRequest must be set
     * before updates arrive, or the !! throws.
     */
    private val locationCallback = object : LocationCallback(){
        override fun onLocationResult(locationResult: LocationResult) {
            locationResult.lastLocation?.let { location ->
                val client: SettingsClient = LocationServices.getSettingsClient(requireContext())
                val task = client.checkLocationSettings(LocationSettingsRequest.Builder()
                    .addLocationRequest(locationRequest!!).build())
                task.addOnSuccessListener {
                    uiCommunicationListener.displayProgressBar(false)
                    // Only publishes the fix when the settings report location present; the
                    // progress bar is hidden on success and on failure alike.
                    if(it.locationSettingsStates!!.isLocationPresent){
                        val currentLatLng = LatLng(location.latitude,location.longitude)
                        Log.e("Location","Location Changed from LocationCallback ${currentLatLng}")
                        retailerViewModel.setLatLgt(currentLatLng)
                    }
                }

                task.addOnFailureListener {
                    uiCommunicationListener.displayProgressBar(false)
                }
            }
        }
    }
    override fun setMenuVisibility(menuVisible: Boolean) {
        if(menuVisible){
            // Hidden or detached: stop location updates. Otherwise ask for location.
            if(!isAdded || !isVisible) {
                if (::fusedLocationClient.isInitialized) {
                    locationRequest?.let {
                        fusedLocationClient.removeLocationUpdates(locationCallback)}
                    }
            }else{
                // The custom popup shows only while this preference is null or empty. Either
                // button stores "true", so it is not shown again after a choice.
                if(MethodsUtils.getSharedPreferenceData(requireContext(), "clicflyerpref", "DO_NOT_SHOW_LOC_CUSTOM_POPUP").isNullOrEmpty()) {
                    showCustomLocationPermission()
                }else
                    requestLocationPermission(false)
            }


            retailerViewModel.latLang.observe(viewLifecycleOwner) {
                // A zero latitude or longitude is treated as no fix yet and is ignored.
                if (it.latitude != 0.0 && it.longitude != 0.0) {
                    // Coordinates are pushed only while isFavClicked holds null; any value leaves
                    // this observer doing nothing.
                    retailerViewModel.isFavClicked.value?.let {

                    }?: kotlin.run {
                        viewModel.updateLatLong(retailerViewModel.latLang.value?.latitude ?: 0.0, retailerViewModel.latLang.value?.longitude ?: 0.0 )
                        coroutineScope.launch { setMenuVisibilityLatLng(it) }
                    }
                }
            }
                // Pairs kmCount with storeId, so a change in either emits the latest value of
                // both.
                val combinedLiveData = MediatorLiveData<Pair<String?, String?>>()

                combinedLiveData.addSource(retailerViewModel.kmCount) {
                    combinedLiveData.value = Pair(it, retailerViewModel.storeId.value)
                }
                combinedLiveData.addSource(retailerViewModel.storeId) { storeId ->
                    if (this.storeId != 0 && viewModel.state.value!!.list.isNotEmpty()) {
                        binding.bottomSheetNearByLayout.showMoreStores.visibility = View.GONE
                        val retailerNearByList = viewModel.state.value!!.list.filter {
                            this.storeId == it.id
                        }

                    }else if(storeId!!.isNotEmpty()){
                        // An empty SELECTED_RADIUS falls back to "5"; an unparseable one gives
                        // 0.0, which keeps no store. Example: radius 5 with distances 3.2, 5.0 and
                        // null keeps 3.2 and null, since a null distance counts as 0.0.
                        val selectedRadius = DataStoreKeys.SELECTED_RADIUS.ifEmpty { "5" }.toDoubleOrNull() ?: 0.0
                        viewModel.state.value?.list?.let {
                            val kmFiltered = it.filter { (it.distance ?: 0.0) < selectedRadius }
                            mAdapter.submitList(kmFiltered.toMutableList())
                        }
                    }else if(storeId.isEmpty()){
                        // An empty storeId restores the unfiltered original list.
                        viewModel.state.value?.orginialList?.let { mAdapter.submitList(it) }

                        coroutineScope.launch{
                            setMenuVisibilityCombined(null)
                        }
                    }

                    combinedLiveData.value = Pair(retailerViewModel.kmCount.value, storeId)
                }

                combinedLiveData.observe(viewLifecycleOwner) { (cLatLong, cstoreId) ->
                    // Handle combined data here
                    if (!cstoreId.isNullOrEmpty() || (cLatLong != null && cLatLong.isNotEmpty())) {
                        // isFavClicked must already hold a value here. Retailer selection runs
                        // only while its first element is empty.
                        if(retailerViewModel.isFavClicked.value!!.first.isEmpty()){
                            coroutineScope.launch {
                                handleRetailerSelection(cLatLong,cstoreId)
                            }

                        }

                    }
                }
                retailerViewModel.isViewMore.observe(viewLifecycleOwner) {
                    if (it){
                        viewModel.state.value?.list?.let { list -> mAdapter.submitList(list) }
                    }
                }

                retailerViewModel.isFavClicked.observe(viewLifecycleOwner) {
                    // The progress bar is switched on for every emission, but it is only handed to
                    // removeProgressBar when first is non-empty.
                    uiCommunicationListener.displayProgressBar(true)

                    if(it.first.isNotEmpty()){
                        retailerViewModel.removeProgressBar()
                    mAdapter.updateFavSelection(it.third)
                    mAdapter.submitList(viewModel.state.value!!.list)
                    }
                }

        }

        super.setMenuVisibility(menuVisible)
    }

    private fun showCustomLocationPermission() {
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_location_permission)
        // The dialog cannot be cancelled, so the user must pick one of the two buttons.
        dialog.setCancelable(false)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val title = dialog.findViewById<TextView>(R.id.popUpTitle)
        val btnContinue = dialog.findViewById<TextView>(R.id.btnContinue)
        val btnNotNow = dialog.findViewById<TextView>(R.id.btnNotNow)
        title.text = BaseApplication.app?.getLocalStringValue("loc_custom_popup_title",requireContext()).toString()

        btnNotNow.text = BaseApplication.app?.getLocalStringValue("not_now",requireContext()).toString()
        btnContinue.text = BaseApplication.app?.getLocalStringValue("continue_btn",requireContext()).toString()

        btnNotNow.setOnClickListener {
            coroutineScope.launch {
                 onNotNowSelected()
            }


            MethodsUtils.createPutSharedPreferenceData(requireContext(), "clicflyerpref", "DO_NOT_SHOW_LOC_CUSTOM_POPUP", "true")
            dialog.dismiss()
        }

        btnContinue.setOnClickListener {
            requestLocationPermission(true)
            MethodsUtils.createPutSharedPreferenceData(requireContext(), "clicflyerpref", "DO_NOT_SHOW_LOC_CUSTOM_POPUP", "true")

            dialog.dismiss()
        }

        dialog.show()
    }

    private fun setColoredText(textView: TextView, errorString: String, selectedCity: String) {
        val title = String.format(errorString, selectedCity)
        val spannable = SpannableString(title)
        // The span covers the first occurrence of selectedCity. Example: "No stores in %s" with
        // "Riyadh" gives indices 13 to 19.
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

    companion object {
        fun newInstance(
            retailerId: String, retailerNameEn: String,
            retailerNameLocal: String, canPresentNotification: Boolean,
            storeId: Int
        ) =
            NearByFragment().apply {
                // These keys must match the names used when the arguments are read back.
                arguments = Bundle().apply {
                    putString("retailerId", retailerId)
                    putString("retailerNameEn", retailerNameEn)
                    putString("retailerNameLocal", retailerNameLocal)
                    putBoolean("canPresentNotification", canPresentNotification)
                    putInt("storeId", storeId)
                }
            }

    }

    private fun getRetailerCountVisibility(storeCount: Int): Int {
        // A count of zero hides the view entirely instead of showing 0.
        return if (storeCount == 0) View.GONE else View.VISIBLE
    }
}
