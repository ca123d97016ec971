/*
 * Lets the user choose a location, either by searching Google Places or by taking the device's
 * last known position, and returns it to the previous screen. Each edit to the search field goes
 * to the view model's searchQuery. subscribeObservers collects that query and calls
 * performPlaceAutocomplete, which fills SearchPlacesAdapter with predictions. Tapping a prediction
 * runs fetchPlaceDetails, and the confirm button runs getLastLocation; both store latLng and pop
 * the back stack. The stored value is then sent in onPause as a fragment result.
 */
package main.ClicFlyer.presentation.nearBy

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import main.ClicFlyer.R
import main.ClicFlyer.databinding.CurrentLocationFragmentBinding
import main.ClicFlyer.presentation.BaseApplication
import main.ClicFlyer.presentation.adapter.SearchPlacesAdapter
import main.ClicFlyer.presentation.main.fragments.BaseMainFragment
import main.ClicFlyer.presentation.util.MethodsUtils
import main.ClicFlyer.presentation.util.createAdditionalInfo
import main.ClicFlyer.presentation.util.disableForSeconds

class CurrentLocationFragment : BaseMainFragment() {
    /**
     * Set in onCreateView and cleared in onDestroy; asynchronous callbacks check it for null
     * because they can arrive after the view is gone.
     */
    var _binding: CurrentLocationFragmentBinding? = null
    /**
     * Written by fetchPlaceDetails or getLastLocation and read in onPause; while it is null, no
     * result is sent back.
     */
    private var latLng: LatLng? = null
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private val viewModel: CurrentLocationViewModel by viewModels()
    private lateinit var placesClient: PlacesClient
    private lateinit var locationSearchAdapter: SearchPlacesAdapter
    private lateinit var textWatcher: TextWatcher
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Runs on the main thread and is cancelled in onDestroy, which is why the layout listener
     * checks isActive before launching.
     */
    private var coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    /**
     * Throws a NullPointerException if used before onCreateView or after onDestroy.
     */
    val binding
        get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Places must be initialized before createClient is called, so both happen here, ahead of
        // any view work that issues requests.
        Places.initialize(requireContext(), getString(R.string.google_maps_key))
        placesClient = Places.createClient(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = CurrentLocationFragmentBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        subscribeObservers()
        // Focuses the search field and asks for the soft keyboard so the user can type straight
        // away.
        binding.searchEditText.requestFocus()
        val inputMethodManager =
            requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.showSoftInput(binding.searchEditText, InputMethodManager.SHOW_IMPLICIT)

        // Lifts the confirm button above the soft keyboard when it is shown
        globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            if (coroutineScope.isActive) {
                coroutineScope.launch {
                    withContext(Dispatchers.Main){
                        _binding?.let {
                            val r = Rect()
                            binding.root.getWindowVisibleDisplayFrame(r)
                            val screenHeight = binding.root.rootView.height
                            // The keyboard height is the part of the root view hidden below the
                            // visible frame. For example, a 2000 px screen with a visible bottom
                            // of 1200 gives 800, which is above 300 (15%), so the button moves up
                            // 800 px. A bottom of 1900 gives only 100, so the offset is reset to
                            // 0.
                            val keypadHeight = screenHeight - r.bottom

                            if (keypadHeight > screenHeight * 0.15) {
                                binding.confirmLocation.translationY = -keypadHeight.toFloat()
                            } else {
                                binding.confirmLocation.translationY = 0f
                            }
                        }
                    }
                }

            }
        }

        binding.root.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    fun performPlaceAutocomplete(query: String) {
        // A new session token is made on every query, so each keystroke's request belongs to its
        // own session.
        val token = AutocompleteSessionToken.newInstance()
        val request = FindAutocompletePredictionsRequest.builder()
            .setSessionToken(token)
            .setQuery(query)
            .build()

        // Skips the request if the client has not been created yet.
        if (::placesClient.isInitialized) {
            val prediction = placesClient.findAutocompletePredictions(request)
            prediction.addOnSuccessListener { response ->
                val autocompletePredictions = response.autocompletePredictions
                _binding?.let {
                    // The list is also hidden when the field is empty, which covers responses that
                    // arrive after the user has cleared the text.
                    if (_binding?.searchEditText?.text.isNullOrEmpty() || autocompletePredictions.isEmpty()) {
                        _binding?.recyclerView?.visibility = View.GONE
                    } else {
                        binding.recyclerView.visibility = View.VISIBLE
                    }
                }

                // An empty response leaves the adapter's previous predictions in place; they are
                // only hidden by the visibility check above.
                if (autocompletePredictions!!.isNotEmpty()) {
                    locationSearchAdapter.setPredictions(autocompletePredictions)

                }

            }.addOnFailureListener {

            }
        }
    }

    override fun onPause() {
        latLng?.let {
            // The result is set under the key "currentLocationFragment" with the bundle entry
            // "latLang". It is set only once a location has been chosen, and popping the back
            // stack triggers this pause.
            setFragmentResult("currentLocationFragment", bundleOf("latLang" to it))
        }
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The root view is detached by now, so the listener is removed from the window's observer.
        globalLayoutListener?.let { activity?.window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(it) }
        // Cancelling the scope stops any later layout callbacks from launching work against a
        // released binding.
        coroutineScope.cancel()
        _binding = null
    }

    @SuppressLint("MissingPermission", "SuspiciousIndentation")
    private fun getLastLocation() {
        // A new provider client is created on each confirm tap.
        fusedLocationClient =
            LocationServices.getFusedLocationProviderClient(requireActivity())
        // The last location is read only when permission is granted and location services are on.
        // Every listener below pops the back stack, and latLng is set only for a non-null
        // location.
        if (MethodsUtils.isLocationPermissionGranted(requireContext()) && MethodsUtils.isLocationEnabled(
                requireContext()
            )
        ) {
            val lastLocation = fusedLocationClient.lastLocation
            lastLocation.addOnSuccessListener { location ->
                if (location != null) {
                    val latLng = LatLng(location.latitude, location.longitude)
                    this.latLng = latLng
                    findNavController().popBackStack()

                } else {
                    findNavController().popBackStack()
                }
            }.addOnFailureListener {
                findNavController().popBackStack()
            }
            // Returns early so that the unconditional pop at the end runs only on the error paths;
            // the listeners above handle popping here.
            return

        } else if (!MethodsUtils.isLocationPermissionGranted(
                requireContext()
            )
        ) {
            // Permission is checked before the location-services state, so only one hint toast is
            // shown.
            Toast.makeText(
                requireContext(),
                BaseApplication.app?.getLocalStringValue(
                    "allow_permission_hint",
                    requireContext()
                )
                    .toString(),
                Toast.LENGTH_SHORT
            ).show()
        } else if (!MethodsUtils.isLocationEnabled(
                requireContext()
            )
        ) {
            Toast.makeText(
                requireContext(),
                BaseApplication.app?.getLocalStringValue("allow_gps_hint", requireContext())
                    .toString(),
                Toast.LENGTH_SHORT
            ).show()

        }
        // Reached after either hint toast, so the screen closes without a location.
        findNavController().popBackStack()
    }

    private fun initView() {
        binding.toolbar.setNavigationOnClickListener { view ->
            view.disableForSeconds(2) {
                findNavController().popBackStack()
            }

        }
        binding.confirmLocation.setOnClickListener { view ->
            view.disableForSeconds(2) {
                getLastLocation()
            }
        }

        textWatcher = object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                charSequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Every change is forwarded, including an empty string; the observer ignores empty
                // queries.
                viewModel.updateSearchQuery(charSequence.toString())

            }

            override fun afterTextChanged(editable: Editable?) {
            }
        }
        binding.searchEditText.addTextChangedListener(textWatcher)

        // Called when a prediction row is tapped. It logs the analytics event with the address,
        // hides the keyboard, and then resolves the place id to coordinates.
        val click: (String, String) -> Unit = { placeId, address ->
            val addInfo = createAdditionalInfo(Pair("LOCATION_ADDRESS", address))
            firebaseTrackEvent.saveFirebaseEvent(
                0.toString(),
                "NEARBY_SEARCH_LOCATION",
                "NEARBY_LOCATION_SEARCH_SCREEN",
                "NEARBY_HOME_SCREEN",
                additionalInfo = addInfo
            )
            MethodsUtils.hideSoftKeyboard(requireContext(), binding.root)
            fetchPlaceDetails(placeId)
        }
        locationSearchAdapter = SearchPlacesAdapter(click, requireContext())
        binding.recyclerView.adapter = locationSearchAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        val dividerItemDecoration =
            DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        binding.recyclerView.addItemDecoration(dividerItemDecoration)
        // On ACTION_UP, the tap's x position is compared with the drawable areas. For example,
        // with a width of 1000, paddingRight of 20 and a 40 px end drawable, any x of 940 or more
        // counts as a tap on the end icon.
        binding.searchEditText.setOnTouchListener { view, motionEvent ->
            if (motionEvent.action == MotionEvent.ACTION_UP) {
                val location = binding.searchEditText.compoundDrawables[0]
                val end = binding.searchEditText.compoundDrawables[2]
                if (end != null && motionEvent.x >= binding.searchEditText.width -
                    binding.searchEditText.paddingRight - end.bounds.width()
                ) {
                    // Clicked on the end drawable (right side)
                    locationSearchAdapter.setPredictions(listOf())
                    // Passing 0 removes the cross icon. Clearing the text then fires onTextChanged
                    // with an empty string, which the observer skips, so no new search starts.
                    setupSearchViewCrossIcon(0)

                    binding.searchEditText.text = Editable.Factory.getInstance().newEditable("")
                    // Returning true consumes the tap so the field does not also move the cursor;
                    // returning false below leaves normal handling in place.
                    return@setOnTouchListener true
                } else if (location != null && (motionEvent.x <= binding.searchEditText.paddingLeft + location.bounds.width())
                ) {
                    // Clicked on the location drawable (left side)
                    locationSearchAdapter.setPredictions(listOf())
                    setupSearchViewCrossIcon(0)

                    binding.searchEditText.text = Editable.Factory.getInstance().newEditable("")
                    return@setOnTouchListener true
                }
            }
            return@setOnTouchListener false
        }

    }


    private fun subscribeObservers() {
        // Only non-empty queries start a search and show the cross icon; clearing is handled by
        // the touch listener.
        lifecycleScope.launch {
            viewModel.searchQuery.collect { searchQuery ->
                if (searchQuery.isNotEmpty()) {
                    performPlaceAutocomplete(searchQuery)
                    setupSearchViewCrossIcon(R.drawable.cross_round_grey)
                }
            }
        }
    }

    /**
     * Replaces all four relative compound drawables, so the start, top and bottom slots are
     * cleared and only the end slot can hold an icon.
     */
    fun setupSearchViewCrossIcon(drawableId: Int) {
        binding.searchEditText.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0,
            0,
            drawableId,
            0
        )
    }

    private fun fetchPlaceDetails(placeId: String) {
        // Only the coordinates are requested, since nothing else from the place is used.
        val placeFields = listOf(Place.Field.LAT_LNG)
        val request = FetchPlaceRequest.newInstance(placeId, placeFields)

        val placeResponse = placesClient.fetchPlace(request)
        placeResponse.addOnSuccessListener { fetchPlaceResponse ->
            val place: Place? = fetchPlaceResponse.place
            place?.let {
                // After this value is stored, the pop below leads to onPause, which sends it to
                // the previous screen.
                latLng = it.latLng!!
            }
            findNavController().popBackStack()
        }.addOnFailureListener { exception ->
            context?.let {
                Toast.makeText(it, exception.localizedMessage ?: exception.toString(), Toast.LENGTH_SHORT).show()
            }
        }
    }


}
