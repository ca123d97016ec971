/*
 * Shows one store's detail screen. The store id, user coordinates, list position and distance are
 * read from the navigation arguments, and StoreDetailViewModel is asked to load the store; the
 * observed state then renders the detail views, a promo banner pager with dot indicators, and
 * store and user markers on the map once it is ready. Contact, directions, flyer, menu and
 * favourite taps log an event payload and then act. Favourite toggles go through the view model,
 * come back through state, reach RetailerDetailViewModel, and are returned to the caller as a
 * fragment result on pause. A location picked on the change-location screen arrives as a fragment
 * result, replaces the user coordinates and redraws the markers.
 */
package main.ClicFlyer.presentation.detail.store

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupMenu
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import main.ClicFlyer.R
import main.ClicFlyer.business.domain.models.FavouriteData
import main.ClicFlyer.business.domain.models.RetailerTab
import main.ClicFlyer.business.domain.models.Store
import main.ClicFlyer.business.domain.models.StorePromo
import main.ClicFlyer.business.interactors.BaseInterActor
import main.ClicFlyer.databinding.FragmentStoreDetailBinding
import main.ClicFlyer.presentation.adapter.StorePromoAdapter
import main.ClicFlyer.presentation.detail.retailer.RetailerDetailViewModel
import main.ClicFlyer.presentation.main.MainActivity
import main.ClicFlyer.presentation.main.fragments.BaseMainFragment
import main.ClicFlyer.presentation.util.CustomDialog
import main.ClicFlyer.presentation.util.DataStoreKeys
import main.ClicFlyer.presentation.util.DigitUtil
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.createAdditionalInfo
import main.ClicFlyer.presentation.util.disableForSeconds
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper
import main.ClicFlyer.presentation.util.processQueue

/**
 * Implements OnMapReadyCallback so the child map fragment can hand over its GoogleMap, and
 * PopupMenu.OnMenuItemClickListener so this fragment handles the overflow menu built in initView.
 */
class StoreDetailFragment : BaseMainFragment(), OnMapReadyCallback, PopupMenu.OnMenuItemClickListener {

    private var _binding: FragmentStoreDetailBinding? = null
    /**
     * Throws if read while _binding is null, so it may only be used between onCreateView and
     * onDestroyView, where it is cleared.
     */
    internal val binding get() = _binding!!
    /**
     * Null until onMapReady runs. setMarkerOnMap does nothing while it is null, so a marker
     * request made before the map is ready draws nothing.
     */
    private var map: GoogleMap? = null
    /**
     * Set only by the change-location result listener. Non-null means a location was picked, and
     * onDestroyView publishes it again.
     */
    private var latLng: LatLng? = null
    /**
     * User coordinates from the arguments, 0.0 when absent. They are replaced by a picked
     * location, used for the user marker, and passed to the change-location screen.
     */
    internal var latitude = 0.0
    internal var longitude = 0.0
    private lateinit var adapter: StorePromoAdapter
    /**
     * One slot per promo banner, created in displayBanners. addDotsIndicator and
     * updateDotsIndicator index it by the size of the state's promo list, so both sizes must
     * match.
     */
    private lateinit var dots: Array<ImageView?>
    internal val viewModel: StoreDetailViewModel by viewModels()
    /**
     * Becomes "0" in initView when the fragment has no arguments. It is sent in the load event, in
     * event payloads and in the results returned to the caller.
     */
    internal var storeId: String = ""
    /**
     * Set by the first favourite tap of a logged-in user. After that, every onPause publishes the
     * "Store detail" result.
     */
    private var isFavCLicked = false
    /**
     * List position of the tapped store in the calling screen, returned in FavouriteData and in
     * the "Store detail" result so the caller can find its row.
     */
    private var position = 0
    internal var showContactLayout = false
    /**
     * Parsed from the distance argument in initView. It is 0.0 when the argument is missing or not
     * accepted as a number.
     */
    internal var storeDistance = 0.0
    /**
     * Every launch on this scope runs on the main thread. Its jobs are cancelled in onDestroyView
     * and the scope itself in onDestroy.
     */
    private val mainScope = CoroutineScope(Dispatchers.Main)
    private var popupMenu: PopupMenu? = null
    /**
     * Scoped to the activity, so a favourite change set here is visible to any other fragment of
     * the same activity that reads this view model.
     */
    private val retailerViewModel: RetailerDetailViewModel by activityViewModels()
    var languageId:String?="en"
    /**
     * Kept per fragment instance, so a recreated fragment treats its next request as the first one
     * again.
     */
    private var isLocationPermissionRequested = false

    /**
     * Registered as a property initialiser, because an activity-result launcher must be registered
     * before the fragment reaches the started state.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without the container; the fragment manager attaches the returned root itself.
        _binding = FragmentStoreDetailBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as MainActivity).showHideToolbar(false, "")
        // The map is a child fragment in the layout. getMapAsync delivers the GoogleMap later
        // through onMapReady, so map is still null while initView runs.
        val mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?
        mapFragment?.getMapAsync(this)
        // initView reads the arguments and requests the load before the observer is attached. The
        // LiveData still hands the latest state to the new observer.
        initView()
        subscribeObservers()
        getFragmentResult()
        // Uses the pager's first child, which for ViewPager2 is its internal RecyclerView and
        // already exists after inflation.
        coordinatorLayoutTouchFunction()

    }

    /**
     * Hides the toolbar again on every resume, so returning from a screen pushed on top restores
     * the hidden state.
     */
    override fun onResume() {
        super.onResume()
        if (requireActivity() is MainActivity) {
            (requireActivity() as MainActivity).showHideToolbar(false, "")

        }
    }

    private fun initView() {
        val args = this.arguments?.let { StoreDetailFragmentArgs.fromBundle(it) }
        // Bundle.getDouble returns 0.0 for a missing key, so the elvis only matters when there are
        // no arguments at all.
        latitude = this.arguments?.getDouble("Latitude")?:0.0
        longitude = this.arguments?.getDouble("Longitude")?:0.0
        storeId = args?.storeid ?: "0"
        // getInt likewise returns 0 for a missing key.
        position = this.arguments?.getInt("Positionclicked")?:0
        // For example, distance "2.5" gives 2.5. With no arguments the check runs on "0.0" but
        // args is null, giving 0.0. A null distance passes the check on "0.0" and then falls back
        // to 0.0.
        storeDistance =
            if (DigitUtil.isValidDouble(args?.distance ?: "0.0") && args != null) args.distance?.toDouble()
                ?: 0.0 else 0.0
        // Uses the first onboarding language id when it is non-empty, otherwise the locale held by
        // DefaultLocaleHelper.
        languageId = sessionManager.state.value?.onBoardingInfo?.languages?.firstOrNull()?.id?.takeIf { it.isNotEmpty() }
            ?: DefaultLocaleHelper.getInstance(requireContext()).currentLocale
        // Coordinates are sent as strings, e.g. 24.7 becomes "24.7". The result arrives through
        // the state observed in subscribeObservers.
        viewModel.onTriggerEvent(
            StoreDetailEvents.OnGetStoreDetail(
                storeId,
                latitude.toString(),
                longitude.toString()
            )
        )

        // Schedule heading and weekday labels are filled from localization keys rather than fixed
        // text.
        MethodsUtils.setLocalizedText(binding.sheduleHead, "StoreOpeningSchedule")
        MethodsUtils.setLocalizedText(binding.monText, "Monday")
        MethodsUtils.setLocalizedText(binding.tueText, "Tuesday")
        MethodsUtils.setLocalizedText(binding.wedText, "Wednesday")
        MethodsUtils.setLocalizedText(binding.thursText, "Thursday")
        MethodsUtils.setLocalizedText(binding.friText, "Friday")
        MethodsUtils.setLocalizedText(binding.satText, "Saturday")
        MethodsUtils.setLocalizedText(binding.sunText, "Sunday")

        binding.back.setOnClickListener {
            it.disableForSeconds(3) {
                findNavController().popBackStack()
            }
        }
        // Logs the tap, then requests location permission if it is missing. With permission it
        // opens the change-location screen when location services are on, otherwise the GPS
        // settings.
        binding.changeLocation.setOnClickListener {
            it.disableForSeconds(1) {
                val store = viewModel.state.value?.storeList
                val locationMap = createAdditionalInfo(
                    "storeid" to storeId,
                    "STORENAME" to store?.nameEn,
                    "STOREADDRESS" to store?.addressEn
                )
                firebaseTrackEvent.saveFirebaseEvent(
                    "0", "NEARBY_CHANGE_LOCATION", "STORE DETAILS", "NEARBY_HOME_SCREEN", additionalInfo = locationMap
                )
                if (!MethodsUtils.isLocationPermissionGranted(requireContext())) {
                    checkPermissionRequest()
                } else {
                    if (MethodsUtils.isLocationEnabled(requireContext())) {

                        val action = R.id.action_StoreDetailFragment_to_changeLocationFragment
                        // Navigates only if the current destination still owns this action.
                        // NavController.navigate throws when the action cannot be found from the
                        // current destination, for example after a second quick tap once
                        // navigation has already happened.
                        findNavController().currentDestination?.let { currentDestination ->
                            currentDestination.getAction(
                                action
                            )?.let {
                                findNavController().navigate(
                                    action, bundleOf(
                                        "Latitude" to latitude,
                                        "Longitude" to longitude
                                    )
                                )
                            }
                        }
                    } else {
                        CustomDialog.redirectToAppGPSSettings(requireContext())
                    }
                }
            }
        }
        // The web, WhatsApp, call and mail handlers log the same payload to both trackers and
        // differ only in CONTACT_ICON and in the contact field handed to MethodsUtils.
        binding.webLl.setOnClickListener {
            it.disableForSeconds(2) {
                val store = viewModel.state.value?.storeList
                firebaseTrackEvent.saveFirebaseEvent(
                    store?.id.toString(),
                    "STORE_CONTACT_ICON_CLICK",
                    "STORE DETAILS",
                    "NEARBY_HOME_SCREEN",
                    additionalInfo = createAdditionalInfo(
                        "CURRENT_DISTANCE_RANGE" to DataStoreKeys.SELECTED_RADIUS,
                        "CURRENT_RETAILER_FILTERS" to store?.retailerNameEn,
                        "STOREADDRESS" to store?.addressEn,
                        "STORENAME" to store?.nameEn,
                        "STOREID" to storeId,
                        "CONTACT_ICON" to "WEBSITE"
                    )
                )
                cleverTapUtil.cleverTapNearBy(
                    "STORE_CONTACT_ICON_CLICK",
                    "STORE DETAILS",
                    createAdditionalInfo(
                        "CURRENT_DISTANCE_RANGE" to DataStoreKeys.SELECTED_RADIUS,
                        "CURRENT_RETAILER_FILTERS" to store?.retailerNameEn,
                        "STOREADDRESS" to store?.addressEn,
                        "STORENAME" to store?.nameEn,
                        "STOREID" to storeId,
                        "CONTACT_ICON" to "WEBSITE"
                    )
                )
                // An empty string is passed when the store has no website.
                MethodsUtils.webAlert(
                    requireActivity(),
                    viewModel.state.value?.storeList?.website.orEmpty()
                )
            }
        }
        binding.whatsappLl.setOnClickListener {
            it.disableForSeconds(2) {
                val store = viewModel.state.value?.storeList
                firebaseTrackEvent.saveFirebaseEvent(
                    store?.id.toString(),
                    "STORE_CONTACT_ICON_CLICK",
                    "STORE DETAILS",
                    "NEARBY_HOME_SCREEN",
                    additionalInfo = createAdditionalInfo(
                        "CURRENT_DISTANCE_RANGE" to DataStoreKeys.SELECTED_RADIUS,
                        "CURRENT_RETAILER_FILTERS" to store?.retailerNameEn,
                        "STOREADDRESS" to store?.addressEn,
                        "STORENAME" to store?.nameEn,
                        "STOREID" to storeId,
                        "CONTACT_ICON" to "WHATSAPP"
                    )
                )
                cleverTapUtil.cleverTapNearBy(
                    "STORE_CONTACT_ICON_CLICK",
                    "STORE DETAILS",
                    createAdditionalInfo(
                        "CURRENT_DISTANCE_RANGE" to DataStoreKeys.SELECTED_RADIUS,
                        "CURRENT_RETAILER_FILTERS" to store?.retailerNameEn,
                        "STOREADDRESS" to store?.addressEn,
                        "STORENAME" to store?.nameEn,
                        "STOREID" to storeId,
                        "CONTACT_ICON" to "WHATSAPP"
                    )
                )
                MethodsUtils.whatsAppAlert(
                    requireActivity(),
                    viewModel.state.value?.storeList?.flyerStoresWhatsappContact
                )
            }
        }
        binding.callLl.setOnClickListener {
            it.disableForSeconds(2) {
                val store = viewModel.state.value?.storeList
                cleverTapUtil.cleverTapNearBy(
                    "STORE_CONTACT_ICON_CLICK",
                    "STORE DETAILS",
                    createAdditionalInfo(
                        "CURRENT_DISTANCE_RANGE" to DataStoreKeys.SELECTED_RADIUS,
                        "CURRENT_RETAILER_FILTERS" to store?.retailerNameEn,
                        "STOREADDRESS" to store?.addressEn,
                        "STORENAME" to store?.nameEn,
                        "STOREID" to storeId,
                        "CONTACT_ICON" to "CALL"
                    ))
                firebaseTrackEvent.saveFirebaseEvent(
                    store?.id.toString(),
                    "STORE_CONTACT_ICON_CLICK",
                    "STORE DETAILS",
                    "NEARBY_HOME_SCREEN",
                    additionalInfo = createAdditionalInfo(
                        "CURRENT_DISTANCE_RANGE" to DataStoreKeys.SELECTED_RADIUS,
                        "CURRENT_RETAILER_FILTERS" to store?.retailerNameEn,
                        "STOREADDRESS" to store?.addressEn,
                        "STORENAME" to store?.nameEn,
                        "STOREID" to storeId,
                        "CONTACT_ICON" to "CALL"
                    )
                )
                MethodsUtils.callAlert(
                    requireActivity(),
                    viewModel.state.value?.storeList?.flyerStoresCallContact
                )
            }
        }
        binding.emailLl.setOnClickListener {
            it.disableForSeconds(2) {
                val store = viewModel.state.value?.storeList
                cleverTapUtil.cleverTapNearBy(
                    "STORE_CONTACT_ICON_CLICK",
                    "STORE DETAILS",
                    createAdditionalInfo(
                        "CURRENT_DISTANCE_RANGE" to DataStoreKeys.SELECTED_RADIUS,
                        "CURRENT_RETAILER_FILTERS" to store?.retailerNameEn,
                        "STOREADDRESS" to store?.addressEn,
                        "STORENAME" to store?.nameEn,
                        "STOREID" to storeId,
                        "CONTACT_ICON" to "MAIL"

                    )
                )
                firebaseTrackEvent.saveFirebaseEvent(
                    store?.id.toString(),
                    "STORE_CONTACT_ICON_CLICK",
                    "STORE DETAILS",
                    "NEARBY_HOME_SCREEN",
                    additionalInfo = createAdditionalInfo(
                        "CURRENT_DISTANCE_RANGE" to DataStoreKeys.SELECTED_RADIUS,
                        "CURRENT_RETAILER_FILTERS" to store?.retailerNameEn,
                        "STOREADDRESS" to store?.addressEn,
                        "STORENAME" to store?.nameEn,
                        "STOREID" to storeId,
                        "CONTACT_ICON" to "MAIL"
                    )
                )


                MethodsUtils.emailAlert(
                    requireActivity(),
                    viewModel.state.value?.storeList?.email.orEmpty()
                )
            }
        }
        // Directions use the loaded store's coordinates, falling back to 0.0 for a missing value.
        binding.getDirection.setOnClickListener {
            it.disableForSeconds(2) {
                val store = viewModel.state.value?.storeList
                cleverTapUtil.cleverTapNearBy(
                    "STORE_GET_DIRECTIONS",
                    "STORE DETAILS",
                    createAdditionalInfo(
                        "STOREADDRESS" to store?.addressEn,
                        "STORENAME" to store?.nameEn,
                        "STOREID" to storeId,
                    )
                )
                firebaseTrackEvent.saveFirebaseEvent(
                    store?.id.toString(),
                    "STORE_GET_DIRECTIONS",
                    "STORE DETAILS",
                    "NEARBY_HOME_SCREEN",
                    additionalInfo = createAdditionalInfo(
                        "STOREADDRESS" to store?.addressEn,
                        "STORENAME" to store?.nameEn,
                        "STOREID" to storeId,
                    )
                )
                MethodsUtils.openDirections(
                    requireActivity(),
                    viewModel.state.value?.storeList?.lat ?: 0.0,
                    viewModel.state.value?.storeList?.longitute ?: 0.0,
                )
            }
        }

        // The binding property is nullable, so the menu button is absent in at least one layout
        // variant and then gets no listener.
        binding.menu?.setOnClickListener {

            it.disableForSeconds(2){
                val store = viewModel.state.value?.storeList
                firebaseTrackEvent.saveFirebaseEvent(
                    "0",
                    "NEARBY_LOCATION_THREEDOTS_CLICK", "STORE DETAILS", "NEARBY_HOME_SCREEN", additionalInfo = createAdditionalInfo(
                        "storeid" to storeId,
                        "STORENAME" to store?.nameEn,
                        "STOREADDRESS" to store?.addressEn
                    )
                )
                // A new PopupMenu is built on each tap, anchored at the end of the menu button.
                // Its item clicks go to onMenuItemClick.
                popupMenu = PopupMenu(requireContext(), binding.menu, Gravity.END, 0, R.style.PopupMenu)
                popupMenu?.menuInflater?.inflate(R.menu.store_menu, popupMenu?.menu)
                popupMenu?.setOnMenuItemClickListener(this)
                popupMenu?.show()
            }

        }

        binding.viewStoreFlyer.setOnClickListener {
            val store = viewModel.state.value?.storeList
            cleverTapUtil.cleverTapNearBy(
                "STORE_VIEW_FLYERS",
                "STORE DETAILS",
                createAdditionalInfo(
                    "STOREADDRESS" to store?.addressEn,
                    "STORENAME" to store?.nameEn,
                    "STOREID" to storeId,
                )
            )
            firebaseTrackEvent.saveFirebaseEvent(
                store?.id.toString(),
                "STORE_VIEW_FLYERS",
                "STORE DETAILS",
                "NEARBY_HOME_SCREEN",
                additionalInfo = createAdditionalInfo(
                    "STOREADDRESS" to store?.addressEn,
                    "STORENAME" to store?.nameEn,
                    "STOREID" to storeId,
                )
            )
            it.disableForSeconds(2) {
                // The tab ids 2, 3 and 4 pair with defaultTabId 2 below, so the retailer screen
                // opens on the Flyers tab.
                val tabList= listOf(RetailerTab(2,"Flyers"), RetailerTab(3,"All Offers"), RetailerTab(4, "Stores"))
                // Clears every ViewModel held by the activity, including the shared
                // RetailerDetailViewModel, so activity-scoped view models are created fresh after
                // navigation.
                activity?.viewModelStore?.clear()
                findNavController().navigate(
                    R.id.action_StoreDetailFragment_to_retailerDetailFragment, bundleOf(
                        "retailerId" to viewModel.state.value?.storeList?.retailerId?.toInt(),
                        "screenName" to "viewflyerpages",
                        "storeid" to viewModel.state.value?.storeList?.id,
                        "callingScreen" to "CALLING_SCREEN_NEAR_BY",
                        "tabList" to  tabList.toTypedArray(),
                        "isShowTabHeader" to true,
                        "defaultTabId" to 2,
                        "viewflyerpages" to true,
                        "retailerNameEn" to viewModel.state.value?.storeList?.nameEn,
                        "retailerNameLocal" to  viewModel.state.value?.storeList?.nameLocal
                    )
                )
            }
        }

        binding.favImg.setOnClickListener {
            // Only a non-empty user id above 0 counts as logged in. Otherwise the login dialog is
            // shown.
            if (!BaseInterActor.userId.isNullOrEmpty()
                && BaseInterActor.userId!!.toInt() > 0
            ) {
                isFavCLicked = true
                val store = viewModel.state.value?.storeList
                // The store's current flag picks the request: a favourite store sends "Remove
                // Store", any other store, including a missing one, sends "Add Store". The flag
                // itself is flipped only when the state reports the call finished.
                if (store?.isFavouriteStore ?: false) {
                    firebaseTrackEvent.saveFirebaseEvent(
                        store?.id.toString(),
                        "REMOVE_FAVOURITE_STORE",
                        "STORE DETAILS",
                        "NEARBY_HOME_SCREEN",
                        additionalInfo = createAdditionalInfo(
                            "STOREADDRESS" to store?.addressEn,
                            "STORENAME" to store?.nameEn,
                            "STOREID" to storeId,
                            "CLICK_OPTION" to "STORE DETAILS"

                        )
                    )
                    cleverTapUtil.cleverTapNearBy(
                        "REMOVE_FAVOURITE_STORE",
                        "STORE DETAILS",
                        createAdditionalInfo(
                            "STOREADDRESS" to store?.addressEn,
                            "STORENAME" to store?.nameEn,
                            "STOREID" to storeId,
                            "CLICK_OPTION" to "STOREDETAIL",
                            )
                    )
                    viewModel.onTriggerEvent(
                        StoreDetailEvents.OnAddOrRemoveStore(
                            store?.id.toString(),
                            "Remove Store"
                        )
                    )
                } else {
                    firebaseTrackEvent.saveFirebaseEvent(
                        store?.id.toString(),
                        "ADD_FAVOURITE_STORE",
                        "STORE DETAILS",
                        "NEARBY_HOME_SCREEN",
                        additionalInfo = createAdditionalInfo(
                            "STOREADDRESS" to store?.addressEn,
                            "STORENAME" to store?.nameEn,
                            "STOREID" to storeId,
                            "CLICK_OPTION" to "STORE DETAILS"

                        )
                    )
                    cleverTapUtil.cleverTapNearBy(
                        "ADD_FAVOURITE_STORE",
                        "STORE DETAILS",
                        createAdditionalInfo(
                            "STOREADDRESS" to store?.addressEn,
                            "STORENAME" to store?.nameEn,
                            "STOREID" to storeId,
                            "CLICK_OPTION" to "STOREDETAIL",
                            )
                    )
                    viewModel.onTriggerEvent(
                        StoreDetailEvents.OnAddOrRemoveStore(
                            store?.id.toString(),
                            "Add Store"
                        )
                    )
                }
            } else {
                showLoginDialog()
            }
        }
    }

    private fun subscribeObservers() {
        // Bound to viewLifecycleOwner, so the observer stops at onDestroyView and is attached
        // again for each new view.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            (uiCommunicationListener)?.displayProgressBar(state.isLoading)
            // Queued messages in the state are handed to processQueue with a
            // StoreDetailStateCallback built from this state and fragment.
            processQueue(context, state.queue, StoreDetailStateCallback(state, this))

            // isStoreApiCalled is a one-shot flag, cleared below after rendering, so a later state
            // emission such as a favourite toggle does not rebuild the details, banners and
            // markers again.
            if (state.isStoreApiCalled) {
                state.storeList?.let {
                    setStoreDetailsView(it)
                    it.storePromo?.let { storePromo -> displayBanners(storePromo) }
                    // adapter is a lateinit set by displayBanners just above, so this call must
                    // stay after it. It stays unset when the store has no promo list.
                    state.selectedLanguage?.let { language ->
                        if (::adapter.isInitialized) adapter.updateLanguage(language)
                    }
                    // Launched on mainScope, so it is cancelled with the view.
                    mainScope.launch { updateStoreMarker(it) }
                    viewModel.updateStoreApiCalled(false)
                }
            }
            if (state.saveState.isNotEmpty()) {

            }
            // Also cleared right away, so a re-delivered state does not flip the favourite flag a
            // second time.
            if (state.isAddRemoveClicked) {
                // Flips the flag on the state's own Store object. For example, true becomes false,
                // FavouriteData carries false, and the blue icon is shown.
                state.storeList?.isFavouriteStore = !(state.storeList?.isFavouriteStore ?: false)
                viewModel.updateIsAddRemoveClicked(false)
                retailerViewModel.setFavClicked(
                    FavouriteData(
                        storeId,
                        state.storeList?.isFavouriteStore ?: false,
                        position
                    )
                )
                // false shows favorite_blue; true, and also a missing store, shows favorite_red.
                binding.favImg.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        binding.favImg.context.resources,
                        if (state.storeList?.isFavouriteStore == false) R.drawable.favorite_blue
                        else R.drawable.favorite_red,
                        binding.favImg.context.theme
                    )
                )


            }
        }
    }

    /**
     * Redraws the map from scratch: a store pin and a user-location icon, then a camera fit to
     * both points. Called from the location result listener and possibly from other files, as it
     * is internal.
     */
    internal fun setMarkerOnMap(store: Store) {
        map?.let { googleMap ->
            googleMap.clear()
            val gpsDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.current_location)
            val pinDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.marker)
            // A missing store coordinate becomes 0.0, which places the pin at 0,0.
            val storeMarker = MarkerOptions().position(LatLng(store.lat ?: 0.0, store.longitute ?: 0.0))
            googleMap.addMarker(
                storeMarker.icon(
                    BitmapDescriptorFactory.fromBitmap(
                        MethodsUtils.drawableToBitmap(pinDrawable!!)
                    )
                )
            )

            val userMarker = MarkerOptions().position(LatLng(latitude, longitude))
            googleMap.addMarker(
                userMarker.icon(
                    BitmapDescriptorFactory.fromBitmap(
                        MethodsUtils.drawableToBitmap(gpsDrawable!!)
                    )
                )
            )

            val destLatLng = LatLng(store.lat ?: 0.0, store.longitute ?: 0.0)
            val srcLatLng = LatLng(latitude, longitude)

            // Padding is 18% of the screen width in pixels, e.g. 1080 px wide gives 194 px (194.4
            // truncated).
            val padding = (resources.displayMetrics.widthPixels * 0.18).toInt()

            // The bounds contain exactly the store and the user point, so the camera animates to
            // show both.
            val builder = LatLngBounds.Builder()
            builder.include(LatLng(store.lat ?: 0.0, store.longitute ?: 0.0))
            builder.include(LatLng(latitude, longitude))
            val bounds = builder.build()
            val updateCamera = CameraUpdateFactory.newLatLngBounds(bounds, padding)
            googleMap.animateCamera(updateCamera)
            googleMap.uiSettings?.isMapToolbarEnabled = true
            // Returning false keeps the map's default behaviour for the my-location button.
            googleMap.setOnMyLocationButtonClickListener { return@setOnMyLocationButtonClickListener false }

            // A tap on the map opens the store location with an ACTION_VIEW intent. Any exception,
            // such as no app able to handle it, is swallowed, so the tap then does nothing.
            googleMap.setOnMapClickListener {
                try {
                    // '#' is removed because it would start a URI fragment and cut off the label.
                    val storeName = store.nameEn ?: ""
                    // For example, lat 24.7, longitude 46.6 and name "Store #3" give a query
                    // ending in loc:24.7,46.6 (Store 3).
                    val uri = "http://maps.google.com/maps?q=loc:" +
                            store.lat +
                            "," +
                            store.longitute + " (" +
                            storeName.replace("#", "") + ")"
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                    startActivity(intent)
                } catch (_: Exception) {
                }
            }
        }
    }


    /**
     * The details are applied only when the stored "ON_BOARDING_INFO" value is present and
     * non-empty; otherwise this call changes nothing. It runs on mainScope, so it is cancelled
     * with the view.
     */
    private fun setStoreDetailsView(store: Store) {
        mainScope.launch {
            appDataStoreManager.readValue("ON_BOARDING_INFO")?.takeIf {
                it.isNotEmpty()
            }?.let {
                withContext(Dispatchers.Main) {
                    applyStoreDetails(store)

                }
            }
        }
    }

    /**
     * After cancel the scope starts no new coroutines, which is why onDestroyView only cancels its
     * children.
     */
    override fun onDestroy() {
        super.onDestroy()
        mainScope.cancel()
        _binding = null
    }

    /**
     * Only stores the map. Markers appear on the next setMarkerOnMap call.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
    }


    /**
     * The dialog's confirm action opens the auth flow through MainActivity and records the login
     * click in the view model.
     */
    private fun showLoginDialog() {
        CustomDialog.autoLoginDialog(
            {
                (requireActivity() as MainActivity).navAuthActivity("NearByFragment - showLoginDialog")
                viewModel.onTriggerEvent(StoreDetailEvents.SetIsLoginClick(true))
            },
            requireContext(), getString(R.string.app_name),
            getString(R.string.addtofavorite), firebaseTrackEvent
        )
    }


    /**
     * The view event is logged for the first banner only, and only when the list has entries.
     */
    private fun displayBanners(storePromo: List<StorePromo>) {
        if (storePromo.isNotEmpty()) {
            val store = viewModel.state.value?.storeList
            firebaseTrackEvent.saveFirebaseEvent(
                storePromo[0].id.toString(),
                "STORE_BANNERIMAGEVIEW",
                "STORE DETAILS",
                "NEARBY_HOME_SCREEN",
                additionalInfo = createAdditionalInfo(
                    "STOREADDRESS" to store?.addressEn,
                    "STORENAME" to store?.nameEn,
                    "STOREID" to storeId,
                    "STOREBANNERID" to storePromo[0].id,
                    "STOREBANNERIMAGE" to storePromo[0].storePromoEn,
                    "STOREBANNER_TARGET_URL" to storePromo[0].storePromoImageUrlEn
                )
            )
            cleverTapUtil.cleverTapNearBy(
                "STORE_BANNERIMAGEVIEW",
                "STORE DETAILS",
                createAdditionalInfo(
                    "STOREADDRESS" to store?.addressEn,
                    "STORENAME" to store?.nameEn,
                    "STOREID" to storeId,
                    "STOREBANNERID" to storePromo[0].id,
                    "STOREBANNERIMAGE" to storePromo[0].storePromoEn,
                    "STOREBANNER_TARGET_URL" to storePromo[0].storePromoImageUrlEn
                )
            )
        }
        // The pager is hidden for an empty list, and the dots appear only for two or more banners.
        binding.fmBanners.visibility = if (storePromo.size > 0) View.VISIBLE else View.GONE
        binding.dotsLayout.visibility = if (storePromo.size > 1) View.VISIBLE else View.GONE
        // The array is sized to this list. addDotsIndicator fills it using the state's promo list,
        // which is the same list when called from the observer.
        dots = arrayOfNulls(storePromo.size)
        adapter = StorePromoAdapter(storePromo)
        binding.viewpager.adapter = adapter
        // Page opacity falls with its offset: a page half off-screen (position 0.5 or -0.5) has
        // alpha 0.5.
        binding.viewpager.setPageTransformer { page: View, position: Float ->
            page.alpha = 1 - Math.abs(position)
        }
        addDotsIndicator()
        // A new callback is registered on every call to displayBanners. Each page selection logs
        // the banner at that index and moves the active dot.
        binding.viewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                val store = viewModel.state.value?.storeList
                firebaseTrackEvent.saveFirebaseEvent(
                    storePromo[position].id.toString(),
                    "STORE_BANNERIMAGECLICK",
                    "STORE DETAILS",
                    "NEARBY_HOME_SCREEN",
                    additionalInfo = createAdditionalInfo(
                        "STOREADDRESS" to store?.addressEn,
                        "STORENAME" to store?.nameEn,
                        "STOREID" to storeId,
                        "STOREBANNERID" to storePromo[position].id,
                        "STOREBANNERIMAGE" to storePromo[position].storePromoEn,
                        "STOREBANNER_TARGET_URL" to storePromo[position].storePromoImageUrlEn,
                        "STOREBANNER_TITLE" to storePromo[position].titleEn,
                        "STOREBANNER_DESCRIPTION" to storePromo[position].descriptionEn
                    )
                )
                cleverTapUtil.cleverTapNearBy(
                    "STORE_BANNERIMAGECLICK",
                    "STORE DETAILS",
                    createAdditionalInfo(
                        "STOREADDRESS" to store?.addressEn,
                        "STORENAME" to store?.nameEn,
                        "STOREID" to storeId,
                        "STOREBANNERID" to storePromo[position].id,
                        "STOREBANNERIMAGE" to storePromo[position].storePromoEn,
                        "STOREBANNER_TARGET_URL" to storePromo[position].storePromoImageUrlEn,
                        "STOREBANNER_TITLE" to storePromo[position].titleEn,
                        "STOREBANNER_DESCRIPTION" to storePromo[position].descriptionEn
                    )
                )
                super.onPageSelected(position)
                updateDotsIndicator(position)
            }
        })
    }

    /**
     * Publishes the picked location on the parent fragment manager under the same key its own
     * listener reads. Nothing is sent when no location was picked.
     */
    override fun onDestroyView() {
        latLng?.let {
            setFragmentResult(
                "changeLocationFragment",
                bundleOf("latLang" to it)
            )
        }

        // Cancels only the running jobs so mainScope stays usable if a new view is created for
        // this fragment instance, e.g. after coming back from the back stack.
        mainScope.coroutineContext.cancelChildren()
        super.onDestroyView()
        // Cleared after super.onDestroyView, so binding must not be read after this point.
        _binding = null
    }

    /**
     * Sends the current favourite state back to the caller on every pause once a favourite tap has
     * happened, not only on the first pause.
     */
    override fun onPause() {
        if (isFavCLicked) {
            setFragmentResult(
                "Store detail", bundleOf(
                    "Positionclicked" to position,
                    "storeid" to storeId,
                    "IS_FAV" to viewModel.state.value?.storeList?.isFavouriteStore
                )
            )
        }
        super.onPause()
    }

    /**
     * Rebuilds the dot views from scratch, one ImageView with 8 px padding per banner, then marks
     * the first as active.
     */
    private fun addDotsIndicator() {
        binding.dotsLayout.removeAllViews()
        for (i in 0 until (viewModel.state.value?.storeList?.storePromo?.size ?: 0)) {
            dots[i] = ImageView(requireContext())
            dots[i]?.setImageResource(R.drawable.ic_active_dot)
            dots[i]?.setPadding(8, 8, 8, 8)
            binding.dotsLayout.addView(dots[i])
        }
        updateDotsIndicator(0)
    }

    /**
     * For example, with 3 banners and position 1, dot 1 gets ic_active_dot and dots 0 and 2 get
     * ic_non_active_dot.
     */
    private fun updateDotsIndicator(position: Int) {
        for (i in 0 until (viewModel.state.value?.storeList?.storePromo?.size ?: 0)) {
            val newImageResource: Int =
                if (i == position) R.drawable.ic_active_dot else R.drawable.ic_non_active_dot
            dots[i]?.setImageResource(newImageResource)
        }
    }

    // A long horizontal swipe past the first or last banner wraps the pager to the other end.
    private fun coordinatorLayoutTouchFunction() {
        var x1 = 0f
        var y1:Float
        val isRtl = resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
        // The threshold is in pixels, as it is compared with raw event x differences.
        val swipeThreshold = 100
        binding.viewpager.getChildAt(0).setOnTouchListener { view, event ->
            if (isRtl) {
                // In RTL the x coordinate is mirrored, so the swipe is measured as if the layout
                // were LTR; it is mirrored back before returning.
                event.setLocation(view.width - event.x, event.y)
            }
            when (event.action) {
                // The down point is the start of the swipe measured on each MOVE.
                MotionEvent.ACTION_DOWN -> {
                    x1 = event.x
                    y1 = event.y
                }

                MotionEvent.ACTION_MOVE -> {
                    val x2 = event.x
                    val deltaX = x2 - x1
                    // deltaX is measured in pixels, so the swipe must move more than 100 px from
                    // the down point.
                    // In LTR, a right swipe on the first banner jumps to the last without
                    // animation. In RTL it jumps from the last to the first. Once the page has
                    // changed the condition no longer holds, so repeated MOVE events do not jump
                    // again.
                    if (deltaX > swipeThreshold) {
                        if (isRtl) {
                            if (binding.viewpager.currentItem == ((viewModel.state.value?.storeList?.storePromo?.size
                                    ?: 0) - 1)
                            ) {
                                binding.viewpager.setCurrentItem(0, false)
                            }
                        } else {
                            if (binding.viewpager.currentItem == 0) {
                                binding.viewpager.setCurrentItem(
                                    (viewModel.state.value?.storeList?.storePromo?.size ?: 0)
                                            - 1, false
                                )
                            }
                        }
                    } else if (deltaX < -swipeThreshold) {
                        if (isRtl) {
                            if (binding.viewpager.currentItem == 0) {
                                binding.viewpager.setCurrentItem(
                                    (viewModel.state.value?.storeList?.storePromo?.size ?: 0)
                                            - 1, false
                                )
                            }
                        } else {
                            if (binding.viewpager.currentItem == ((viewModel.state.value?.storeList?.storePromo?.size
                                    ?: 0) - 1)
                            ) {
                                binding.viewpager.setCurrentItem(0, false)
                            }
                        }
                    }

                }

            }
            // Restores the original coordinate, so the pager receives the event unchanged.
            if (isRtl) {
                event.setLocation(view.width - event.x, event.y)
            }
            // Returning false leaves the event to the pager, so normal paging still happens
            // alongside the wrap-around.
            false
        }


    }

    /**
     * Follows the same permission, location-service and settings path as the change-location
     * button, but without event logging and without checking the current destination before
     * navigating.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when(item?.itemId) {
            R.id.changeLocation -> {
                if (!MethodsUtils.isLocationPermissionGranted(requireContext())) {
                    checkPermissionRequest()
                } else {
                    if (MethodsUtils.isLocationEnabled(requireContext())) {

                        val action = R.id.action_StoreDetailFragment_to_changeLocationFragment
                        findNavController().navigate(
                            action, bundleOf(
                                "Latitude" to latitude,
                                "Longitude" to longitude
                            )
                        )
                    } else {
                        CustomDialog.redirectToAppGPSSettings(requireContext())
                    }
                }
                // Only the change-location item is consumed; any other item returns false.
                return true
            }

            else -> return false
        }

    }


    /**
     * Only fine location is checked. When it is already granted, nothing happens.
     */
    private fun checkPermissionRequest() {
        val permissionCheckFINE = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.ACCESS_FINE_LOCATION
        )

        if (permissionCheckFINE != PackageManager.PERMISSION_GRANTED) {
            // The first request on this screen is always made. After that, a false
            // shouldShowRequestPermissionRationale means the permission was denied permanently,
            // which is sent to the app settings.
            if (!isLocationPermissionRequested || shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                isLocationPermissionRequested = true
                requestPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
            } else {
                CustomDialog.redirectToAppSettings(requireContext())
            }
        }
    }

    /**
     * Registered on the parent fragment manager with this fragment as the lifecycle owner, so
     * results are delivered only while this fragment is at least started.
     */
    private fun getFragmentResult() {
        parentFragmentManager.setFragmentResultListener("changeLocationFragment", this)
        { requestKey, bundle ->
            when (requestKey) {
                "changeLocationFragment" -> {
                    // On API 33 and up the typed getParcelable is used; older versions use the
                    // untyped call.
                    latLng = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        bundle.getParcelable("latLang", LatLng::class.java)
                    } else {
                        bundle.getParcelable("latLang")
                    }
                    // A result without a location falls back to the current coordinates, so the
                    // markers are redrawn in place.
                    if (latLng == null) {
                        latLng = LatLng(latitude, longitude)
                    }
                    latitude = latLng!!.latitude
                    longitude = latLng!!.longitude
                    // Markers are redrawn only when a store is loaded and the map is ready.
                    viewModel.state.value?.storeList?.let {
                        setMarkerOnMap(it)
                    }
                }
            }
        }
    }
}
