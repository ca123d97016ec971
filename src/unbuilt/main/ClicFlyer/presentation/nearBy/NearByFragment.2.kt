package main.ClicFlyer.presentation.nearBy

import android.location.Location
import android.view.View
import android.widget.PopupMenu
import android.widget.Toast
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.Country
import main.ClicFlyer.business.domain.models.RetailerStoresCoordinates
import main.ClicFlyer.business.domain.util.StateMessageCallback
import main.ClicFlyer.presentation.adapter.ChooseRetailerAdapter
import main.ClicFlyer.presentation.adapter.StoreAdapter
import main.ClicFlyer.presentation.main.fragments.BaseMainFragment
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.processQueue

class NearByFragment : BaseMainFragment(), OnMapReadyCallback, StoreAdapter.StoreInterFace,
    ChooseRetailerAdapter.ChooseRetailerInterFace, PopupMenu.OnMenuItemClickListener{

    private var isScrollApiCalled = false
    var isNearBy: Boolean = false
    var mapUpdated: Boolean = false
    private var onBoardingInfo: Country?=null
    private var languageId: String?=null
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    val coroutineScope = CoroutineScope(Dispatchers.Main)

    var screenName: String?=null
    var storeId: Int?=null

    private fun subscribeObservers() {
        viewModel.state.observe(viewLifecycleOwner, { state ->
            processQueue(
                context = context,
                queue = state.queue,
                callback = object: StateMessageCallback {
                    override fun removeMessageFromStack() {
                        viewModel.removeMessageFromStack()
                    }
                }
            )
            if(state.isRetailerStoreApiCalled) {
                // The empty-state message names the first onboarding city in the current language,
                // or an empty string when there are no cities.
                var city :String?=if (!onBoardingInfo?.cities.isNullOrEmpty()) {
                    if (languageId == "en") {
                        onBoardingInfo?.cities?.get(0)?.nameEng
                    } else {
                        onBoardingInfo?.cities?.get(0)?.nameLocal
                    }
                } else {
                    ""
                }
                // A storeId of 0 lists every store, narrowed only by the retailer screen's store
                // filter when it is set; any other value shows just that one store and hides "show
                // more".
                var list= if (storeId == 0){
                    if (!retailerViewModel.storeId.value.isNullOrEmpty()) {
                        // The store filter arrives URL-encoded and comma-separated, so
                        // "12%2C%2034" decodes to "12, 34" and keeps the items whose id text is
                        // "12" or "34".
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
                mAdapter.setStoreCoordinate(state.retailerStoresCoordinates)
                if (list.isNullOrEmpty()) {
                    binding.bottomSheetNearByLayout.showMoreStores.visibility = View.GONE
                    showEmptyView(city?:"")
                } else {
                    mAdapter.submitList(list.toMutableList())
                    mAdapter.notifyDataSetChanged()
                    hideEmptyView()

                }
                uiCommunicationListener.displayProgressBar(false)
                mAdapter.updateLanguage(state.languageId)
                isScrollApiCalled = false

                binding.bottomSheetNearByLayout.progressBar.visibility= View.GONE
                // The flag is cleared so a later state emission does not process the same store
                // result again.
                viewModel.updateRetailerStoreApiCalled(false)
                // Markers and the camera are set only on the first store result; later results
                // update the list alone.
                if (!mapUpdated){
                    // The retailer list is fetched only when coming from the retailer screen and
                    // none is loaded yet.
                    if (state.retailerList.isEmpty()&&screenName=="RetailerFragment")
                        viewModel.handleGetChooseRetailer(isNearBy)
                    mapUpdated = true
                    viewModel.state.value?.retailerStoresCoordinates?.let {
                        setCoordinates(it)
                    }
                }
            }

            if (state.filteredApply){
                var city :String?=if (!onBoardingInfo?.cities.isNullOrEmpty()) {
                    if (languageId == "en") {
                        onBoardingInfo?.cities?.get(0)?.nameEng
                    } else {
                        onBoardingInfo?.cities?.get(0)?.nameLocal
                    }
                } else {
                    ""
                }
                // A null filteredList takes the else branch, which hides the empty view without
                // submitting anything.
                if (state.filteredList?.isNullOrEmpty() == true) {
                    showEmptyView(city?:"")
                } else {
                    hideEmptyView()
                    state.filteredList?.let { mAdapter.submitList(it) }
                }
                viewModel.updateIsFilteredApply(false)
            }

            state.saveState

            if (state.isAddRemoveClicked){
                mAdapter.updateFavSelection(state.position)
                viewModel.updateIsAddRemoveClicked(false)
                // English shows saveState as the toast text; any other language shows
                // messageLocal.
                if(languageId=="en"){
                    Toast.makeText(requireContext(), state.saveState, Toast.LENGTH_SHORT).show()
                }else{
                    Toast.makeText(requireContext(), state.messageLocal, Toast.LENGTH_SHORT).show()
                }
            }

            // Screens not listed here leave the choose-retailer bar visibility as it was.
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
            if (state.isSearched){
                state.searchList?.let { chooseRetailerAdapter.submitList(it) }
                viewModel.updateIsSearched(false)
                chooseRetailerAdapter.notifyDataSetChanged()

            }
        })
    }

    fun setCoordinates(retailerStoresCoordinates: List<RetailerStoresCoordinates>){
        val coordinates = mutableListOf<LatLng>()
        val storeIds = mutableListOf<String>()

        for ( coordinate in retailerStoresCoordinates) {
            if (storeId==0){
                // Coordinates with a null lat or long throw here rather than being skipped.
                coordinates.add(LatLng(coordinate.lat!!, coordinate.long!!))
                storeIds.add(coordinate.id.toString())
            }else{
                if (coordinate.id.toString() == storeId.toString()) {
                    coordinates.add(LatLng(coordinate.lat!!, coordinate.long!!))
                    storeIds.add(coordinate.id.toString())
                }
            }
        }
        val lastLatLng = retailerViewModel.latLang
        coroutineScope.launch {
            // The camera move waits 500 ms; everything after this runs later on the main thread.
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
            // The isInitialized check avoids an UninitializedPropertyAccessException when the
            // client was never set up.
            if (MethodsUtils.isLocationPermissionGranted(requireContext()) && MethodsUtils.isLocationEnabled(requireContext())
                && this@NearByFragment::fusedLocationClient.isInitialized) {
                // Use the fusedLocationClient to get the last known location
                fusedLocationClient.lastLocation
                    .addOnSuccessListener { location: Location? ->
                        coroutineScope.launch {
                            updateCoordinatesForLocation(
                                location,
                                this@NearByFragment,
                                coordinates,
                                storeIds
                            )
                        }
                    }
                    .addOnFailureListener {
                        coroutineScope.launch {
                            updateCoordinatesOnFailure(
                                coordinates, this@NearByFragment, storeIds)
                        }
                    }
            }else{
                if (coordinates.isNotEmpty()) {
                    // Both values are force-unwrapped and throw if the state or city coordinates
                    // are null; this runs only when there is at least one store to show.
                    val latitude = viewModel.state.value?.cityLat!!
                    val longitude = viewModel.state.value?.cityLong!!
                    moveMyLocationTo(latitude, longitude, coordinates, storeIds)
                }
            }
        }
    }

    /**
     * The change-location control is hidden while the empty view shows and restored by
     * hideEmptyView.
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
    private fun hideEmptyView() {
        binding.changeLocation.visibility = View.VISIBLE
        binding.bottomSheetNearByLayout.emptyView.root.visibility = View.GONE
        binding.bottomSheetNearByLayout.recyclerView.visibility = View.VISIBLE
    }

}
