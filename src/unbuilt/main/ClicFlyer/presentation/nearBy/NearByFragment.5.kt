package main.ClicFlyer.presentation.nearBy

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.PopupMenu
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.OnMapReadyCallback
import main.ClicFlyer.R
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.adapter.ChooseRetailerAdapter
import main.ClicFlyer.presentation.adapter.StoreAdapter
import main.ClicFlyer.presentation.main.fragments.BaseMainFragment
import main.ClicFlyer.presentation.util.CustomDialog
import main.ClicFlyer.presentation.util.DataStoreKeys
import main.ClicFlyer.presentation.util.DividerItemDecoration
import main.ClicFlyer.presentation.util.MethodsUtils

// This file shows one part of the NearByFragment class: the permission strip, location
// permission handling, the store list with its scroll paging, and the location-change
// navigation. The members below are declared in other parts and are used here:
//   val binding: FragmentNearByBinding
//   val viewModel: NearByViewModel
//   val mAdapter: StoreAdapter
//   val retailerViewModel: RetailerDetailViewModel
//   private fun getStoreListWitOutCoords()
//   private fun getLocation()
//   private fun checkPermissionRequest()
//   private fun showCustomLocationPermission()
class NearByFragment : BaseMainFragment(), OnMapReadyCallback,
    StoreAdapter.StoreInterFace,
    ChooseRetailerAdapter.ChooseRetailerInterFace,
    PopupMenu.OnMenuItemClickListener {

    private var myLocationButton: View? = null

    var isNearBy = false

    private var isScrollApiCalled = false

    var mapUpdated = false
    var offerId = 0
    var screenName: String? = null

    companion object {
        /**
         * These argument keys must match the keys used when the fragment reads its arguments.
         */
        fun newInstance(retailerId: String,
                        retailerNameEn: String,
                        retailerNameLocal: String,
                        canPresentNotification: Boolean, storeId: Int): NearByFragment {
            val fragment = NearByFragment()
            val bundle = Bundle().apply {
                putString("retailerId",retailerId)
                putString("retailerNameEn", retailerNameEn)
                putString("retailerNameLocal", retailerNameLocal)
                putBoolean("canPresentNotification", canPresentNotification)
                putInt("storeId", storeId)


            }
            fragment.arguments = bundle
            return fragment
        }
    }


   fun setUpPermissionStripUI() {
        // --- Step 1: Determine App State and Define Message/Button Text ---

        var stripMessage = ""
        var buttonText = ""

        val isNeverBeenAsked = MethodsUtils.getSharedPreferenceData(requireContext(), "clicflyerpref",
            "LOCATION_PERMISSION_NEVER_BEEN_ASKED")
        // Branch order matters because only the first match applies. A granted permission must be
        // checked before rationale, and rationale before the "asked before" flag, or a user who
        // can still be prompted would be sent to settings.
        when {

            // 1. Check for permission and location
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED -> {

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
                stripMessage = BaseApplication.app?.getLocalStringValue("allow_permission_hint", requireContext()).toString()
                buttonText = BaseApplication.app?.getLocalStringValue("continue_btn", requireContext()).toString()
            }

            // POST-DENIAL STATE (Permission was already asked once) -> Send the user to settings
            !isNeverBeenAsked.isNullOrEmpty() -> {
                stripMessage = BaseApplication.app?.getLocalStringValue("allow_permission_hint", requireContext()).toString()
                buttonText = BaseApplication.app?.getLocalStringValue("go_to_settings", requireContext()).toString()
            }
            // NEW PERMISSION STATE (Never asked, no rationale shown) -> Forward prompt state.
            else -> {
                stripMessage = BaseApplication.app?.getLocalStringValue("allow_permission_hint", requireContext()).toString()
                buttonText = BaseApplication.app?.getLocalStringValue("continue_btn", requireContext()).toString()
            }
        }

        // --- Step 2: Update the UI Elements ---
        binding.bottomSheetNearByLayout.permissionStripText.text = stripMessage
        binding.bottomSheetNearByLayout.btnPermission.text = buttonText

        // Show/Hide Strip based on whether a message or action is needed
        if (stripMessage.isEmpty() ) {
            binding.bottomSheetNearByLayout.llPermissionStrip.visibility = View.GONE
        } else {
            binding.bottomSheetNearByLayout.llPermissionStrip.visibility = View.VISIBLE
        }


        // --- Step 3: Update Map Controls ---
        if (MethodsUtils.isLocationPermissionGranted(requireContext()) && MethodsUtils.isLocationEnabled(requireContext())) {
            // The button may still be null here, so the safe call skips it until it is assigned.
            myLocationButton?.isEnabled = true
        } else {
            myLocationButton?.isEnabled = false
        }
    }

    private fun changeLocation() {
        if (!MethodsUtils.isLocationPermissionGranted(requireContext())) {
            checkPermissionRequest()
        } else {
            if (!MethodsUtils.isLocationEnabled(requireContext())) {
                CustomDialog.redirectToAppGPSSettings(requireContext())

            } else {

                    // A current-location value of 0.0 means no fix yet, so the last known state
                    // coordinates are sent instead. The !! throws if the state is null.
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
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                    if ((layoutManager?.findLastVisibleItemPosition()
                            ?: -1) + (layoutManager?.childCount
                            ?: 0) >= (layoutManager?.itemCount
                            ?: 0) && !isScrollApiCalled
                    ) {
                        // Set before the request so further scroll events cannot queue the same
                        // page again. Nothing in this listener clears it.
                        isScrollApiCalled = true
                        val pageSize = "12"
                        // A stored coordinate of 0.0 counts as unset and falls back to the
                        // view-model position. The !! throws if the state is null.
                        val lat = if (DataStoreKeys.lat == 0.0) viewModel.state.value?.lat!! else DataStoreKeys.lat
                        val long = if (DataStoreKeys.long == 0.0) viewModel.state.value?.long!! else DataStoreKeys.long

                        // Pages hold 12 items, so pageNo * 12 is the count already loaded. For
                        // example, page 2 of 30 totals gives 24 < 30 and page 3 is requested. With
                        // exactly 24 totals the toast shows instead. A null state or null field
                        // throws here.
                        if (viewModel.state.value?.pageNo!! * pageSize.toInt() < viewModel.state.value?.totalItems!!) {
                            val nextPage = viewModel.state.value?.pageNo!! + 1
                            // Only the retailer screen loads more pages here. Other screens set
                            // the guard flag and show nothing.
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
                            binding.bottomSheetNearByLayout.progressBar.visibility = View.GONE
                            Toast.makeText(requireContext(), "No More Items.", Toast.LENGTH_SHORT)
                                .show()
                        }

                    }
                }

            }
        })
    }

    //launcher for permission request
    private lateinit var requestPermissionLauncher: ActivityResultLauncher<String>

    private lateinit var appSettingsLauncher: ActivityResultLauncher<Intent>

    private fun initLocation() {
        // Activity result launchers must be registered before the fragment is started, so this
        // method has to run during creation.
        appSettingsLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                // Result code -1 (RESULT_OK) or 0 (RESULT_CANCELED) both return here.
                if (result.resultCode == Activity.RESULT_OK || result.resultCode == Activity.RESULT_CANCELED) {
                    // The user came back from settings.
                    requestLocationPermission(false)
                }
            }
        requestPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            MethodsUtils.createPutSharedPreferenceData(requireContext(), "clicflyerpref","LOCATION_PERMISSION_NEVER_BEEN_ASKED", "false")
            setUpPermissionStripUI()
            if (isGranted) {
                binding.kmLinear.foreground = null
                // Cleared so the map is treated as not yet updated for the newly allowed location.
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
                // A denial still loads stores, just without coordinates, and dims the distance
                // area with an overlay.
                getStoreListWitOutCoords()

                binding.kmLinear.foreground = ColorDrawable(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white_overlay
                    )
                )
            }
        }

            // The automatic permission flow runs only for these two calling screens.
            if (screenName.equals("CALLING_SCREEN_TRENDING_DETAIL") || screenName.equals("CALLING_SCREEN_SELECTED_TAG")) {
                val doNotShowCustomLocationPopup = MethodsUtils.getSharedPreferenceData(
                    requireContext(),
                    "clicflyerpref",
                    "DO_NOT_SHOW_LOC_CUSTOM_POPUP"
                )
                // An empty preference means the user has not opted out, so the custom explanation
                // is shown before any system prompt.
                if (doNotShowCustomLocationPopup.isNullOrEmpty()) {
                    showCustomLocationPermission()
                }
                else {
                    requestLocationPermission(false)
                }
            }



    }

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

            // With false, no system dialog opens. Only the strip is refreshed below, because the
            // launcher callback refreshes it itself when true.
            if (requestPermission) {
                requestPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
            }
        }

        if(!requestPermission){
            setUpPermissionStripUI()
        }

    }





}
