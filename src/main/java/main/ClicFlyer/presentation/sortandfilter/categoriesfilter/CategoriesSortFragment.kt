/*
 * Shows the category and sub-category filter list inside the sort-and-filter screen and mirrors
 * the user's picks into an activity-scoped FilterViewModel. The list comes from
 * CategoryFilterSortViewModel. It is fetched at view creation, or, when the fragment depends on
 * another filter, each time the shared retailer id map is emitted. Adapter callbacks translate the
 * clicked rows back to indexes in the full list and fire events into the view model. A single
 * state observer then mutates the Category and SubCategory objects, resubmits them to the adapter
 * and recounts the categories that have at least one checked sub-category. The shared
 * FilterViewModel holds the checked ids, the full id list and the category count, and other filter
 * screens read from it.
 */
package main.ClicFlyer.presentation.sortandfilter.categoriesfilter

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import main.ClicFlyer.presentation.main.fragments.BaseMainFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import main.ClicFlyer.business.datasource.network.main.response.FilterCategoryOrRetailersRequest
import main.ClicFlyer.business.domain.models.Category
import main.ClicFlyer.business.domain.models.SubCategory
import main.ClicFlyer.business.domain.util.StateMessageCallback
import main.ClicFlyer.databinding.CategoriesFragmentBinding
import main.ClicFlyer.presentation.adapter.CategoriesFilterAdapter
import main.ClicFlyer.presentation.sortandfilter.FilterViewModel
import main.ClicFlyer.presentation.util.processQueue
import main.ClicFlyer.presentation.util.localhelper.DefaultLocaleHelper

@AndroidEntryPoint(BaseMainFragment::class)
class CategoriesSortFragment : Hilt_CategoriesSortFragment(),
    CategoriesFilterAdapter.CategoriesFilterInterface {

    /**
     * Backing field for the view binding; it is set in onCreateView and cleared in onDestroyView,
     * so it is null while no view exists.
     */
    private var _binding: CategoriesFragmentBinding? = null
    /**
     * This is valid only between onCreateView and onDestroyView; outside that window, !! throws.
     */
    private val binding: CategoriesFragmentBinding get() = _binding!!
    /**
     * Cancelled in onDestroy, so it lives for the whole fragment, not just its view.
     */
    private val onCategoriesSortScope: CoroutineScope = CoroutineScope(Dispatchers.Main)
    private val viewModel: CategoryFilterSortViewModel by viewModels()
    /**
     * Shared with the host activity, so retailer ids, checked sub-category ids and counts survive
     * beyond this fragment.
     */
    private val filterViewModel: FilterViewModel by activityViewModels()
    private var languageId: String = ""
    private var fromScreen: String? = ""
    /**
     * Replaced in getBundleValue before any request is built, and becomes 0 when the argument is
     * absent or arguments are null.
     */
    private var offerImageTypeId: Int = 1
    /**
     * When true, categories are fetched only after a retailer id map is emitted, and sub-category
     * picks are pushed back through subCategoryIdsLiveData.
     */
    private var isFilterDependent: Boolean = false
    private var type: String? = ""
    private var offerId: String? = ""
    private var linkId: Int = 0
    private var isBuyNowToggle = false

    /**
     * Built on first access in initView, because requireContext only works once the fragment is
     * attached; the fragment is passed as both constructor arguments.
     */
    private val categoryFilterAdapter by lazy {
        CategoriesFilterAdapter(requireContext(), this, this)
    }

    /**
     * Stays false until the first retailer emission has produced a request; that first request
     * uses the saved per-screen retailer preference instead of the emitted map.
     */
    private var initialApiCallHappened:Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // getBundleValue must run right after this, because the request below reads the flags and
        // ids it fills in.
        _binding = CategoriesFragmentBinding.inflate(layoutInflater)
        getBundleValue()
        // With no retailer ids chosen yet, an empty string is sent as the retailer filter.
        val retailerIds = if(filterViewModel.retailerIdData.value.isNullOrEmpty()) {
            ""
        }else {
            filterViewModel.retailerIdData.value!!
        }

        // Filter-dependent screens skip this eager load; the retailer observer in
        // subscribeObservers issues the request instead.
        if(!isFilterDependent){
            viewModel.onTriggerEvent(
                CategoryFilterEvents.OnGetCategoryFilter(
                    request = FilterCategoryOrRetailersRequest(
                        categoryId = "0",
                        offerImageTypeId = offerImageTypeId,
                        subCategory = "0",
                        retailerid = retailerIds,
                        linkId = linkId,
                        type = type,
                        offerId = offerId,
                        isBuyNowToggle = isBuyNowToggle
                    )))
        }
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Takes the id of the first onboarding language from the session; when the session,
        // onboarding info or language list is missing or empty, the current locale from
        // DefaultLocaleHelper is used.
        languageId = if (
            sessionManager.state.value != null &&
            sessionManager.state.value?.onBoardingInfo != null &&
            sessionManager.state.value?.onBoardingInfo?.languages != null &&
            !sessionManager.state.value?.onBoardingInfo?.languages!!.isEmpty()
        ) {
            sessionManager.state.value?.onBoardingInfo?.languages?.firstOrNull()?.id
                ?: DefaultLocaleHelper.getInstance(requireContext()).getCurrentLocale()
        } else {
            DefaultLocaleHelper.getInstance(requireContext()).getCurrentLocale()
        }
        // Both steps touch binding, so they can only run once onCreateView has inflated it.
        initView()
        subscribeObservers()
    }

    /**
     * Every field is read from the fragment arguments on each view creation, so a recreated view
     * picks them up again.
     */
    private fun getBundleValue() {
        fromScreen = arguments?.getString("fromScreen")
        isFilterDependent = arguments?.getBoolean("isFilterDependent") ?: false
        // Bundle.getInt returns 0 for a missing key, and the elvis covers null arguments, so
        // either case ends as 0.
        offerImageTypeId = arguments?.getInt("offerImageTypeId") ?: 0
        linkId = arguments?.getInt("linkId") ?: 0
        type = arguments?.getString("type")
        offerId = arguments?.getString("offerId")
        isBuyNowToggle = arguments?.getBoolean("isBuyNowToggle") ?: false

    }

    /**
     * Attaches the adapter and wires the search box to filter the adapter's list on every edit.
     */
    private fun initView() {
        binding.expandableListView.apply {
            isFocusable = false
            // The layout is declared fixed size, so adapter changes do not trigger a re-measure of
            // the RecyclerView itself.
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext())
            adapter = categoryFilterAdapter

        }
        binding.categorySearchET.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // The raw text goes to the adapter, while the clear button's visibility depends on
                // the trimmed text; a string of spaces therefore hides the button.
                categoryFilterAdapter.filterList(s.toString())
                if(s.toString().trim().isNotEmpty()){
                    binding.clearSearchText.visibility = View.VISIBLE
                }else{
                    binding.clearSearchText.visibility = View.GONE
                }
            }

        })
        binding.clearSearchText.setOnClickListener {
            // Emptying the field fires afterTextChanged, which restores the unfiltered list and
            // hides this button again.
            binding.categorySearchET.setText("")
        }
    }

    private fun subscribeObservers() {

        // Registered against viewLifecycleOwner, so the observer is removed with the view and
        // added again on the next onCreateView.
        if (isFilterDependent) {
            filterViewModel.retailerIdsLiveData.observe(viewLifecycleOwner) {
                Log.e("fil_dep:ret", it.entries.toString())

                // Copying the state with isRetailerFilterChanged tells the state observer whether
                // the coming list must re-apply the user's sub-category picks; the first fetch
                // sets false and every later one sets true.
                viewModel.state.value = viewModel.state.value?.copy(
                    isRetailerFilterChanged = initialApiCallHappened
                )

                // First emission: the saved retailer ids for fromScreen are marked true in the
                // shared map, and that whole map is sent. Later emissions use the emitted map as
                // it stands.
                val retailerIds = if(!initialApiCallHappened){
                    val retailerList = sessionManager.state.value?.retailerFilteredValue?.get(fromScreen)
                    retailerList?.forEach {
                        filterViewModel.retailerIds[it.toInt()] = true
                    }
                     filterViewModel.retailerIds
                }else{
                    it
                }

                // Only keys with a true value are sent, joined by commas; for example {3=true,
                // 7=false, 9=true} becomes "3,9", and a null key becomes an empty item.
                viewModel.onTriggerEvent(
                    CategoryFilterEvents.OnGetCategoryFilterByRetailer(
                        request = FilterCategoryOrRetailersRequest(
                            categoryId = "0",
                            offerImageTypeId = offerImageTypeId,
                            subCategory = "0",
                            retailerid = retailerIds.filterValues {
                                it
                            }.keys.joinToString(",") { it?.toString() ?: "" },
                            linkId = linkId,
                            type = type,
                            offerId = offerId,
                            isBuyNowToggle = isBuyNowToggle
                        )))

                // Set after the request, so the state copy above saw false for this first pass.
                initialApiCallHappened = true

            }
        }

        // Runs on every state change, including those caused by clicks. The fetch-time setup is
        // guarded by isGetCategoryApiCalled, and the click handling below is keyed on position,
        // childPosition and parentClick.
        viewModel.state.observe(viewLifecycleOwner) { categoryFilterState ->
            uiCommunicationListener.displayProgressBar(false)
            // Shows queued messages. When a message is dismissed and the queue is not empty, the
            // head is removed through the view model, which emits a new state.
            context.processQueue(
                queue = categoryFilterState.queue,
                stateMessageCallback = object : StateMessageCallback {
                    override fun removeMessageFromStack() {
                        if (categoryFilterState.queue.isNotEmpty()) {
                            viewModel.onTriggerEvent(CategoryFilterEvents.OnRemoveHeadFromQueue)
                        }
                    }
                }
            )
            val categoryList = categoryFilterState.categoryFilterList

            var categoryFilterCount = 0
            // Clearing the flag at once keeps this setup from running again when later emissions
            // of the same list arrive.
            if (categoryFilterState.isGetCategoryApiCalled && categoryList.isNotEmpty()) {
                viewModel.updateIsGetCategoryApiCalled(false)
                // After a retailer change, the newly fetched objects are rechecked from
                // subCategoryIds. A category is counted once if any of its sub-categories is
                // checked, and it gets selectAll when all of them are.
                if (categoryFilterState.isRetailerFilterChanged) {
                    for (category in categoryList) {
                        category.subCategoryList?.forEach { subCategory ->
                            if (filterViewModel.subCategoryIds.containsKey(subCategory.id)) {
                                subCategory.subCategoryItemClick = true
                            }
                        }
                        val subCategoryChecked =
                            category.subCategoryList?.any { it.subCategoryItemClick == true }
                        if (subCategoryChecked == true) ++categoryFilterCount
                        val allSubCategoriesSelected =
                            category.subCategoryList?.all { it.subCategoryItemClick == true }
                        if (allSubCategoriesSelected == true) category.selectAll = true
                    }
                } else {
                    // On a first fetch nothing is rechecked; categories are only counted from the
                    // click flags they arrived with.
                    for (category in categoryList) {
                        val subCategoryChecked =
                            category.subCategoryList?.any { it.subCategoryItemClick == true }
                        if (subCategoryChecked == true) ++categoryFilterCount
                    }
                }
                // Rebuilt from scratch, so the shared list holds exactly the sub-category ids of
                // the current fetch, as strings.
                filterViewModel.totalSubCategoryIdList.clear()
                categoryList.forEach { categoryFilter ->
                    categoryFilter.subCategoryList?.forEach { subCategory ->
                        filterViewModel.totalSubCategoryIdList.add(subCategory.id.toString())
                    }
                }
                // initialize sub-category list with pre-checked sub-category on the basis of preference.
                val filteredSubCategories = sessionManager.state.value?.subCategoriesFilteredValue?.get(fromScreen)
                // Saved ids are matched with toIntOrNull, so non-numeric entries never match. The
                // owning category gets selectAll = true once all of its sub-categories are
                // checked.
                if (filteredSubCategories != null && filteredSubCategories.isNotEmpty()) {
                    // The sub-categories of all categories are flattened into one list, so each
                    // saved id can be matched across the whole fetch.
                    val subCategoryList = mutableListOf<SubCategory>()
                    categoryList.forEach {
                        subCategoryList.addAll(it.subCategoryList!!)
                    }

                    subCategoryList.forEachIndexed { subIndex, subCategory ->
                        val isFiltered =
                            filteredSubCategories.any { it.toIntOrNull() == subCategory.id }
                        if (isFiltered) {
                            subCategoryList[subIndex].subCategoryItemClick = true
                            filterViewModel.setCheckedSubCategoryFilterData(
                                subCategoryList[subIndex].id.toString(),
                                true
                            )
                            // Finds the category that owns the matched sub-category; selectAll is
                            // set only when every sub-category of that category is now checked.
                            val categoryFilter =
                                categoryList.firstOrNull { it.subCategoryList?.any { it.id == subCategory.id } == true }
                            if (categoryFilter != null && categoryFilter.subCategoryList?.all { it.subCategoryItemClick == true } == true) categoryFilter.selectAll = true
                        }
                    }
                }

                // Saved selectAll positions are category indexes stored as strings. Each in-range
                // index checks that whole category and records it in FilterViewModel; out-of-range
                // indexes are skipped.
                sessionManager.state.value?.selectAllStatePosition?.let { selectAllStatePosition ->
                    if (selectAllStatePosition.isNotEmpty()) {
                        var selectAllClickCount = 0
                        selectAllStatePosition.forEach { position ->
                            if (position.toInt() >= 0 && position.toInt() < categoryList.size) {
                                categoryList[position.toInt()].selectAll = true
                                categoryList[position.toInt()].subCategoryList?.forEach { subcategory ->
                                    subcategory.subCategoryItemClick = true
                                    filterViewModel.setCheckedSubCategoryFilterData(
                                        subcategory.id.toString(),
                                        true
                                    )
                                }
                                selectAllClickCount += 1
                                filterViewModel.setCheckedAllSubCategoryFilterData(
                                    position.toInt(),
                                    true
                                )
                            }
                        }
                        // The number of applied positions is published only when
                        // checkedAllSubCategoryFilterData is empty after the calls above; the
                        // count set a few lines below replaces it either way.
                        if (filterViewModel.checkedAllSubCategoryFilterData.value!!.isEmpty()) {
                            filterViewModel.setCategoryFilterCount(selectAllClickCount)
                        }
                    }
                }
                categoryFilterAdapter.apply {
                    // The progress bar is swapped for the list only once a non-empty fetch has
                    // been prepared.
                    binding.categoryFilterProgressBar.visibility = View.GONE
                    binding.categoryFilterContainer.visibility = View.VISIBLE
                    filterViewModel.setCategoryFilterCount(categoryFilterCount)
                    // The same Category objects held in state are handed to the adapter, so later
                    // in-place flag changes show up on the next submit.
                    offersSubmitList(categoryList)
                }

            }

            // Click-driven updates apply only to emissions that do not follow a retailer change;
            // an emission after a retailer change is treated as a fresh list.
            if (!categoryFilterState.isRetailerFilterChanged) {
                if (categoryFilterState.position != -1) {
                    // A selectAll event writes the new value onto the category at position; on
                    // false, every sub-category of that category is also unchecked.
                    if (categoryFilterState.isSelectAll) {
                        categoryFilterState.selectAll
                        categoryFilterState.categoryFilterList[categoryFilterState.position].selectAll =
                            categoryFilterState.selectAll
                        if (categoryFilterState.selectAll) {
                            categoryFilterState.categoryFilterList[categoryFilterState.position].subCategoryList?.forEach { subcategory ->
                                if (categoryFilterState.categoryFilterList.isNotEmpty()) {
                                    categoryFilterAdapter.apply {
                                        offersSubmitList(categoryFilterState.categoryFilterList)
                                    }
                                }
                            }
                        } else {
                            categoryFilterState.categoryFilterList[categoryFilterState.position].subCategoryList?.forEach { subcategory ->
                                if (subcategory.subCategoryItemClick == true) {
                                    subcategory.subCategoryItemClick = false
                                }
                                subcategory.subCategoryItemClick = false
                                if (categoryFilterState.categoryFilterList.isNotEmpty()) {
                                    categoryFilterAdapter.apply {
                                        offersSubmitList(categoryFilterState.categoryFilterList)
                                    }
                                }
                            }
                        }
                    }
                }
                // A sub-category click is applied only when both indexes fall inside the current
                // list, so a stale event after a refetch cannot index out of range.
                if (categoryFilterState.childPosition >= 0 && categoryFilterState.position >= 0 && categoryFilterState.position < categoryFilterState.categoryFilterList.size) {
                    val subCategory =
                        categoryFilterState.categoryFilterList[categoryFilterState.position].subCategoryList
                    if (subCategory != null && categoryFilterState.childPosition < subCategory.size) {
                        subCategory[categoryFilterState.childPosition].subCategoryItemClick =
                            categoryFilterState.subCategoryClicked
                        if (categoryFilterState.categoryFilterList.isNotEmpty()) {
                            categoryFilterAdapter.apply {
                                offersSubmitList(categoryFilterState.categoryFilterList)
                            }
                        }
                        // Recounts from the list held in view model state: one for each category
                        // that has at least one checked sub-category.
                        var count = 0
                        if (viewModel.state.value?.categoryFilterList != null) {
                            viewModel.state.value?.categoryFilterList?.forEach {
                                var hasClick = it.subCategoryList!!.any { it.subCategoryItemClick!! }
                                if (hasClick) {
                                    count++
                                }
                            }
                        }
                        filterViewModel.setCategoryFilterCount(count)
                    }
                }
                // Position indexes the full list and is looked up in the filtered list. An entry matches
                // when its English name, or any of its sub-categories' English names, contains the
                // trimmed text, ignoring case.
                if (categoryFilterState.position != -1 && categoryFilterState.parentClick) {
                    // While a search is active, the category is found in the search result by
                    // object identity, so equal but distinct objects never match.
                    if (binding.categorySearchET.text.trim().isNotEmpty()) {
                        val unFilteredCategoryList = categoryFilterState.categoryFilterList.filter {
                            it.nameEn!!.contains(binding.categorySearchET.text.trim(), true) ||
                                    it.subCategoryList?.any {
                                            subCategory -> subCategory.nameEn!!.contains(binding.categorySearchET.text.trim(),true)
                                    } == true
                        }
                        val parentIndex = unFilteredCategoryList.indexOfFirst { it === categoryFilterState.categoryFilterList.getOrNull(categoryFilterState.position) }
                        if (parentIndex >= 0 && parentIndex < unFilteredCategoryList.size) {
                            unFilteredCategoryList[parentIndex].isExpanded =
                                categoryFilterState.isExpanded
                            if (categoryFilterState.categoryFilterList.isNotEmpty()) {
                                categoryFilterAdapter.apply {
                                    offersSubmitList(categoryFilterState.categoryFilterList)
                                }
                            }
                        }
                    }else{
                        // Without a search, every open category is collapsed first, so at most one
                        // category is expanded after this click.
                        categoryFilterState.categoryFilterList.forEach {
                            if (it.isExpanded == true) {
                                it.isExpanded = false
                                if (categoryFilterState.categoryFilterList.isNotEmpty()) {
                                    categoryFilterAdapter.apply {
                                        offersSubmitList(categoryFilterState.categoryFilterList)
                                    }
                                }
                            }
                        }
                        categoryFilterState.categoryFilterList[categoryFilterState.position].isExpanded =
                            categoryFilterState.isExpanded
                        if (categoryFilterState.categoryFilterList.isNotEmpty()) {
                            categoryFilterAdapter.apply {
                                offersSubmitList(categoryFilterState.categoryFilterList)
                            }
                        }
                    }
                }
            }

            val selectedLanguage = categoryFilterState.selectedLanguage
            // The count is reset and recomputed from the final list on every emission, so this
            // value replaces any count published earlier in the same pass. For example, categories
            // with 1, 0 and 3 checked sub-categories give 2.
            categoryFilterCount = 0
            categoryFilterState.categoryFilterList.forEach { categoryFilter ->
                val categoryItemChecked =
                    categoryFilter.subCategoryList?.any { it.subCategoryItemClick == true }
                        ?: false
                if (categoryItemChecked) ++categoryFilterCount
            }

            filterViewModel.setCategoryFilterCount(categoryFilterCount)
            // A language chosen in state takes precedence; otherwise the language id from
            // onViewCreated is used.
            categoryFilterAdapter.updateLanguage(selectedLanguage ?: languageId)
        }
    }

    /**
     * The binding is dropped after super, so binding must not be read after the view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        onCategoriesSortScope.cancel()
    }


    /**
     * The adapter's position refers to the shown list, which is filtered while searching and puts
     * checked sub-categories first. It is remapped to the index in the category's full
     * sub-category list by matching the sub-category id, and the last match wins.
     */
    override fun onSubCategoryClick(position: Int, categoryFilter: SubCategory) {
        // The remapped index is searched for across every category, so a matching id in a later
        // category overrides an earlier match.
        var position = position
             viewModel.state.value?.categoryFilterList?.forEach { category ->
                 category.subCategoryList!!.forEachIndexed { index, it ->
                     if (it.id == categoryFilter.id) {
                         position = index
                     }
                 }
             }

        // Reads the flag as it stands on the passed item: true records the id as checked in both
        // FilterViewModel stores, and false removes it from both.
        if (categoryFilter.subCategoryItemClick!!) {
            filterViewModel.setCheckedSubCategoryFilterData(
                categoryFilter.id.toString(),
                true
            )
            viewModel.onTriggerEvent(CategoryFilterEvents.SubCategoryClick(position, true))
            filterViewModel.subCategoryIds[categoryFilter.id!!] = true
        } else {
            filterViewModel.setCheckedSubCategoryFilterData(
                categoryFilter.id.toString(),
                false
            )
            viewModel.onTriggerEvent(CategoryFilterEvents.SubCategoryClick(position, false))
            if (filterViewModel.subCategoryIds.containsKey(categoryFilter.id)) {
                filterViewModel.subCategoryIds.remove(categoryFilter.id)
            }
        }
        // Only filter-dependent screens republish the id map, for observers outside this fragment
        // to react to.
        if (isFilterDependent) {
            filterViewModel.subCategoryIdsLiveData.value =
                filterViewModel.subCategoryIds
        }

    }

    /**
     * Maps the clicked category to its index in the full list by categoryId, since the shown list
     * can be filtered; the last match wins. The current selectAll value decides the direction:
     * false checks every sub-category and true unchecks them all.
     */
    override fun onSelectAllClick(position: Int, categoryFilter: Category) {
        var position = position
        if (viewModel.state.value?.categoryFilterList != null) {
            viewModel.state.value?.categoryFilterList?.forEachIndexed { index, category ->
                if (category.categoryId == categoryFilter.categoryId) {
                    position = index
                }
            }
        }

        // The FilterViewModel stores are updated here, before the event; the state observer then
        // applies the new selectAll value to the list objects.
        if (!categoryFilter.selectAll!!) {
            categoryFilter.subCategoryList?.forEach { subcategory ->
                filterViewModel.setCheckedSubCategoryFilterData(
                    subcategory.id.toString(),
                    true
                )
                filterViewModel.subCategoryIds[subcategory.id!!] = true
            }
            viewModel.onTriggerEvent(
                CategoryFilterEvents.SelectAll(
                    position,
                    true,
                    true
                )
            )
        } else {
            categoryFilter.subCategoryList?.forEach { subcategory ->
                filterViewModel.setCheckedSubCategoryFilterData(
                    subcategory.id.toString(),
                    false
                )
                if (filterViewModel.subCategoryIds.containsKey(subcategory.id)) {
                    filterViewModel.subCategoryIds.remove(subcategory.id)
                }
            }
            viewModel.onTriggerEvent(CategoryFilterEvents.SelectAll(position, false, selectAll = false))
        }
        if (isFilterDependent) {
            filterViewModel.subCategoryIdsLiveData.value =
                filterViewModel.subCategoryIds

        }
    }

    /**
     * Remaps the clicked category to its full-list index by categoryId and requests the opposite
     * of its current expanded state; the state observer then performs the expand and the collapse
     * of the others.
     */
    override fun onParentClicked(
        position: Int,
        categoryFilter: Category,
        list: MutableList<Category>
    ) {
        var position = position
        if (viewModel.state.value?.categoryFilterList != null) {
            viewModel.state.value?.categoryFilterList?.forEachIndexed { index, category ->
                if (category.categoryId == categoryFilter.categoryId) {
                    position = index
                }
            }
        }

        viewModel.onTriggerEvent(
            CategoryFilterEvents.ParentClick(
                position,
                !categoryFilter.isExpanded!!
            )
        )
    }

}
