package main.ClicFlyer.presentation.nearBy

import android.Manifest
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.PopupMenu
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.res.ResourcesCompat
import androidx.navigation.fragment.findNavController
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.RetailerStoreList
import main.ClicFlyer.presentation.adapter.ChooseRetailerAdapter
import main.ClicFlyer.presentation.adapter.StoreAdapter
import main.ClicFlyer.presentation.main.fragments.BaseMainFragment
import main.ClicFlyer.presentation.util.CustomDialog
import main.ClicFlyer.presentation.util.DataStoreKeys
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.createAdditionalInfo
import main.ClicFlyer.presentation.util.disableForSeconds

/**
 * Serves as the map callback, the store and retailer adapter listener, and the popup-menu
 * listener.
 */
class NearByFragment : BaseMainFragment(), OnMapReadyCallback, StoreAdapter.StoreInterFace,
    ChooseRetailerAdapter.ChooseRetailerInterFace, PopupMenu.OnMenuItemClickListener {
    /**
     * Compared against fixed tags to pick the analytics screen name for distance events.
     */
    var screenName: String? = null
    /**
     * Last camera position sent to the map; reapplied when the map is resized.
     */
    private var lastCameraUpdate: CameraUpdate? = null
    private lateinit var bottomSheet: BottomSheetBehavior<View>
    private var isTranslationApplied = false
    /**
     * Cleared before each new store request.
     */
    var mapUpdated = false
    /**
     * Set from the dialog's select-all callback.
     */
    private var selectAllTv: ImageButton? = null
    private lateinit var requestPermissionLauncher: ActivityResultLauncher<String>
    private lateinit var appSettingsLauncher: ActivityResultLauncher<Intent>

    /**
     * Runs launched work on the main thread, so views and the adapter can be touched directly.
     */
    val coroutineScope = CoroutineScope(Dispatchers.Main)
    /**
     * Sent with every store request; 0 when no offer is set.
     */
    var offerId: Int = 0


    /**
     * Becomes true only after a non-default radius is chosen.
     */
    var isNearBy = false

    private fun initClickListener() {
        binding.chooseRetailer.setOnClickListener { view ->
            val currentState = viewModel.state.value as NearByState?

            currentState?.retailerList?.let {
                // Reloads the full retailer list from state before the dialog opens, so an earlier
                // search does not carry over.
                chooseRetailerAdapter.submitList(it)
            }

            view.disableForSeconds(2) {

                // Sends the raw SELECTED_RADIUS, which may be empty when no radius has been picked
                // yet.
                val eventProperty = createAdditionalInfo(
                    "CURRENT_DISTANCE_RANGE" to DataStoreKeys.SELECTED_RADIUS,
                    "CURRENT_RETAILER_FILTER_COUNT" to viewModel.retailerCount
                )

                // The same property map goes to both Firebase and CleverTap, keeping the two event
                // streams aligned.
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

                CustomDialog.displayChooseRetailerDialog(
                    context = requireContext(),
                    adapter = chooseRetailerAdapter,
                    onCountApplied = { count, selectedId,buttonText ->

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
                            // Order matters: count and selection are stored on the view model
                            // before the request, and paging restarts at 1 for the new filter.
                            uiCommunicationListener.displayProgressBar(true)
                            viewModel.retailerCount = count
                            binding.storeCount.visibility = getRetailerCountVisibility(count)
                            // Ids are sent comma-joined, e.g. [3, 7, 12] → "3,7,12"; an empty
                            // selection gives "".
                            viewModel.selectedId = selectedId.joinToString(",")
                            binding.storeCount.text = viewModel.retailerCount.toString()
                            // Cleared so the map is treated as not yet updated for the new
                            // results.
                            mapUpdated = false
                            (viewModel.state.value as NearByState).pageNo = 1
                            // Requires the state to hold a latitude; a null lat throws here.
                            viewModel.handleGetRetailerStories(
                                selectedId = viewModel.selectedId,
                                isNearBy = isNearBy,
                                offerId = offerId,
                                lat = viewModel.state.value?.lat!!,
                                long = (viewModel.state.value as NearByState).long,
                                pageNo = "1",
                                resourceKey = "",
                            )
                        } else {
                            //firebase tracking event
                            firebaseTrackEvent.saveFirebaseEvent(
                                "0", "NEARBY_RETAILER_FILTER_CANCEL", "NEARBY_HOME_SCREEN"
                            )
                        }
                    },
                    onSelectAllClicked = {
                        selectAllTv = it
                    },
                    onSearchClicked = {
                        coroutineScope.launch {
                            // Non-empty query: keep retailers whose name contains it, ignoring
                            // case. Empty or null query: restore the full list from state.
                            if (it.isNullOrEmpty().not()) {
                                val list: ArrayList<RetailerStoreList?> = ArrayList()
                                val filteredList: ArrayList<RetailerStoreList?> = ArrayList()

                                chooseRetailerAdapter.currentList.map {
                                    // Inserting each copy at index 0 reverses the order, so search
                                    // results come out in reverse of the adapter's current order.
                                    // Copies give the submitted list new instances rather than the
                                    // ones the adapter already holds.
                                    list.add(0, it?.copy())
                                }
                                list.filter { retailers ->
                                    when {
                                        retailers?.name?.contains(
                                            it.toString(), ignoreCase = true
                                        ) == true -> filteredList.add(retailers)

                                        else -> {}
                                    }
                                }
                                // Only matches are shown; the state's retailerList is left
                                // untouched, so clearing the query can restore it.
                                chooseRetailerAdapter.submitList(filteredList)
                            } else {
                                // The list can be null if the state holds no retailers.
                                chooseRetailerAdapter.submitList(
                                    (viewModel.state.value as NearByState?)?.retailerList
                                )
                            }
                        }

                    },
                    selectedRetailer = chooseRetailerAdapter.selectedRetailer,
                    isSelectAll = if ((viewModel.state.value as NearByState?)?.retailerList?.firstOrNull()?.isSelectAllClicked == true) true else false,
                    onClearAllClicked = {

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
                            selectedId = viewModel.selectedId,
                            isNearBy = isNearBy,
                            offerId = offerId,
                            lat = viewModel.state.value?.lat!!,
                            long = (viewModel.state.value as NearByState).long,
                            pageNo = "1",
                            resourceKey = ""
                        )
                    },
                )
            }
        }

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
                                // Records that the distance was picked by the user rather than
                                // defaulted.
                                DataStoreKeys.setUserChangedDistance(true)
                                // Marks that a filter is active on the view model.
                                viewModel.filteredApplied = true

                                // Update the UI to reflect the selected distance
                                binding.kmValue.text = distance
                                uiCommunicationListener.displayProgressBar(true)

                                // Must be stored before the coroutine below, which reads the
                                // radius back from DataStoreKeys rather than from `distance`.
                                DataStoreKeys.SELECTED_RADIUS = distance

                                coroutineScope.launch {

                                    // Permission is checked again because it can change while the
                                    // dialog is open. Without it no request is made, even though
                                    // the progress bar was already shown.
                                    val isLocationPermission = MethodsUtils.isLocationPermissionGranted(requireContext())

                                    if (isLocationPermission) {
                                        // toInt() needs SELECTED_RADIUS to be an integer string,
                                        // e.g. "10" → 10; a non-numeric value throws here, unlike
                                        // toIntOrNull() used for analytics.
                                        val newRadius = DataStoreKeys.SELECTED_RADIUS.toInt()

                                        // Requires a location fix; a null location throws.
                                        val location: Location = NearByUtil.getUserLocation(requireContext())!!

                                        // 5 is the default radius (see the fallback above), so the
                                        // request counts as "near by" only for a non-default
                                        // choice: "10" → true, "5" → false.
                                        isNearBy = newRadius != 5

                                        mapUpdated = false
                                        viewModel.handleGetRetailerStories(
                                            selectedId = viewModel.selectedId,
                                            isNearBy = isNearBy,
                                            offerId = offerId,
                                            lat = location.latitude,
                                            long = location.longitude,
                                            pageNo = "1",
                                            resourceKey = "",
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

        binding.bottomSheetNearByLayout.btnPermission.setOnClickListener {
            it.disableForSeconds(2) {
                // Dispatch depends on the button's current text, so it must match these string
                // resources exactly. Any other text does nothing.
                when (binding.bottomSheetNearByLayout.btnPermission.text) {
                    // Handle case when the button text is "CONTINUE".
                    getString(R.string.continue_btn) -> {
                        requestPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
                    }

                    // Handle case when the button text is "TURN ON LOCATION".
                    getString(R.string.text_turn_on) -> {
                        appSettingsLauncher.launch(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                    }

                    // Handle case when the button text is "GO SETTINGS".
                    getString(R.string.go_to_settings) -> {
                        val intent =
                            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                                // A "package" URI pointing at this app opens its own details page,
                                // where location permission can be granted.
                                data = Uri.fromParts("package", requireActivity().packageName, null)
                            }
                        appSettingsLauncher.launch(intent)
                    }
                }
            }
        }

        binding.bottomSheetNearByLayout.showMoreStores.setOnClickListener { view ->
            view.disableForSeconds(1) {
                // Expand the bottom sheet to full screen
                bottomSheet.state = BottomSheetBehavior.STATE_EXPANDED
                // Update the button states to reflect the new view
                binding.bottomSheetNearByLayout.showLessStores.visibility = View.VISIBLE
                // Show-more and show-less are kept mutually exclusive, matching the sheet's state.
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
                // Only one of the two buttons is ever visible after a tap.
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
        binding.zoomImage.setOnClickListener {
            // isTranslationApplied tracks whether the map is currently maximised.
            if (!isTranslationApplied) {
                // Maximize the map view and adjust the bottom sheet peek height
                val bottomSheetBehaviour =
                    BottomSheetBehavior.from(binding.bottomSheetNearByLayout.bottomSheetLayout)
                // Grows the peek height by its excess over 350sdp, i.e. 2 × peek − 350sdp. For
                // example, a peek of 400px with 350sdp = 350px gives 450px; a peek below 350sdp
                // shrinks instead.
                bottomSheetBehaviour.peekHeight =
                    bottomSheetBehaviour.peekHeight + (bottomSheetBehaviour.peekHeight - resources.getDimensionPixelSize(
                        com.intuit.sdp.R.dimen._350sdp
                    ))
                // Reassigning layoutParams and calling requestLayout() makes the new height take
                // effect; mutating the height alone is not enough.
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
                // Restored from the resource value rather than by reversing the formula above.
                bottomSheetBehaviour.peekHeight =
                    resources.getDimensionPixelSize(R.dimen.bottom_sheet_peek_height)

                val layoutParams: ViewGroup.LayoutParams = binding.mapView.layoutParams
                layoutParams.height = resources.getDimensionPixelSize(R.dimen.map_minimised)
                binding.mapView.layoutParams = layoutParams
                binding.mapView.requestLayout()
                isTranslationApplied = false
            }
            // Runs after the flag flips: zoom_image while minimised, full_map while maximised.
            binding.zoomImage.setImageDrawable(
                ResourcesCompat.getDrawable(
                    binding.zoomImage.context.resources,
                    if (!isTranslationApplied) R.drawable.zoom_image else R.drawable.full_map,
                    binding.zoomImage.context.theme
                )
            )
            // Reapplies the last camera position after the map size changes.
            lastCameraUpdate?.let { moveCameraSafely(it) }
        }

        // Sets the initial icon to match isTranslationApplied before any tap.
        binding.zoomImage.setImageDrawable(
            ResourcesCompat.getDrawable(
                binding.zoomImage.context.resources,
                if (!isTranslationApplied) R.drawable.zoom_image else R.drawable.full_map,
                binding.zoomImage.context.theme
            )
        )
    }

    companion object {
        /**
         * Argument keys must match the names the reading code looks up.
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
            bundle.putString("retailerId", retailerId)
            bundle.putString("retailerNameEn", retailerNameEn)
            bundle.putString("retailerNameLocal", retailerNameLocal)
            bundle.putBoolean("canPresentNotification", canPresentNotification)
            bundle.putInt("storeId", storeId)
            fragment.arguments = bundle
            return fragment
        }
    }

}
