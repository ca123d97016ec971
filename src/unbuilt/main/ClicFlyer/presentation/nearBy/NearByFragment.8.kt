package main.ClicFlyer.presentation.nearBy

import android.widget.PopupMenu
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.maps.OnMapReadyCallback
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.RetailerTab
import main.ClicFlyer.business.domain.models.Store
import main.ClicFlyer.presentation.adapter.ChooseRetailerAdapter
import main.ClicFlyer.presentation.adapter.StoreAdapter
import main.ClicFlyer.presentation.main.fragments.BaseMainFragment
import main.ClicFlyer.presentation.util.DataStoreKeys
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.createAdditionalInfo

// Handlers for a store card's actions: tracking each tap, and opening the store,
// its contact options or its flyers.
class NearByFragment :
    BaseMainFragment(),
    OnMapReadyCallback,StoreAdapter.StoreInterFace, ChooseRetailerAdapter.ChooseRetailerInterFace,
    PopupMenu.OnMenuItemClickListener {
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private var retailerNameEn: String? = null
    var screenName: String? = null
    var storeId: Int? = null
    private val locationCallback = object : LocationCallback() {}

    /**
     * Logs "STORE_CLICK" to Firebase and CleverTap with the same extra info, then opens the store
     * detail page. The tapped position goes along as "Positionclicked".
     */
    override fun onItemClick(item: Store,position: Int) {
        // Any screenName other than "RetailerFragment", including null, is logged as
        // "RETAILER_DETAIL_PAGE".
        val moduleName=if(screenName=="RetailerFragment") "NEARBY_HOME_SCREEN" else "RETAILER_DETAIL_PAGE"
        // Only when opened from "RetailerFragment" does the event carry the distance range and the
        // retailer filter count.
        val addition=if(screenName=="RetailerFragment"){  createAdditionalInfo(
            "CURRENT_DISTANCE_RANGE" to DataStoreKeys.SELECTED_RADIUS,
            "CURRENT_RETAILER_FILTER_COUNT" to viewModel.getRetailerCount(),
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

        // The page argument is always "NEARBY_HOME_SCREEN", whatever moduleName is.
        firebaseTrackEvent.saveFirebaseEvent(
            item.id.toString(), "STORE_CLICK",

            moduleName,
            "NEARBY_HOME_SCREEN",additionInfo = addition
        )
        cleverTapUtil.cleverTapNearBy("STORE_CLICK",
            moduleName,
            addition
        )

        // Navigate only when the current destination defines this action. After a fast double tap
        // the first navigation has already moved on, and navigate() would throw for an unknown
        // action. The tap is still tracked above either way.
        if (findNavController().currentDestination?.getAction(R.id.action_nearByFragment_to_storeDetailFragment) != null) {
            // fusedLocationClient is lateinit and may never have been set, so check before
            // stopping updates. Location updates are stopped before leaving this screen.
            if (::fusedLocationClient.isInitialized) {
                fusedLocationClient.removeLocationUpdates(locationCallback)
            }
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
     * Logs the contact tap to both trackers, then opens the WhatsApp alert with the store's
     * WhatsApp contact.
     */
    override fun onWhatsAppClick(item: Store, position: Int) {
        val moduleName=if(screenName=="RetailerFragment") "NEARBY_HOME_SCREEN" else "RETAILER_DETAIL_PAGE"
        val   dataaddition=if(screenName=="RetailerFragment") {
            createAdditionalInfo(
                "CURRENT_DISTANCE_RANGE" to DataStoreKeys.SELECTED_RADIUS,
                "CURRENT_RETAILER_FILTER_COUNT" to viewModel.getRetailerCount(),
                "STOREADDRESS" to item.addressEn,
                "STORENAME" to item.nameEn,
                "STOREID" to item.id,
                "CONTACT_ICON" to "WHATSAPP",
            )
        }else{
            // On other screens the retailer filter name is logged instead of the filter count.
            // retailerNameEn may be null.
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
            "NEARBY_HOME_SCREEN",additionInfo = dataaddition
        )
        cleverTapUtil.cleverTapNearBy("STORE_CONTACT_ICON_CLICK",
            moduleName,
            dataaddition
        )


        MethodsUtils.whatsAppAlert(requireActivity(), item.flyerStoresWhatsappContact)
    }

    /**
     * Logs the contact tap with CONTACT_ICON "MAIL", then opens the email alert.
     */
    override fun onEmailClick(item: Store, position: Int) {
        val moduleName=if(screenName=="RetailerFragment") "NEARBY_HOME_SCREEN" else "RETAILER_DETAIL_PAGE"
        val dataaddition=if(screenName=="RetailerFragment") {
            createAdditionalInfo(
                "CURRENT_DISTANCE_RANGE" to DataStoreKeys.SELECTED_RADIUS,
                "CURRENT_RETAILER_FILTER_COUNT" to viewModel.getRetailerCount(),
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

            "NEARBY_HOME_SCREEN",additionInfo = dataaddition
        )
        cleverTapUtil.cleverTapNearBy("STORE_CONTACT_ICON_CLICK",
            moduleName,
            dataaddition
        )

        // item.email must be non-null here, or !! throws a NullPointerException before the alert
        // opens.
        MethodsUtils.emailAlert(requireActivity(), item.email!!)
    }

    /**
     * Logs the contact tap with CONTACT_ICON "CALL", then opens the call alert with the store's
     * call contact.
     */
    override fun onPhoneClick(item: Store, position: Int) {
        val moduleName=if(screenName=="RetailerFragment") "NEARBY_HOME_SCREEN" else "RETAILER_DETAIL_PAGE"
        val dataaddition=if(screenName=="RetailerFragment") {
            createAdditionalInfo(
                "CURRENT_DISTANCE_RANGE" to DataStoreKeys.SELECTED_RADIUS,
                "CURRENT_RETAILER_FILTER_COUNT" to viewModel.getRetailerCount(),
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
            "NEARBY_HOME_SCREEN",additionInfo = dataaddition
        )
        cleverTapUtil.cleverTapNearBy("STORE_CONTACT_ICON_CLICK",
            moduleName,
            dataaddition
        )


        MethodsUtils.callAlert(requireActivity(), item.flyerStoresCallContact)
    }

    /**
     * Logs the contact tap with CONTACT_ICON "WEBSITE". CleverTap is called before Firebase here.
     */
    override fun onWebClick(item: Store, position: Int) {
        val moduleName=if(screenName=="RetailerFragment") "NEARBY_HOME_SCREEN" else "RETAILER_DETAIL_PAGE"
        val dataaddition=if(screenName=="RetailerFragment") {
            createAdditionalInfo(
                "CURRENT_DISTANCE_RANGE" to DataStoreKeys.SELECTED_RADIUS,
                "CURRENT_RETAILER_FILTER_COUNT" to viewModel.getRetailerCount(),
                "STOREADDRESS" to item.addressEn,
                "STORENAME" to item.nameEn,
                "STOREID" to storeId,
                "CONTACT_ICON" to "WEBSITE",
            )
        }else{
            createAdditionalInfo(
                "CURRENT_DISTANCE_RANGE" to DataStoreKeys.SELECTED_RADIUS,
                "STOREADDRESS" to item.addressEn,
                "STORENAME" to item.nameEn,
                "STOREID" to storeId,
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
            "NEARBY_HOME_SCREEN",additionInfo = dataaddition
        )
        // item.website must be non-null here, or !! throws a NullPointerException.
        MethodsUtils.webAlert(requireActivity(), item.website!!)
    }

    /**
     * Logs "STORE_VIEW_FLYERS", then opens the retailer detail page for this store with the tab
     * header shown.
     */
    override fun onViewStoreFlyer(item: Store, position: Int) {

        val moduleName=if(screenName=="RetailerFragment") "NEARBY_HOME_SCREEN" else "RETAILER_DETAIL_PAGE"
        val  dataaddition=if(screenName=="RetailerFragment") {
            createAdditionalInfo(
                "CURRENT_DISTANCE_RANGE" to DataStoreKeys.SELECTED_RADIUS,
                "CURRENT_RETAILER_FILTER_COUNT" to viewModel.getRetailerCount(),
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
            "NEARBY_HOME_SCREEN",additionInfo = dataaddition
        )
        cleverTapUtil.cleverTapNearBy("STORE_VIEW_FLYERS",
            moduleName,
            dataaddition
        )


        // Tab ids 2, 3 and 4; "defaultTabId" below is 2, so the detail page opens on the Flyers
        // tab.
        val  tabList = listOf(
            RetailerTab(2, "Flyers"), // ✅ List<RetailerTab>
            RetailerTab(3, "All Offers")
            ,RetailerTab(4, "Stores"
            )
        )

        // Re-applies the stored tab position to the view model before leaving. Nothing happens if
        // the state or the position is null.
        retailerViewModel.state.value?.tabPosition?.let{it->
            retailerViewModel.updateSelectedTabPosition(it)
        }
        // Cleared on every switch to the retailer detail page, so that page starts with
        // userChangedDistance false.
        DataStoreKeys.userChangedDistance=false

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



}
