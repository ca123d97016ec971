/*
 * Shows a searchable list of retailers that the user can tick to build a retailer filter, and
 * keeps the picks in an activity-wide FilterViewModel shared with the other filter screens.
 * onCreateView reads the arguments and, for screens that are not filter dependent, asks
 * RetailerFilterSortViewModel for retailers right away using the session's saved category and
 * subcategory filters. Filter-dependent screens instead request retailers each time the shared
 * subcategory selection changes. One state observer shows queued messages, reapplies saved and
 * already-picked retailers to each new result, and applies single check toggles sent back through
 * onChecked.
 */
package main.ClicFlyer.presentation.sortandfilter.retailerfilter

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import main.ClicFlyer.presentation.main.fragments.BaseMainFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import main.ClicFlyer.business.datasource.network.main.response.FilterCategoryOrRetailersRequest
import main.ClicFlyer.business.domain.util.StateMessageCallback
import main.ClicFlyer.databinding.RetailerFragmentBinding
import main.ClicFlyer.presentation.adapter.RetailerFilterAdapter
import main.ClicFlyer.presentation.sortandfilter.FilterViewModel
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper
import main.ClicFlyer.presentation.util.processQueue

@AndroidEntryPoint(BaseMainFragment::class)
class RetailerSortFragment() : Hilt_RetailerSortFragment(),
    RetailerFilterAdapter.RetailerFilterInterface {
    private var _binding: RetailerFragmentBinding? = null
    private val binding get() = _binding!!
    private val viewModel: RetailerFilterSortViewModel by viewModels()
    private val filterViewModel: FilterViewModel by activityViewModels()
    private var languageId: String = ""
    /**
     * Makes sure the session's saved retailer picks are applied only once per result; it is reset
     * before each subcategory-driven request.
     */
    private var sessionObserverUpdatedCalledOnce = false
    /**
     * Runs on the main thread and is cancelled only in onDestroy, not with the view.
     */
    private val onRetailerSortScope = CoroutineScope(Dispatchers.Main)
    private var fromScreen: String? = ""
    private var isFilterDependent = false
    private var offerImageTypeId = 1
    private var linkId: Int = 0
    private var type: String? = ""
    private var offerId: String? = ""
    /**
     * Stays false until the first subcategory-driven request has been sent, so that first request
     * can be seeded from the session.
     */
    private var initialApiCallHappened: Boolean = false
    private var isBuyNowToggle = false
    /**
     * Built lazily on first use in initView, because requireContext needs the fragment to be
     * attached.
     */
    private val retailerFilterAdapter by lazy {
        RetailerFilterAdapter(
            requireContext(),
            this
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        _binding = RetailerFragmentBinding.inflate(layoutInflater)
        // Has to run before the request below, since it sets fromScreen, linkId, type and the
        // other request fields.
        getBundleValue()
        // Filter-dependent screens skip this load; their first request is sent by the subcategory
        // observer.
        if(!isFilterDependent){
            viewModel.onTriggerEvent(RetailerSortEvents.OnGetRetailerFilter(
                FilterCategoryOrRetailersRequest(
                    categoryId = sessionManager.state.value?.categoriesFilteredValue?.get(fromScreen)?.joinToString (",") ?: "",
                    offerImageTypeId = offerImageTypeId,
                    subCategory = sessionManager.state.value?.subCategoriesFilteredValue?.get(fromScreen)?.joinToString (",") ?: "",
                    retailerid = "",
                    linkId = linkId,
                    type = type,
                    offerId = offerId,
                    isBuyNowToggle = isBuyNowToggle
                )
            ))
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        subscribeObservers()
    }

    private fun getBundleValue() {
        fromScreen = arguments?.getString("fromScreen")
        isFilterDependent = arguments?.getBoolean("isFilterDependent") ?: false
        // If there are no arguments at all this gives 0, replacing the field's starting value of
        // 1.
        offerImageTypeId = arguments?.getInt("offerImageTypeId") ?: 0
        linkId = arguments?.getInt("linkId") ?: 0
        type = arguments?.getString("type")
        offerId = arguments?.getString("offerId")
        isBuyNowToggle = arguments?.getBoolean("isBuyNowToggle") ?: false
    }

    private fun initView() {
        binding.apply {
            retailerGrid.apply {
                isFocusable = false
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(requireContext())
                adapter = retailerFilterAdapter
            }
            onRetailerSortScope.launch {
                // Uses the id of the first onboarding language when there is one, and otherwise
                // the current locale from DefaultLocaleHelper.
                languageId = if (sessionManager.state.value != null && !sessionManager.state.value?.onBoardingInfo?.languages.isNullOrEmpty()) {
                    sessionManager.state.value?.onBoardingInfo?.languages?.firstOrNull()?.id ?: DefaultLocaleHelper.getInstance(requireContext()).currentLocale
                } else {
                    DefaultLocaleHelper.getInstance(requireContext()).currentLocale
                }
                retailerFilterAdapter.updateLanguage(languageId)
            }
            retailerSearchET.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Filters again on every edit; the clear button shows only for text that is
                    // not blank, so "  " hides it.
                    retailerFilterAdapter.filterList(s.toString())
                    if(s.toString().trim().isNotEmpty())
                        clearSearchText.visibility = View.VISIBLE
                    else clearSearchText.visibility = View.GONE
                }
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
            clearSearchText.setOnClickListener {
                // Setting "" fires afterTextChanged, which resets the filter and hides this
                // button.
                retailerSearchET.setText("")
            }
        }
    }

    private fun subscribeObservers() {
        if(isFilterDependent) {
            filterViewModel.subCategoryIdsLiveData.observe(viewLifecycleOwner, Observer { subCategoryIds ->
                Log.e("fil_dep:sub", "${subCategoryIds.entries}")
                // Seeds the flag from initialApiCallHappened: false on the first emission, true
                // after it, so the state observer reapplies the picked retailers only to results of
                // requests after the first.
                viewModel.state.value = viewModel.state.value?.copy(isCategoryFilterChanged = initialApiCallHappened)
                // On the first emission the session's saved subcategory ids are marked true in the
                // shared map and that map is used; later emissions use the emitted map as given.
                val subCategoryIdsUpdated: Map<Int, Boolean> = if(!initialApiCallHappened) {
                    sessionManager.state.value?.subCategoriesFilteredValue?.get(fromScreen)?.forEach { id ->
                        filterViewModel.subCategoryIds[id.toInt()] = true
                    }
                    filterViewModel.subCategoryIds
                } else subCategoryIds
                // Cleared so the session's saved retailers are applied again to the result of this
                // request.
                sessionObserverUpdatedCalledOnce = false
                viewModel.onTriggerEvent(RetailerSortEvents.OnGetRetailerFilterByCategory(FilterCategoryOrRetailersRequest(
                    categoryId = "",
                    offerImageTypeId = offerImageTypeId,
                    subCategory = subCategoryIdsUpdated.filterValues { it }.keys.joinToString(","),
                    retailerid = "",
                    linkId = linkId,
                    type = type,
                    offerId = offerId,
                    isBuyNowToggle = isBuyNowToggle
                )))
                initialApiCallHappened = true
            })
        }
        viewModel.state.observe(viewLifecycleOwner, Observer { state ->
            uiCommunicationListener.displayProgressBar(false)
            processQueue(
                context = context,
                queue = state.queue,
                stateMessageCallback = object : StateMessageCallback {
                    override fun removeMessageFromStack() {
                        // Removes the head only while the queue still holds messages.
                        if(state.queue.isNotEmpty())
                            viewModel.onTriggerEvent(RetailerSortEvents.OnRemoveHeadFromQueue)
                    }
                }
            )
            val retailerList = state.retailerFilterList
            // Marks a new retailer result; it is cleared first so this block runs only once per
            // result and not again on later state changes.
            if(state.isGetRetailerApiCalled) {
                viewModel.updateIsGetRetailerApiCalled(false)
                // Rebuilt from scratch, so it always holds exactly the ids of the latest result.
                filterViewModel.totalRetailerIdList.clear()
                retailerList.forEach { retailer ->
                    if(state.isCategoryFilterChanged && filterViewModel.retailerIds.containsKey(retailer.id)) {
                            retailer.isCheckedStatus = true
                    }
                    filterViewModel.totalRetailerIdList.add(retailer.id)
                }
                if (retailerList.isNotEmpty()) {
                    if(!sessionObserverUpdatedCalledOnce) {
                        sessionObserverUpdatedCalledOnce = true
                        // Update the checked status of retailers based on the retailerFilteredValue
                        sessionManager.state.value?.retailerFilteredValue?.get(fromScreen)
                            ?.takeIf { it.isNotEmpty() }?.also { retailerIdsStrings ->
                                val checkedFilterList = ArrayList<Int>()
                                // A saved id matches only if it parses as an Int equal to the
                                // retailer id, so with saved ["5","x"] and retailers 5 and 8 only
                                // 5 is ticked.
                                retailerList.forEachIndexed { index, retailer ->
                                    val matchingIndex =
                                        retailerIdsStrings.indexOfFirst { it.toIntOrNull() == retailer.id }
                                    if (matchingIndex != -1) {
                                        retailerList[index].isCheckedStatus = true
                                        checkedFilterList.add(retailerList[index].id)
                                        retailerFilterAdapter.notifyItemChanged(index)
                                    }
                                }
                                // The shared checked data is seeded only when it is empty, so
                                // picks already made are not added twice; its value must not be
                                // null here.
                                if (filterViewModel.checkedRetailerFilterData.value!!.isEmpty()) {
                                    checkedFilterList.forEach { id ->
                                        filterViewModel.setCheckedRetailerFilterData(id)
                                    }
                                }
                            }
                    }
                    // An empty result is not submitted, so the adapter keeps the list it showed
                    // before.
                    retailerFilterAdapter.offersSubmitList(retailerList)
                }
            }
            // Applies a single toggle recorded by OnChecked; a position of -1 means there is none,
            // and the step is skipped after a subcategory change.
            if(!state.isCategoryFilterChanged) {
                if(state.positon != -1) {
                    // Accessing the retailer at the stored position
                    val retailerIds = state.retailerFilterList
                    // The stored position must be a valid index in the current list.
                    val retailerId = retailerIds[state.positon]
                    retailerId.isCheckedStatus = state.checkedState
                    retailerFilterAdapter.offersSubmitList(state.retailerFilterList)
                }
            }
        })
    }

    /**
     * checkStatus is the state before the tap, which is why it is inverted when sent to the view
     * model.
     */
    override fun onChecked(id: Int, checkStatus: Boolean, position: Int) {
        // Finds the item's index in the full list by id, because the adapter position can differ
        // while a search filter is active; if the id is missing, the adapter position is kept.
        var pos = position
        // Iterate through the list using withIndex
        viewModel.state.value?.retailerFilterList?.withIndex()?.forEach { (index, retailer) ->
            if(retailer.id == id) pos = index
        }
        viewModel.onTriggerEvent(
            RetailerSortEvents.OnChecked(
                checkStatus = !checkStatus,
                position = pos
            )
        )
        // An item that was unchecked becomes checked, so its id is added to both the checked data
        // and retailerIds; otherwise it is removed from both.
        if(!checkStatus) {
            filterViewModel.setCheckedRetailerFilterData(id) // add
            filterViewModel.retailerIds[id] = true
        } else {
            filterViewModel.setUnCheckedRetailerFilterData(id) // remove
            if(filterViewModel.retailerIds.containsKey(id)) filterViewModel.retailerIds.remove(id)
        }
        // Only filter-dependent screens publish the updated map to observers.
        if(isFilterDependent) filterViewModel.retailerIdsLiveData.value = filterViewModel.retailerIds
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, reading binding throws until onCreateView inflates it again.
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any language job still pending from initView.
        onRetailerSortScope.cancel()
    }

}
