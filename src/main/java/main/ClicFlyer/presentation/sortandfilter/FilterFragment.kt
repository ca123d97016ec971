/*
 * Builds a filter screen with three tabs (sort, retailer, category), each backed by a child
 * fragment placed in the activity's R.id.fragmentContainer. Selections are shared through the
 * activity-scoped FilterViewModel and saved into session state under the fromScreenFilter key.
 * onCreateView re-initialises the view model, then calls setup(). setup() reads the navigation
 * arguments to decide which tabs are visible, seeds the view model's id maps from the session, and
 * adds the child fragments hidden before showing sort. onViewCreated wires clicks and the
 * observers that update the count badges. Apply writes the choices to the session and pops; close,
 * toolbar and back ask through FilterChangeAlert first when shouldShowDiscardPopup is set.
 */
package main.ClicFlyer.presentation.sortandfilter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import main.ClicFlyer.presentation.main.fragments.BaseMainFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import main.ClicFlyer.R
import main.ClicFlyer.databinding.FilterFragmentBinding
import main.ClicFlyer.presentation.main.MainActivity
import main.ClicFlyer.presentation.session.SessionEvents
import main.ClicFlyer.presentation.sortandfilter.categoriesfilter.CategoriesSortFragment
import main.ClicFlyer.presentation.sortandfilter.retailerfilter.RetailerSortFragment
import main.ClicFlyer.presentation.sortandfilter.sortfilter.SortFragment
import main.ClicFlyer.presentation.util.customeView.FilterChangeAlert
import main.ClicFlyer.presentation.util.disableForSeconds

/**
 * Hilt generates Hilt_FilterFragment with BaseMainFragment as the real superclass. sessionManager,
 * cleverTapUtil and firebaseTrackEvent are not declared here and are used as inherited members.
 */
@AndroidEntryPoint(BaseMainFragment::class)
class FilterFragment : Hilt_FilterFragment() {
    /**
     * Assigned in onCreateView. Reading binding while this is null makes checkNotNull throw
     * IllegalStateException, so views may only be touched between onCreateView and the end of the
     * view's life.
     */
    private var _binding: FilterFragmentBinding? = null
    private val binding get() = checkNotNull(_binding)
    /**
     * Runs on the main thread and is cancelled only in onDestroy, not with the view. The observers
     * launch their badge updates on it.
     */
    private val onFilterSortScope = CoroutineScope(Dispatchers.Main)

    /**
     * Activity-scoped, so it outlives this fragment's view. setUp() is called on entry and on
     * every exit path so that one visit's state does not carry into the next.
     */
    internal val filterViewModel: FilterViewModel by activityViewModels()
    /**
     * Key used for every per-screen map in session state: saved retailer, subcategory and sort
     * values, and the clear event. It stays "" when there are no arguments and becomes null if the
     * navigation argument is null.
     */
    private var fromScreenFilter: String? = ""
    /**
     * Forwarded to the retailer and category child fragments. Every named fromScreen branch in
     * getBundleValue hides at least one of the two tabs, so this can be true only in the default
     * branch.
     */
    private var isFilterDependent = false

    /**
     * Built with toString() on a nullable read. A missing argument therefore becomes the text
     * "null", which is why the visibility checks compare against "null" as well as empty.
     */
    private var retailerId = ""
    /**
     * lateinit and assigned in setup(). showFragment and onDestroyView touch all three, so setup()
     * must have run before either is called.
     */
    private lateinit var sortFragment: SortFragment
    private lateinit var retailerSortFragment: RetailerSortFragment
    private lateinit var categoriesSortFragment: CategoriesSortFragment
    /**
     * Default 1, replaced from the navigation arguments in getBundleValue and forwarded unchanged
     * to the retailer and category fragments.
     */
    private var offerImageTypeId = 1
    private var linkId = 0
    private var type : String? = ""
    private var offerId: String?=""
    /**
     * Private and never reassigned here, so the child fragments always receive false.
     */
    private var isBuyNowToggle: Boolean = false
    /**
     * Set by the reset handler when the session held any saved retailer, subcategory or sort value
     * for this screen. When true, close, toolbar and back show FilterChangeAlert instead of
     * leaving directly.
     */
    internal var shouldShowDiscardPopup = false


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Runs before setup(), which puts the session's saved ids into subCategoryIds and
        // retailerIds, so those maps are filled after this call rather than wiped by it.
        filterViewModel.setUp()
        _binding = FilterFragmentBinding.inflate(layoutInflater)
        val mainActivity = requireActivity() as MainActivity
        mainActivity.showHideToolbar(false, "", "", false)
        // Must follow inflation: getBundleValue sets container visibility on the binding, and
        // setup() reads that visibility to decide which child fragments to add.
        setup()
        return binding.root
    }

    /**
     * Rebuilds the child-fragment set from the current arguments and session state. It runs from
     * onCreateView and again from reset, so it has to tolerate fragments left by an earlier call.
     */
    private fun setup() {
        val fragmentManager = requireActivity().supportFragmentManager

        // The child fragments live in the activity's supportFragmentManager, not a child manager,
        // so they are removed in onDestroyView. Stale ones with the same tag are removed first, so a revisit
        // or a reset does not stack duplicates in R.id.fragmentContainer.
        fragmentManager.findFragmentByTag("sortFragment")?.let { oldFragment ->
            fragmentManager.beginTransaction().remove(oldFragment).commit()
        }

        fragmentManager.findFragmentByTag("retailerSortFragment")?.let { oldFragment ->
            fragmentManager.beginTransaction().remove(oldFragment).commit()
        }

        fragmentManager.findFragmentByTag("categoriesSortFragment")?.let { oldFragment ->
            fragmentManager.beginTransaction().remove(oldFragment).commit()
        }

        // Must come before the add transaction below, because it sets the retailer and category
        // container visibility that decides whether those fragments are added at all.
        if (arguments != null) {
            getBundleValue()
        }

        // Restores the saved subcategory ids for this screen, marking each as selected. Every
        // stored id must parse with toInt(), or a NumberFormatException is thrown here.
        sessionManager.state.value?.subCategoriesFilteredValue?.get(fromScreenFilter)
            ?.forEach {
                filterViewModel.subCategoryIds.put(it.toInt(), true)
            }

        // Same seeding for retailer ids. After a reset the session entry for this screen has
        // already been cleared, so nothing is restored.
        sessionManager.state.value?.retailerFilteredValue?.get(fromScreenFilter)?.forEach {
            filterViewModel.retailerIds.put(it.toInt(), true)
        }

        // A new instance on every call, so a reset gets fresh child fragments rather than reusing
        // old ones.
        sortFragment = SortFragment().apply {
            arguments = bundleOf("fromScreen" to fromScreenFilter)
        }
        // The retailer and category fragments receive the same argument set. Only the sort
        // fragment is limited to the fromScreen key.
        retailerSortFragment =
            RetailerSortFragment().apply {
                arguments = bundleOf(
                    "fromScreen" to fromScreenFilter,
                    "isFilterDependent" to isFilterDependent,
                    "offerImageTypeId" to offerImageTypeId,
                    "linkId" to linkId,
                    "type" to type,
                    "offerId" to offerId,
                    "isBuyNowToggle" to isBuyNowToggle
                )
            }
        categoriesSortFragment =
            CategoriesSortFragment().apply {
                arguments = bundleOf(
                    "fromScreen" to fromScreenFilter,
                    "isFilterDependent" to isFilterDependent,
                    "offerImageTypeId" to offerImageTypeId,
                    "linkId" to linkId,
                    "type" to type,
                    "offerId" to offerId,
                    "isBuyNowToggle" to isBuyNowToggle,
                )
            }

        // Everything is added hidden in one transaction. A tab whose container getBundleValue made
        // invisible never has its fragment added.
        requireActivity().supportFragmentManager.beginTransaction()
            .add(R.id.fragmentContainer, sortFragment, "sortFragment").hide(sortFragment).apply {
                if (binding.filterRetailerContainer.isVisible) {
                    add(
                        R.id.fragmentContainer,
                        retailerSortFragment,
                        "retailerSortFragment"
                    ).hide(retailerSortFragment)
                }

                if (binding.filterCategoryContainer.isVisible) {
                    add(
                        R.id.fragmentContainer,
                        categoriesSortFragment,
                        "categoriesSortFragment"
                    ).hide(categoriesSortFragment)

                }
            }.commit()

        // Committed as a separate transaction after the adds, so sort is the tab shown first.
        requireActivity().supportFragmentManager.beginTransaction()
            .show(sortFragment).commit()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // init() attaches the click listeners and observer() subscribes with viewLifecycleOwner,
        // which exists only from this callback on.
        init()
        observer()
    }

    /**
     * Reads the Safe Args values plus a raw "retailerId" entry, then sets which tab containers are
     * visible. Example: fromScreen "fromCategoryDetail" with retailerId "12" hides retailer and
     * category, shows sort, and leaves isFilterDependent false.
     */
    private fun getBundleValue() {
        val arg = arguments?.let { FilterFragmentArgs.fromBundle(it) }
        val fromScreen = arg?.fromScreen
        val retailerFilterVisibility = arg?.isPopular
        fromScreenFilter = arg?.fromScreenFilter
        offerImageTypeId = arg?.offerImageTypeId ?: 1
        linkId = arg?.linkId ?: 0
        type = arg?.type
        offerId = arg?.offerId

        // A missing key makes this "null", which passes isNotEmpty, so setRetailerIdData receives
        // the text "null" in that case.
        retailerId = arguments?.getString("retailerId").toString()

        if (retailerId.isNotEmpty()) {
            filterViewModel.setRetailerIdData(retailerId)
        }

        // Each named screen sets its own layout and returns early, skipping the default block.
        // "fromSearch" never touches the sort container, so sort keeps its layout visibility
        // there.
        when (fromScreen) {
            "fromAvailableOffer" -> {
                binding.filterSortContainer.isVisible = true
                binding.filterSortContainerBorder.isVisible = true
                // isPopular from the arguments decides whether the retailer tab appears for
                // available offers. Null is treated like false.
                if (retailerFilterVisibility == true) {
                    //Show Only Retailer & Sort Filters
                    binding.filterRetailerContainer.isVisible = true
                    binding.filterRetailerContainerBorder.isVisible = true
                } else {
                    //Show Only Sort Filters
                    binding.filterRetailerContainer.isVisible = false
                    binding.filterRetailerContainerBorder.isVisible = false
                }
                binding.filterCategoryContainer.isVisible = false
                binding.filterCategoryContainerBorder.isVisible = false
                isFilterDependent =
                    binding.filterRetailerContainer.isVisible && binding.filterCategoryContainer.isVisible
                return
            }
            "fromCategoryDetail" -> {
                // Opened for one retailer, so a retailer filter would add nothing. The tab appears
                // only when no real id was passed.
                if (retailerId.isNotEmpty() && retailerId != "null") {
                    //No Need To Show Retailer
                    binding.filterRetailerContainer.isVisible = false
                    binding.filterRetailerContainerBorder.isVisible = false
                } else {
                    //Show Retailer
                    binding.filterRetailerContainer.isVisible = true
                    binding.filterRetailerContainerBorder.isVisible = true
                }
                binding.filterSortContainer.isVisible = true
                binding.filterSortContainerBorder.isVisible = true
                binding.filterCategoryContainer.isVisible = false
                binding.filterCategoryContainerBorder.isVisible = false
                isFilterDependent =
                    binding.filterRetailerContainer.isVisible && binding.filterCategoryContainer.isVisible
                return
            }
            "fromRetailerDetail" -> {
                binding.filterSortContainer.isVisible = true
                binding.filterSortContainerBorder.isVisible = true
                binding.filterRetailerContainer.isVisible = false
                binding.filterRetailerContainerBorder.isVisible = false
                binding.filterCategoryContainer.isVisible = true
                binding.filterCategoryContainerBorder.isVisible = true
                isFilterDependent =
                    binding.filterRetailerContainer.isVisible && binding.filterCategoryContainer.isVisible
                return
            }
            "fromSearch" -> {
                binding.filterRetailerContainer.isVisible = false
                binding.filterRetailerContainerBorder.isVisible = false
                binding.filterCategoryContainer.isVisible = false
                binding.filterCategoryContainerBorder.isVisible = false
                isFilterDependent =
                    binding.filterRetailerContainer.isVisible && binding.filterCategoryContainer.isVisible
                return
            }
        }

        //Default View
        if (retailerId.isNotEmpty() && retailerId != "null") {
            binding.filterRetailerContainer.isVisible = false
            binding.filterRetailerContainerBorder.isVisible = false
        } else {
            binding.filterRetailerContainer.isVisible = true
            binding.filterRetailerContainerBorder.isVisible = true
        }
        // Default layout: sort is always shown, retailer follows the same "no real retailerId"
        // rule as the category detail screen.
        binding.filterSortContainer.isVisible = true
        binding.filterSortContainerBorder.isVisible = true

        // Uses contains, not equality, so any fromScreen text that includes "fromSimilarOffers"
        // hides the category tab. Null fromScreen takes the else branch.
        if (fromScreen?.contains("fromSimilarOffers") == true) {
            binding.filterCategoryContainer.isVisible = false
            binding.filterCategoryContainerBorder.isVisible = false
        } else {
            binding.filterCategoryContainer.isVisible = true
            binding.filterCategoryContainerBorder.isVisible = true
        }

        // The only place both tabs can be visible. Example: no retailerId and fromScreen null
        // gives retailer and category visible, so this becomes true.
        isFilterDependent =
            binding.filterRetailerContainer.isVisible && binding.filterCategoryContainer.isVisible
    }

    /**
     * Keeps the three tab badges in step with the view model. Each LiveData emission launches a
     * main-thread update on onFilterSortScope.
     */
    private fun observer() {
        // Sort is a single choice, so the badge reads "1" for any non-empty tag and is hidden for
        // null or empty.
        filterViewModel.sortFilterData.observe(viewLifecycleOwner) { tag ->
            onFilterSortScope.launch {
                withContext(Dispatchers.Main) {
                    if (!tag.isNullOrEmpty()) {
                        binding.filterSortCount.text = "1"
                        binding.filterSortCount.isVisible = true
                    } else {
                        binding.filterSortCount.isVisible = false
                    }
                }
            }
        }

        // The emitted list is ignored. The count comes from retailerIds.size, so checking and
        // unchecking (the next observer) both recompute the same badge.
        filterViewModel.checkedRetailerFilterData.observe(viewLifecycleOwner) {
            onFilterSortScope.launch {
                withContext(Dispatchers.Main) {
                    if (filterViewModel.retailerIds.isNotEmpty()) {
                        binding.filterRetailerCount.text =
                            filterViewModel.retailerIds.size.toString()
                        binding.filterRetailerCount.isVisible = true
                    } else {
                        binding.filterRetailerCount.isVisible = false
                    }

                }
            }
        }

        filterViewModel.unCheckedRetailerFilterData.observe(viewLifecycleOwner) {
            onFilterSortScope.launch {
                withContext(Dispatchers.Main) {
                    if (filterViewModel.retailerIds.isNotEmpty()) {
                        binding.filterRetailerCount.text =
                            filterViewModel.retailerIds.size.toString()
                        binding.filterRetailerCount.isVisible = true
                    } else {
                        binding.filterRetailerCount.isVisible = false
                    }

                }
            }
        }

        // Both this observer and checkedAllSubCategoryFilterData write filterCategoryCount, so
        // whichever emits last sets the badge.
        filterViewModel.categoryFilterCount.observe(viewLifecycleOwner) {
            onFilterSortScope.launch {
                withContext(Dispatchers.Main) {
                    if (it > 0) {
                        binding.filterCategoryCount.isVisible = true
                        binding.filterCategoryCount.text = it.toString()
                    } else {
                        binding.filterCategoryCount.isVisible = false
                    }
                }
            }
        }

        // Here the badge counts the entries in checkedAllSubCategoryFilterData. An empty list
        // hides the badge through the outer else.
        filterViewModel.checkedAllSubCategoryFilterData.observe(viewLifecycleOwner) {
            onFilterSortScope.launch {
                withContext(Dispatchers.Main) {
                    if (it.isNotEmpty()) {
                        val value = it.toMutableList() as ArrayList<Int>
                        if (value.isNotEmpty()) {
                            binding.filterCategoryCount.text = value.size.toString()
                            binding.filterCategoryCount.isVisible = true
                        } else {
                            binding.filterCategoryCount.isVisible = false
                        }
                    } else {
                        binding.filterCategoryCount.isVisible = false
                    }
                }
            }
        }
    }

    /**
     * Attaches every click listener. The apply, close, toolbar and back-alert apply paths send the
     * same two analytics events before calling onApplyClick.
     */
    private fun init() {
        binding.filterSortContainer.setOnClickListener {
            onSortClick()
        }

        binding.filterRetailerContainer.setOnClickListener {
            onRetailerClick()
        }

        binding.filterCategoryContainer.setOnClickListener {
            onCategoryClick()
        }

        // The apply work runs inside the block passed to disableForSeconds(3) on the clicked view.
        binding.filterApply.setOnClickListener {
            it.disableForSeconds(3) {
                // Null or empty sort data becomes "0" before toInt(). The retailer and category
                // badge texts must hold integers here, since they are parsed whether or not they
                // are visible.
                var filterCount = filterViewModel.sortFilterData.value?.toString() ?: ""
                if (filterCount.isEmpty()) {
                    filterCount = "0"
                }
                cleverTapUtil.cleverTabFilterClick(
                    "FILTER_SCREEN",
                    filterCount.toInt(),
                    binding.filterRetailerCount.text.toString().toInt(),
                    binding.filterCategoryCount.text.toString().toInt()
                )
                firebaseTrackEvent.saveFirebaseEvent(
                    "0",
                    "FILTER_APPLIED",
                    "FILTER_SCREEN",
                    "FILTER_SCREEN",
                    null, null, filterCount.toInt(),
                    binding.filterRetailerCount.text.toString().toInt(),
                    binding.filterCategoryCount.text.toString().toInt()
                )
                onApplyClick()
            }
        }

        // Reset order matters. The flag is computed from the saved state, a FILTER_CHANGED result
        // is sent, the session entry for this screen is cleared, and the view model is
        // re-initialised. Only then does setup() rebuild the fragments, so it re-seeds from the
        // now-empty session.
        binding.reset.setOnClickListener {
            synchronized(it) {
                val retailerHasValue =
                    !sessionManager.state.value?.retailerFilteredValue?.get(fromScreenFilter)
                        .isNullOrEmpty()
                val subCategoryHasValue =
                    !sessionManager.state.value?.subCategoriesFilteredValue?.get(fromScreenFilter)
                        .isNullOrEmpty()
                val sortHasValue =
                    !sessionManager.state.value?.sortFilteredValue?.get(fromScreenFilter).isNullOrEmpty()
                // Taken from the state before the clear below. Example: one saved retailer and
                // nothing else gives true, so a later close asks through the alert.
                shouldShowDiscardPopup = retailerHasValue || subCategoryHasValue || sortHasValue
                // The button stays disabled until the postDelayed below re-enables it 500 ms
                // later.
                it.isEnabled = false
                filterChangedCallback()
                sessionManager.onTriggerEvent(SessionEvents.SetClearFilteredId(fromScreenFilter))

                filterViewModel.setUp()
                // Highlights the sort tab and shows the sort fragment that exists before setup()
                // replaces the three references.
                onSortClick()
                setup()
                it.postDelayed({ it.isEnabled = true }, 500)
            }
        }

        // Without the flag, this leaves immediately and writes nothing to the session. After a
        // reset, the session for this screen stays cleared either way.
        binding.filterClose.setOnClickListener {
            if (shouldShowDiscardPopup) {
                val alert = FilterChangeAlert(requireContext(), object : FilterChangeAlert.OnDialogClickListener {
                    override fun onApplyButtonClick() {
                        var filterCount = filterViewModel.sortFilterData.value?.toString() ?: ""
                        if (filterCount.isEmpty()) {
                            filterCount = "0"
                        }
                        cleverTapUtil.cleverTabFilterClick(
                            "FILTER_SCREEN",
                            filterCount.toInt(),
                            binding.filterRetailerCount.text.toString().toInt(),
                            binding.filterCategoryCount.text.toString().toInt()
                        )
                        firebaseTrackEvent.saveFirebaseEvent(
                            "0",
                            "FILTER_APPLIED",
                            "FILTER_SCREEN",
                            "FILTER_SCREEN",
                            null, null,
                            filterCount.toInt(),
                            binding.filterRetailerCount.text.toString().toInt(),
                            binding.filterCategoryCount.text.toString().toInt()
                        )
                        onApplyClick()
                    }

                    // Discard leaves without writing selections, re-initialising the view model
                    // and refreshing ads before popping.
                    override fun onDiscardButtonClick() {
                        filterViewModel.setUp()
                        refreshHomeAds()
                        findNavController().popBackStack()
                    }
                })
                alert.setCancelable(false)
                alert.show()
            } else {
                filterViewModel.setUp()
                refreshHomeAds()
                findNavController().popBackStack()
            }
        }

        // Same decision as the close button, for the toolbar's navigation icon.
        binding.toolbar.setNavigationOnClickListener {
            if (shouldShowDiscardPopup) {
                val alert = FilterChangeAlert(requireContext(), object : FilterChangeAlert.OnDialogClickListener {
                    override fun onApplyButtonClick() {
                        var filterCount = filterViewModel.sortFilterData.value?.toString() ?: ""
                        if (filterCount.isEmpty()) {
                            filterCount = "0"
                        }
                        cleverTapUtil.cleverTabFilterClick(
                            "FILTER_SCREEN",
                            filterCount.toInt(),
                            binding.filterRetailerCount.text.toString().toInt(),
                            binding.filterCategoryCount.text.toString().toInt()
                        )
                        firebaseTrackEvent.saveFirebaseEvent(
                            "0",
                            "FILTER_APPLIED",
                            "FILTER_SCREEN",
                            "FILTER_SCREEN",
                            null, null, filterCount.toInt(),
                            binding.filterRetailerCount.text.toString().toInt(),
                            binding.filterCategoryCount.text.toString().toInt()
                        )
                        onApplyClick()
                    }

                    override fun onDiscardButtonClick() {
                        filterViewModel.setUp()
                        refreshHomeAds()
                        findNavController().popBackStack()
                    }
                })
                alert.setCancelable(false)
                alert.show()
            } else {
                filterViewModel.setUp()
                refreshHomeAds()
                findNavController().popBackStack()
            }
        }
    }


    /**
     * Commits the view model's selections to the session for fromScreenFilter, sends the
     * FILTER_CHANGED result, re-initialises the view model, refreshes ads and pops. Sort is
     * replaced only when non-empty, so an empty choice keeps the previously saved sort.
     */
    internal fun onApplyClick() {
        if (filterViewModel.sortFilterData.value != null && filterViewModel.sortFilterData.value?.isNotEmpty() == true) {
            sessionManager.onTriggerEvent(SessionEvents.ClearSortFilteredValue(fromScreenFilter))
            sessionManager.onTriggerEvent(
                SessionEvents.UpdateSortFilteredValue(
                    filterViewModel.sortFilterData.value!!,
                    fromScreenFilter
                )
            )
        }

        // Retailer values are always cleared, even when no retailer data exists. With no checked
        // list the saved retailers end up empty apart from the removal events below.
        sessionManager.onTriggerEvent(SessionEvents.ClearRetailerFilteredValue(fromScreenFilter))

        // retainAll changes the LiveData's list in place without emitting. Example: checked [3, 7,
        // 9] with totalRetailerIdList [3, 9] sends add events for 3 and 9 only.
        if (filterViewModel.checkedRetailerFilterData.value != null) {
            (filterViewModel.checkedRetailerFilterData.value as ArrayList<Int>?)?.retainAll(
                filterViewModel.totalRetailerIdList.toSet()
            )

            for (data in filterViewModel.checkedRetailerFilterData.value!!) {
                sessionManager.onTriggerEvent(
                    SessionEvents.AddRemoveRetailerFilteredValue(
                        data.toString(),
                        true, fromScreenFilter
                    )
                )
            }
        }

        // Unchecked ids are sent as removal events after all the checked additions.
        if (filterViewModel.unCheckedRetailerFilterData.value != null) {
            for (data in filterViewModel.unCheckedRetailerFilterData.value!!) {
                sessionManager.onTriggerEvent(
                    SessionEvents.AddRemoveRetailerFilteredValue(
                        data.toString(),
                        false, fromScreenFilter
                    )
                )
            }
        }

        // Subcategories are cleared only when checked data exists. Otherwise the saved
        // subcategories stay as they were.
        if (filterViewModel.checkedSubCategoryFilterData.value != null) {
            sessionManager.onTriggerEvent(SessionEvents.ClearSubCategoriesFilteredValue(fromScreenFilter))
            (filterViewModel.checkedSubCategoryFilterData.value as ArrayList<String>?)?.retainAll(
                filterViewModel.totalSubCategoryIdList.toSet()
            )

            for (data in filterViewModel.checkedSubCategoryFilterData.value!!) {
                sessionManager.onTriggerEvent(
                    SessionEvents.AddRemoveSubCategoriesFilteredValue(
                        data.toString(),
                        true, fromScreenFilter
                    )
                )
            }
        }

        // Select-all positions are only ever sent with true here. Nothing in this method clears
        // earlier positions.
        if (filterViewModel.checkedAllSubCategoryFilterData.value != null) {
            for (data in filterViewModel.checkedAllSubCategoryFilterData.value!!) {
                sessionManager.onTriggerEvent(
                    SessionEvents.AddRemoveSelectAllStatePosition(
                        data,
                        true
                    )
                )
            }
        }

        // Sent before popping so a listener on parentFragmentManager for "FILTER_REQUEST_KEY"
        // receives it.
        filterChangedCallback()
        filterViewModel.setUp()
        refreshHomeAds()
        findNavController().popBackStack()
    }

    /**
     * Posts FILTER_CHANGED under "FILTER_REQUEST_KEY" on the parent manager. Apply and reset send
     * it, while discard and plain close do not.
     */
    private fun filterChangedCallback() {
        val bundle = Bundle()
        bundle.putString("FILTER_RESULT_KEY", "FILTER_CHANGED")
        parentFragmentManager.setFragmentResult("FILTER_REQUEST_KEY", bundle)
    }

    /**
     * Each tab handler highlights its own header, dims the other two, then shows its fragment.
     */
    private fun onCategoryClick() {
        sortContainerState(false)
        retailerContainerState(false)
        categoryContainerState(true)
        showFragment(categoriesSortFragment)
    }

    private fun onRetailerClick() {
        sortContainerState(false)
        retailerContainerState(true)
        categoryContainerState(false)
        showFragment(retailerSortFragment)
    }

    private fun onSortClick() {
        sortContainerState(true)
        retailerContainerState(false)
        categoryContainerState(false)
        showFragment(sortFragment)
    }

    /**
     * All three fragments are hidden and the chosen one shown in a single transaction, with fades
     * for both the forward and pop animation slots.
     */
    private fun showFragment(fragment: Fragment) {
        requireActivity().supportFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.fade_in,
                R.anim.fade_out,
                R.anim.fade_in,
                R.anim.fade_out
            )
            .hide(sortFragment)
            .hide(retailerSortFragment)
            .hide(categoriesSortFragment)
            .show(fragment).commit()
    }

    /**
     * Active means indicator visible, primary colour and bold font. Inactive means indicator gone,
     * grey and regular font. These touch the binding, so they may only be called while the view
     * exists.
     */
    fun sortContainerState(active: Boolean) {
        if (active) {
            binding.filterSortActive.visibility = View.VISIBLE
            binding.filterSort.setTextColor(resources.getColor(R.color.colorPrimary))
            binding.filterSortCount.setTextColor(resources.getColor(R.color.colorPrimary))
            val font = ResourcesCompat.getFont(requireContext(), R.font.roboto_bold_700)
            binding.filterSort.typeface = font
            binding.filterSortCount.typeface = font
        } else {
            binding.filterSortActive.visibility = View.GONE
            binding.filterSort.setTextColor(resources.getColor(R.color.color_8B8B8B))
            binding.filterSortCount.setTextColor(resources.getColor(R.color.color_8B8B8B))
            val font = ResourcesCompat.getFont(requireContext(), R.font.roboto_regular_400)
            binding.filterSort.typeface = font
            binding.filterSortCount.typeface = font
        }
    }

    fun retailerContainerState(active: Boolean) {
        if (active) {
            binding.filterRetailerActive.visibility = View.VISIBLE
            binding.filterRetailer.setTextColor(resources.getColor(R.color.colorPrimary))
            binding.filterRetailerCount.setTextColor(resources.getColor(R.color.colorPrimary))
            val font = ResourcesCompat.getFont(requireContext(), R.font.roboto_bold_700)
            binding.filterRetailer.typeface = font
            binding.filterRetailerCount.typeface = font
        } else {
            binding.filterRetailerActive.visibility = View.GONE
            binding.filterRetailer.setTextColor(resources.getColor(R.color.color_8B8B8B))
            binding.filterRetailerCount.setTextColor(resources.getColor(R.color.color_8B8B8B))
            val font = ResourcesCompat.getFont(requireContext(), R.font.roboto_regular_400)
            binding.filterRetailer.typeface = font
            binding.filterRetailerCount.typeface = font
        }
    }

    fun categoryContainerState(active: Boolean) {
        if (active) {
            binding.filterCategoryActive.visibility = View.VISIBLE
            binding.filterCategory.setTextColor(resources.getColor(R.color.colorPrimary))
            binding.filterCategoryCount.setTextColor(resources.getColor(R.color.colorPrimary))
            val font = ResourcesCompat.getFont(requireContext(), R.font.roboto_bold_700)
            binding.filterCategory.typeface = font
            binding.filterCategoryCount.typeface = font
        } else {
            binding.filterCategoryActive.visibility = View.GONE
            binding.filterCategory.setTextColor(resources.getColor(R.color.color_8B8B8B))
            binding.filterCategoryCount.setTextColor(resources.getColor(R.color.color_8B8B8B))
            val font = ResourcesCompat.getFont(requireContext(), R.font.roboto_regular_400)
            binding.filterCategory.typeface = font
            binding.filterCategoryCount.typeface = font
        }
    }

    /**
     * The back callback is registered with viewLifecycleOwner, so it is dropped when the view is
     * destroyed.
     */
    override fun onResume() {
        super.onResume()
        val mainActivity = requireActivity() as MainActivity
        mainActivity.showHideToolbar(false, "", "", false)
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // The callback disables and removes itself first, so the onBackPressed() call
                    // in the else branch reaches the next handler instead of this one again.
                    isEnabled = false
                    remove()
                    if (shouldShowDiscardPopup) {
                        // The alert is not cancelable, so the user must pick apply or discard.
                        // Both buttons clear the flag before leaving.
                        val alert = FilterChangeAlert(requireContext(), object : FilterChangeAlert.OnDialogClickListener {
                            override fun onApplyButtonClick() {
                                shouldShowDiscardPopup = false
                                var filterCount = filterViewModel.sortFilterData.value?.toString() ?: ""
                                if (filterCount.isEmpty()) {
                                    filterCount = "0"
                                }
                                cleverTapUtil.cleverTabFilterClick(
                                    "FILTER_SCREEN",
                                    filterCount.toInt(),
                                    binding.filterRetailerCount.text.toString().toInt(),
                                    binding.filterCategoryCount.text.toString().toInt()
                                )
                                firebaseTrackEvent.saveFirebaseEvent(
                                    "0",
                                    "FILTER_APPLIED",
                                    "FILTER_SCREEN",
                                    "FILTER_SCREEN",
                                    null, null, filterCount.toInt(),
                                    binding.filterRetailerCount.text.toString().toInt(),
                                    binding.filterCategoryCount.text.toString().toInt()
                                )
                                onApplyClick()
                            }

                            override fun onDiscardButtonClick() {
                                shouldShowDiscardPopup = false
                                filterViewModel.setUp()
                                refreshHomeAds()
                                findNavController().popBackStack()
                            }
                        })
                        alert.setCancelable(false)
                        alert.show()
                    } else {
                        filterViewModel.setUp()
                        // Because this callback was removed above, the re-dispatched back goes to
                        // the next enabled callback or the activity default. This path does not
                        // call refreshHomeAds.
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                    }
                }
            })
    }

    /**
     * Delegates to MainActivity.handleAddMob(). It is called on apply, discard and close, and only
     * works while the fragment is attached to a MainActivity.
     */
    internal fun refreshHomeAds() {
        val mainActivity = requireActivity() as MainActivity
        mainActivity.handleAddMob()
    }

    /**
     * The child fragments belong to the activity's manager and would outlive this view, so they
     * are removed here. commitAllowingStateLoss avoids the exception commit() throws once the
     * activity has saved its state.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        requireActivity().supportFragmentManager.beginTransaction()
            .remove(sortFragment)
            .remove(retailerSortFragment)
            .remove(categoriesSortFragment)
            .commitAllowingStateLoss()
    }

    /**
     * Cancels the coroutine scope only at fragment destruction. The observers themselves stop
     * earlier, with viewLifecycleOwner.
     */
    override fun onDestroy() {
        super.onDestroy()
        onFilterSortScope.cancel()
    }
}
