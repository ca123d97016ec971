package main.ClicFlyer.presentation.nearBy

import android.Manifest
import android.content.pm.PackageManager
import android.view.MenuItem
import android.widget.ImageButton
import android.widget.PopupMenu
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.Circle
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.ln
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.RetailerStoreList
import main.ClicFlyer.business.domain.models.Store
import main.ClicFlyer.presentation.adapter.ChooseRetailerAdapter
import main.ClicFlyer.presentation.adapter.StoreAdapter
import main.ClicFlyer.presentation.main.MainActivity
import main.ClicFlyer.presentation.main.fragments.BaseMainFragment
import main.ClicFlyer.presentation.util.CustomDialog
import main.ClicFlyer.presentation.util.DataStoreKeys
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.createAdditionalInfo

/**
 * Nearby stores screen: map, store list and retailer filter. Store and retailer taps send Firebase
 * and CleverTap events before acting.
 */
@AndroidEntryPoint
class NearByFragment : BaseMainFragment(),
    OnMapReadyCallback, StoreAdapter.StoreInterFace,
    ChooseRetailerAdapter.ChooseRetailerInterFace,PopupMenu.OnMenuItemClickListener{

    private lateinit var mMap: GoogleMap
    private lateinit var requestPermissionLauncher: ActivityResultLauncher<String>
    private var selectAllTv: ImageButton? = null

    /**
     * Picks the screen names and extra fields sent with analytics events.
     */
    var screenName :String? = null


    override fun onGetDirection(item: Store, position: Int) {
        // Any screenName other than "RetailerFragment", including null, is reported as
        // RETAILER_DETAIL_PAGE.
        val screenNameToPass = if (screenName == "RetailerFragment")
            "NEARBY_HOME_SCREEN" else "RETAILER_DETAIL_PAGE"
        // Distance range and retailer filter count are added only when opened from
        // RetailerFragment.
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
        // lat and longitute must be non-null; the !! throws otherwise.
        MethodsUtils.openDirections(
            requireActivity(),
            item?.lat!!, item.longitute!!
        )
    }


    override fun onFavClicked(item: Store, position: Int) {
        val screenNameToPass = if (screenName == "RetailerFragment")
            "NEARBY_HOME_SCREEN" else "RETAILER_DETAIL_PAGE"
        // Favourites need an account with a positive userId; anyone else gets the login dialog
        // instead.
        if (sessionManager.state.value?.account != null  && (sessionManager.state.value?.account?.userId
                ?: 0) > 0) {
            // A null isFavouriteStore counts as not favourite, so the tap adds the store.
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
                // Both analytics events are sent before the view model event that changes the
                // favourite.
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

    override fun onChangeLocation() {
        // Permission is checked before GPS, so the GPS settings redirect is reached only when
        // permission is granted.
        if (!MethodsUtils.isLocationPermissionGranted(requireContext()))
            checkPermissionRequest()
        else if (!MethodsUtils.isLocationEnabled(requireContext()))
            CustomDialog.redirectToAppGPSSettings(requireContext())
        else {
            // Fall back to the state's lat/long when no current location is known
            val latitude =
                if (viewModel.state.value?.currentLocationLat == 0.0) viewModel.state.value!!.lat else viewModel.state.value?.currentLocationLat
            // A current longitude of 0.0 falls back to the state's long, as latitude does above.
            val longitude =
                if (viewModel.state.value?.currentLocationLong == 0.0) viewModel.state.value!!.long else viewModel.state.value?.currentLocationLong
            val bundle = bundleOf(
                "Latitude" to latitude,
                "Longitude" to longitude,
            )
            findNavController().navigate(R.id.action_nearByFragment_to_changeLocationFragment, bundle)
        }
    }

    override fun onItemClick(item: RetailerStoreList, position: Int) {
        // Computed before the toggle and sent as RETAILER_STORE_COUNT only when this tap checks a
        // retailer; unchecking sends no event.
        var count = viewModel.retailerCount + 1
        // Toggles first, so the adapter updates below see the new checked state.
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
        // The select-all icon shows checked only when every retailer in the adapter is checked.
        selectAllTv?.setBackgroundResource(if(chooseRetailerAdapter.allItemsChecked()) R.drawable.cb_check_square else R.drawable.select_choose_store)
    }


    /**
     * Does nothing when fine location is already granted.
     */
    private fun checkPermissionRequest() {
        if (ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // If permission is denied, check if it's permanently denied
            if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                requestPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
            } else { // If permission is permanently denied, show settings dialog
                CustomDialog.redirectToAppSettings(requireContext())
            }
        }
    }

    private fun getFragmentResult() {
        // Tied to this fragment's lifecycle, so results arrive only while it is alive.
        parentFragmentManager.setFragmentResultListener("Store detail", this) { requestKey, bundle ->
            if (requestKey == "Store detail") {
                val position = bundle.getInt("Positionclicked")
                val storeId = bundle.getString("storeid")
                val isFav = bundle.getBoolean("IS_FAV")
                // Updates the list only with a non-empty list, a non-empty store id and a position
                // other than -1. A missing position reads as 0.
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

    override fun onMenuItemClick(p0: MenuItem?): Boolean {
        return when (p0?.itemId) {
            R.id.changeLocation ->{
                val additionalInfo = createAdditionalInfo(
                    "CURRENT_DISTANCE_RANGE" to DataStoreKeys.SELECTED_RADIUS,
                    "CURRENT_RETAILER_FILTER_COUNT" to viewModel.retailerCount,
                )
                val screenNameToPass = if (screenName == "fragment_trending_detail" ||
                    screenName == "CALLING_SCREEN_SELECTED_TAG") "OFFER_STORE_LIST_PAGE" else "NEARBY_HOME_SCREEN"
                // Logged before the permission and GPS checks, so it is recorded even when no
                // navigation follows.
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
                    // This path passes the state's lat/long directly; onChangeLocation prefers the
                    // current location when one is known.
                    findNavController().navigate(R.id.action_nearByFragment_to_changeLocationFragment, bundleOf(
                        Pair("Latitude", viewModel.state.value?.lat),
                        Pair("Longitude", viewModel.state.value?.long)
                    ))
                }
                // Returns true only for changeLocation; any other item returns false and is left
                // unhandled here.
                true
            }
            else -> {
                false
            }
        }
    }

    // Map zoom that fits the circle's radius on screen
    private fun getZoomLevel(circle: Circle?): Float {
        var zoomLevel = 0f
        // With no circle the zoom stays 0f, the widest map view.
        if (circle != null) {
            val radius = circle!!.getRadius()
            val scale = (radius / 500).toDouble()
            // Example: a 500 m radius gives scale 1 and zoom 15; 1100 m gives scale 2.2 and zoom
            // 14. Each 2.2x growth in radius lowers the zoom by one.
            zoomLevel = (15 - ln(scale) / ln(2.2)).toFloat()
        }
        return zoomLevel
    }

    private fun showLoginDialog(){
        CustomDialog.autoLoginDialog({
            (requireActivity() as MainActivity).navAuthActivity("NearByFragment - showLoginDialog")
            // Marks the click so onResume can refresh user data once the user returns from the
            // auth screen.
            viewModel.onTriggerEvent(NearByEvents.SetIsLoginClick(true))
        },requireContext(),getString(R.string.app_name),getString(R.string.addtofavorite),firebaseTrackEvent)
    }

    override fun onDestroy() {
        viewModel.clearClickableInView()
        super.onDestroy()
    }

    override fun onResume() {
        viewModel.clearClickableInView()
        // Runs only after the login dialog set isLoginClick and the user came back signed in. The
        // flag is cleared right after, so user data is fetched once per login.
        if (sessionManager.state.value?.account != null  && (sessionManager.state.value?.account?.userId
                ?: 0) > 0 && viewModel.state.value?.isLoginClick == true){
            viewModel.onTriggerEvent(NearByEvents.GetUserData(null))
            viewModel.onTriggerEvent(NearByEvents.SetIsLoginClick(false))
        }
        super.onResume()
    }
}
